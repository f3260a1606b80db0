package com.zalmenex.bledcsproject.action;

/**
 * Marks a screen that runs its own message handler.
 */
public interface HandlerAction {
}

/*
 * Small working replacement for the BLE library's scan state (the library is not served by any
 * registry here); see stubs/ in the README.
 */
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}

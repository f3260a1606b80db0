/*
 * Small working replacement for the permission helper's names (the helper is not served by any
 * registry here); see stubs/ in the README.
 */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private Permission() {
    }
}

/*
 * Small working replacement for the permission helper's answer callback (the helper is not served
 * by any registry here); see stubs/ in the README.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** isAll is true only when every requested permission is granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** quick is true when one was denied for good, so Android will not ask again. */
    void noPermission(List<String> denied, boolean quick);
}

/*
 * Small working replacement for the toast helper (the helper is not served by any registry here);
 * see stubs/ in the README.
 */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int stringRes) {
        show(application.getText(stringRes));
    }
}

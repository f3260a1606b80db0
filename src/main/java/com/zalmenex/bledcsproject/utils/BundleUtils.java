/*
 * Wraps one value in a fresh Bundle under a fixed key from Constant, and reads it back with the
 * getter for the same type. Keys differ by type, so one Bundle can hold one value of each type.
 */
package com.zalmenex.bledcsproject.utils;

import android.os.Bundle;

import java.io.Serializable;

public class BundleUtils {

    public static Bundle putString(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.BUNDLE_KEY_STRING, value);
        return bundle;
    }

    public static String getString(Bundle bundle) {
        return bundle.getString(Constant.BUNDLE_KEY_STRING);
    }

    public static Bundle putSerializable(Serializable value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.BUNDLE_KEY_SERIALIZABLE, value);
        return bundle;
    }

    public static <T> T getSerializable(Bundle bundle) {
        // Unchecked cast: a wrong T fails only where the caller assigns the result. Returns null
        // when the key is absent.
        return (T) bundle.getSerializable(Constant.BUNDLE_KEY_SERIALIZABLE);
    }

    public static Bundle putInt(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.BUNDLE_KEY_INT, value);
        return bundle;
    }

    public static Bundle putBoolean(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constant.BUNDLE_KEY_BOOLEAN, value);
        return bundle;
    }

    public static boolean getBoolean(Bundle bundle) {
        // Returns false when the key is absent.
        return bundle.getBoolean(Constant.BUNDLE_KEY_BOOLEAN, false);
    }

    public static int getInt(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, so a stored 0 cannot be told apart from
        // a missing value.
        return bundle.getInt(Constant.BUNDLE_KEY_INT);
    }


}

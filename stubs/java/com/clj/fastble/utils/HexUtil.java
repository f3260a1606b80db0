/*
 * Small working replacement for the BLE library's hex helpers (the library is not served by any
 * registry here); see stubs/ in the README.
 */
package com.clj.fastble.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class HexUtil {

    /** "3A7E" gives {0x3A, 0x7E}; null or empty gives null. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Each character's byte as two upper-case hex digits: "100" gives "313030". */
    public static String convertStringToHex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /** The sum of the bytes that the hex digits stand for, modulo 256, as two hex digits. */
    public static String makeChecksum(String hex) {
        int sum = 0;
        for (byte b : hexStringToBytes(hex)) {
            sum += b & 0xFF;
        }
        return String.format("%02X", sum % 256);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

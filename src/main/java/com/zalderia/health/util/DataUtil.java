package com.zalderia.health.util;

public class DataUtil {
    /** Two hex digits per byte, in order: {0x27, 0x10} gives "2710". */
    public static String byteToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}

package com.zalderia.health.util;

public class TransUtils {
    /** Upper-case hex, two digits per byte; the parsers match commands such as "030A" on it. */
    public static String bytes2hex(byte[] bytes) {
        return DataUtil.byteToHexString(bytes);
    }

    /** Four bytes, most significant first, as a signed int: {0xFF, 0xFF, 0xFF, 0xFE} gives -2. */
    public static int Bytes2Dec(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }
}

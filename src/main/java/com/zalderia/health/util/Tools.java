package com.zalderia.health.util;

import java.util.ArrayList;
import java.util.List;

public class Tools {
    /** a followed by b. */
    public static byte[] byteMerger(byte[] a, byte[] b) {
        byte[] merged = new byte[a.length + b.length];
        System.arraycopy(a, 0, merged, 0, a.length);
        System.arraycopy(b, 0, merged, a.length, b.length);
        return merged;
    }

    /** Splits data into records of size bytes; a shorter piece left at the end (a cut record) is dropped. */
    public static List<byte[]> makeSendMsg(byte[] data, int size) {
        List<byte[]> list = new ArrayList<byte[]>();
        for (int i = 0; i + size <= data.length; i += size) {
            byte[] piece = new byte[size];
            System.arraycopy(data, i, piece, 0, size);
            list.add(piece);
        }
        return list;
    }
}

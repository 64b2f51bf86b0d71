/*
 * Cuts a byte array into consecutive chunks of a fixed size, the last one holding the remainder.
 */
package com.jaltavan.bind.bluetooth;

import java.util.Arrays;

public class ByteSplitter {

    /**
     * 分割字节数组成 N 个元素，每个元素长度为 M（最后一个元素长度为剩余字节数）
     *
     * @param bytes  原始字节数组
     * @param length 单元元素长度
     * @return 二维字节数组，每个元素最大长度为 M
     */
    public static byte[][] splitBytes(byte[] bytes, int length) {
        // Rounds up: 10 bytes in chunks of 4 give n = 3, and an empty array gives no chunks.
        int n = (int) Math.ceil(bytes.length / Double.parseDouble(length + ""));
        byte[][] result = new byte[n][];
        for (int step = 0; step < n; step++) {
            int start = (int) (step * Double.parseDouble(length + ""));
            int end = (int) ((step + 1) * Double.parseDouble(length + ""));
            // Clamps the last chunk, so in that case the third chunk is bytes 8 to 9.
            end = end > bytes.length ? bytes.length : end;
            byte[] nts = Arrays.copyOfRange(bytes, start, end);
            result[step] = nts;
        }
        return result;
    }
}

package com.jaltavan.bind.bluetooth;

/**
 * describe: 计算CRC16校验码
 */
public class Crc16Utils {

    /**
     * 在原始数据后追加crc16，并返回字节数组
     * @param bytes 原始数据
     * @return 追加crc16的新字节数组
     */
    public static byte[] appendCrc(byte[] bytes){
        // The two CRC bytes go after the data, so the output is always two bytes longer than the
        // input.
        byte[] crc = crc16Bytes(bytes);
        byte[] resultBytes = new byte[bytes.length + crc.length];
        System.arraycopy(bytes, 0, resultBytes, 0, bytes.length);
        System.arraycopy(crc, 0, resultBytes, bytes.length, crc.length);
        return resultBytes;
    }

    /**
     * 十六进制字符串数组转化成字节数组，并追加crc16
     * @param param 字符串数组
     * @return 字节数组
     */
    public static byte[] hexStringsToBytes(String... param){
        byte[] bytes = new byte[0];
        for (int i = 0; i < param.length; i ++){
            // Each string is parsed as base-16 and truncated to one byte, so "1FF" keeps only
            // 0xFF; a non-hex string throws NumberFormatException.
            byte b = (byte) Integer.parseInt(param[i], 16);
            // The array grows by one byte per element, copying the whole buffer each time.
            byte[] nbs=new byte[bytes.length+1];
            byte[] nb= new byte[]{b};
            System.arraycopy(bytes,0,nbs,0,bytes.length);
            System.arraycopy(nb,0,nbs,bytes.length,nb.length);
            bytes = nbs;
        }
        return appendCrc(bytes);
    }

    /**
     * 计算crc16获得字节数组
     * 寄存器初始值为 0xFFFF，多项式为 0xA001，结果低位在前，高位在后
     * @param bytes 要计算crc16的字节数组
     * @return crc16的字节数组
     */
    public static byte[] crc16Bytes(byte[] bytes){
        int len = bytes.length;    // 要校验的长度
        int crc = 0xFFFF; // 1111 1111 1111 1111   进行异或的初始值
        for (int i = 0; i < len; i++) {
            // Only the low byte takes the input byte; the high byte passes through unchanged
            // because & binds tighter than | and ^.
            crc = ((crc & 0xFF00) | (crc & 0x00FF)
                    ^ (bytes[i] & 0xFF));
            for (int j = 0; j < 8; j++) {
                // Reflected shift: when the low bit is set, shift right and fold in 0xA001.
                if ((crc & 0x0001) > 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }

        // Result is low byte first, so a register of 0x1234 becomes {0x34, 0x12}.
        return intToCrcBytes(crc);
    }

    /**
     * 计算crc16获得整数值
     * @param bytes 要计算crc16的字节数组
     * @return crc16的整数值
     */
    public static int crc16Value(byte[] bytes){
        int len = bytes.length;    // 要校验的长度
        int crc = 0xFFFF; // 1111 1111 1111 1111   进行异或的初始值
        for (int i = 0; i < len; i++) {
            crc = ((crc & 0xFF00) | (crc & 0x00FF)
                    ^ (bytes[i] & 0xFF));
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) > 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }

        // Returns the raw register, the same value crc16Bytes splits into bytes, with no byte
        // swap.
        return crc;
    }

    /**
     * 计算crc16获得十六进制字符串
     * 寄存器初始值为 0xFFFF，多项式为 0xA001
     * @param bytes 要计算crc16的字节数组
     * @return crc16的十六进制字符串
     */
    public static String crc16Hex(byte[] bytes){
        int len = bytes.length;    // 要校验的长度
        int crc = 0xFFFF; // 1111 1111 1111 1111   进行异或的初始值
        for (int i = 0; i < len; i++) {
            crc = ((crc & 0xFF00) | (crc & 0x00FF)
                    ^ (bytes[i] & 0xFF));
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) > 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // Hex text has no leading zeros, so 0x0A5F prints as "a5f".
        return Integer.toHexString(crc);
    }

    /**
     * 计算crc16获得十六进制字符串
     * 每个字节与寄存器低 8 位异或，多项式为 0xA001
     * @param bytes 要计算crc16的字节数组
     * @return crc16的十六进制字符串
     */
    public static String crc16HexReflected(byte[] bytes){
        int crc = 0xffff;

        for (byte aByte : bytes) {
            // aByte is taken as an unsigned value and folded into the low byte of the register,
            // so results match crc16Hex.
            crc = crc ^ (aByte & 0xFF);
            for (int j = 0; j < 8; j++) {
                int temp = crc & 0x0001;
                        crc = crc >> 1;
                // The low bit is taken before the shift so the polynomial is applied after
                // shifting.
                if (temp == 1){
                    crc = crc ^ 0xA001;
                }
            }
        }
        return Integer.toHexString(crc);
    }

    /**
     * 将int类型转换成2位字节数组
     * @param i int类型低16位
     * @return 2位字节数组，低八位在前，高八位在后
     */
    private static byte[] intToCrcBytes(int i) {
        byte[] b = new byte[2];
        b[1] = (byte) ((i >> 8) & 0xff);
        b[0] = (byte) (i & 0xff);
        return b;
    }
}

/*
 * Collects the values the Bluetooth protocol code shares: frame start and end markers, a timeout,
 * a device name, three service UUID strings, a key length, handshake and device command bytes, and
 * a run of numeric codes. The codeN integers each equal the number in their name and are
 * interleaved with the other members, and the byte values are static but not final, unlike the
 * codes and strings.
 */
package com.jaltavan.bind.bluetooth;

/**
 * describe: 协议常量
 */

public class ProtocolConstants {
    //帧数据
    public static byte frameStartF2 = (byte)0xf2;
    /**
     * Bytes above 0x7F are stored negative, for example 0xF3 as -13, so compare received bytes
     * against these values as bytes or mask both sides with 0xFF.
     */
    public static byte frameStartF3 = (byte)0xf3;
    public static byte frameStartF4 = (byte)0xf4;
    public static byte frameStartF5 = (byte)0xf5;
    public static byte frameEnd = (byte)0xff;

    //超时
    public static int timeoutMillis = 1000;

    //设备名称
    public static final String skypixName = "SKYPIX";

    /**
     * The codes skip 17 to 29, 36 to 199 and 203.
     */
    public static final int code0 = 0;
    public static final int code1 = 1;
    public static final int code2 = 2;
    public static final int code3 = 3;
    public static final int code4 = 4;
    public static final int code5 = 5;
    public static final int code6 = 6;
    public static final int code7 = 7;
    public static final int code8 = 8;
    public static final int code9 = 9;
    public static final int code10 = 10;
    public static final int code11 = 11;
    public static final int code12 = 12;
    public static final int code13 = 13;
    public static final int code14 = 14;
    public static final int code15 = 15;
    public static final int code16 = 16;
    public static final int code30 = 30;
    public static final int code31 = 31;
    public static final int code32 = 32;

    //服务UUID
    public static final String serviceUuidOne = "83443868-d0cc-d599-1d9d-e23a1911a98b";
    public static final int code33 = 33;
    public static final String serviceUuidTwo = "92eeb32f-470c-0074-fd63-39171798c304";
    public static final int code34 = 34;
    public static final String serviceUuidThree = "e29e08f6-5c0d-1e0d-90e8-0262f9f9c613";
    public static final int code35 = 35;

    //秘钥长度
    public static int keyLength = 16;

    //私有协议头
    public static final int code200 = 200;
    public static byte cmdConnect = (byte)0x55;
    public static final int code201 = 201;
    public static byte cmdConnectAck = (byte)0xAA;
    public static final int code202 = 202;
    public static byte cmdDisconnect = (byte)0xAB;
    public static final int code204 = 204;
    public static byte cmdDisconnectAck = (byte)0xAC;
    public static final int code205 = 205;
    //设备端
    public static byte cmdSetup = 0x01;
    public static byte cmdSetupAck = 0x02;
    public static byte cmdData = 0x03;
    public static byte cmdDataAck = 0x04;
    public static byte cmdQuery = 0x05;
    public static byte cmdQueryAck = 0x06;
    public static byte cmdNotify = 0x07;
    public static byte cmdNotifyAck = 0x08;
    public static byte cmdReset = 0x0a;
    /**
     * The response bytes run from 0xC8 to 0xCD but leave out 0xCB.
     */
    public static byte cmdResponseC8 = (byte)0xc8;
    public static byte cmdResponseC9 = (byte)0xc9;
    public static byte cmdResponseCA = (byte)0xca;
    public static byte cmdResponseCC = (byte)0xcc;
    public static byte cmdResponseCD = (byte)0xcd;
    public static byte reserved = 0x00;
    public static byte errorF0 = (byte)0xf0;
    public static byte errorF1 = (byte)0xf1;

    /**
     * An instance field, unlike every other member, so it is read through an object of this class;
     * 0x0101 is 257.
     */
    public int protocolVersion = 0x0101;
}

/*
 * Decodes one notification frame from the device and turns it into calls on two listeners. A frame
 * is read only when it has at least four bytes. Byte 0 must be 0x55, byte 1 picks the reply family
 * and byte 3 the type or status code, in the same layout CommandFrameBuilder writes. Replies under
 * 0xAA and 0xAB report success, failure or device data to the ConnectionCallback given to the
 * constructor. Replies under 0xAC report a bind-state number to the OnBindStateListener set
 * through setCallback, and framePayload cuts out the data after the 4-byte header using the length
 * byte.
 */
package com.jaltavan.bind;

import android.os.Message;

import com.jaltavan.bind.bluetooth.HexUtil;
import com.jaltavan.bind.bluetooth.ProtocolConstants;

import java.io.UnsupportedEncodingException;

public class NotifyHandler {
    private static final String TAG = "d";
    
    /**
     * Receives success, failure and device-info events; set once at construction.
     */
    private ConnectionCallback listener;

    /**
     * Java bytes are signed, so 0xAA and the other values above 0x7F are stored as negative
     * numbers and match only a frame byte cast the same way.
     */
    public static byte HEADER_PREFIX = (byte) 0x55;
    public static byte HEADER_ACK = (byte) 0xAA;
    public static byte HEADER_NOTIFY = (byte) 0xAB;
    public static byte HEADER_ACK_ALT = (byte) 0xAC;
    public static byte FRAME_TYPE_1 = (byte) 0x01;
    public static byte FRAME_TYPE_2 = (byte) 0x02;
    public static byte FRAME_TYPE_3 = (byte) 0x03;
    public static byte FRAME_TYPE_4 = (byte) 0x04;
    public static byte FRAME_TYPE_5 = (byte) 0x05;
    public static byte FRAME_TYPE_6 = (byte) 0x06;
    public static byte FRAME_TYPE_7 = (byte) 0x07;
    public static byte FRAME_TYPE_8 = (byte) 0x08;
    public static byte FRAME_TYPE_10 = (byte) 0x0a;
    public static byte CODE_DATA_S = (byte) 0xc8;
    public static byte CODE_DATA_T = (byte) 0xc9;
    public static byte CODE_DATA_U = (byte) 0xca;
    public static byte CODE_DATA_V = (byte) 0xcc;
    public static byte CODE_DATA_W = (byte) 0xcd;
    public static byte CODE_ACK_A = (byte) 0xf2;
    public static byte CODE_ACK_B = (byte) 0xf3;
    public static byte CODE_ACK_C = (byte) 0xf4;


    public static byte CODE_CLOUD_NORMAL = (byte) 0;
    public static byte CODE_WIFI_NAME_ERROR = (byte) 0xf0;
    public static byte CODE_WIFI_PASSWORD_ERROR = (byte) 0xf1;


    /**
     * Last device id and text decoded from a 0xAB type-6 frame; each such frame overwrites them.
     */
    private String deviceId;
    private String content;
    /**
     * While null, 0xAC status frames are still matched but are reported to no one.
     */
    private BindManager.OnBindStateListener callback;

    public NotifyHandler(ConnectionCallback l){
        listener=l;
    }

    /**
     * Tests the branches from top to bottom and acts on the first match only, so a frame that
     * matches an earlier branch, even an empty one, never reaches a later one. The length test
     * covers only indices 0 to 3; branches that read further use framePayload or check the length
     * themselves.
     */
    public void handleReceived(byte[] buffer) {
        if(buffer == null || buffer.length < 4)
            return;
        final String hex = HexUtil.bytesToHex(buffer);
        String notifyStr = "接收到消息：" + hex;
        if(HEADER_PREFIX == buffer[0] && HEADER_ACK == buffer[1] && FRAME_TYPE_5 == buffer[3]){

        }else if(HEADER_PREFIX == buffer[0] && HEADER_NOTIFY == buffer[1] && FRAME_TYPE_5 == buffer[3]){

        }else if(HEADER_PREFIX == buffer[0] && (HEADER_ACK == buffer[1] || HEADER_NOTIFY == buffer[1]) && FRAME_TYPE_7 == buffer[3]){
            if(listener!=null){
                listener.onFailed();
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_NOTIFY == buffer[1] && CODE_DATA_V == buffer[3]){

        }else if(HEADER_PREFIX == buffer[0] && (HEADER_ACK == buffer[1] || HEADER_NOTIFY == buffer[1]) && FRAME_TYPE_8 == buffer[3]){
            if(listener!=null){
                listener.onFailed();
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK_ALT == buffer[1] && FRAME_TYPE_5 == buffer[3]){

        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK_ALT == buffer[1] && CODE_CLOUD_NORMAL == buffer[3] ){
            // Bind-state numbers for 0xAC frames: code 0 gives 5, errorF0 gives 2, errorF1 gives
            // 1, frameStartF2 gives 4, frameStartF3 gives 3 and frameStartF4 gives 2.
            Message msg= Message.obtain();
            msg.obj = "BLE_COOL_TYPE_SEND_NATPERF_CONNECT_CLOUD_NORMAL";
            if(callback!=null){
                callback.onBindState(5);
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK_ALT == buffer[1] && ProtocolConstants.errorF0 == buffer[3] ){
            Message msg= Message.obtain();
            msg.obj = "BLE_COOL_TYPE_SEND_NATPERF_WIFI_NAME_ERROR";
            if(callback!=null){
                callback.onBindState(2);
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK_ALT == buffer[1] && ProtocolConstants.errorF1 == buffer[3] ){
            if(callback!=null){
                callback.onBindState(1);
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK_ALT == buffer[1] && ProtocolConstants.frameStartF2 == buffer[3] ){
            Message msg= Message.obtain();
            msg.obj = "BLE_COOL_TYPE_SEND_NATPERF_WIFI_STRENGTH_WEAK";
            if(callback!=null){
                callback.onBindState(4);
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK_ALT == buffer[1] && ProtocolConstants.frameStartF3 == buffer[3] ){
            Message msg= Message.obtain();
            msg.obj = "BLE_COOL_TYPE_SEND_NATPERF_CONNECT_CLOUD_FAILED";
            if(callback!=null){
                callback.onBindState(3);
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK_ALT == buffer[1] && ProtocolConstants.frameStartF4 == buffer[3] ){
            if(callback!=null){
                callback.onBindState(2);
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK == buffer[1] && FRAME_TYPE_6 == buffer[3]){
            byte[] bytes = framePayload(buffer);
            if(bytes == null)
                return;
            try {
                new String(bytes, "UTF-8");
                Message.obtain();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_NOTIFY == buffer[1] && FRAME_TYPE_6 == buffer[3]){
            String strDevice = "notify success:" + hex;

            // The payload must decode to at least 8 characters: the first 8 are the device id and
            // the rest the content, so "A1B2C3D4ok" gives "A1B2C3D4" and "ok". A shorter payload
            // or a bad length byte ends the call with no report.
            byte[] bytes = framePayload(buffer);
            if(bytes == null)
                return;
            try {
                String ss = new String(bytes, "UTF-8");
                if(ss.length() < 8)
                    return;
                deviceId = ss.substring(0,8);
                content = ss.substring(8);
                listener.onDeviceInfo(deviceId,content);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK == buffer[1] && CODE_DATA_S == buffer[3] ){
            if(listener!=null){
                listener.onSuccess();
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK == buffer[1] && CODE_DATA_T == buffer[3] ){
            if(listener!=null){
                listener.onFailed();
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK == buffer[1] && CODE_DATA_U == buffer[3] ){
            if(listener!=null){
                listener.onFailed();
            }
        }
        else if(HEADER_PREFIX == buffer[0] && HEADER_ACK == buffer[1] && CODE_DATA_W == buffer[3] ){
            if(listener!=null){
                listener.onFailed();
            }
        }else if(HEADER_PREFIX == buffer[0] && HEADER_ACK == buffer[1] && FRAME_TYPE_10 == buffer[3]){
            // Acts only when exactly one payload byte follows the header, i.e. a 5-byte frame;
            // that byte is signed, so 0x80 to 0xFF read as negative and fail the > 0 test.
            if(buffer.length-4==1) {
                try {
                    if (buffer[4] > 0) {
                        Message.obtain();
                        return;
                    }
                } catch (Exception e) {
                    if(listener!=null){
                        listener.onFailed();
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Can be called at any time; 0xAC frames that arrive before it are not reported, and passing
     * null stops the reports.
     */
    public void setCallback(BindManager.OnBindStateListener callback) {
        this.callback = callback;
    }

    /**
     * Returns the data bytes of a frame. Their count is byte 2 minus one, because the length byte
     * also counts the command byte. Example: byte 2 = 6 gives 5 bytes copied from index 4, which
     * needs a frame of at least 9 bytes. A length byte of 1 gives an empty array. Null comes back
     * for a length byte of 0, for 0x80 and above (negative when signed), and for one that claims
     * more than the frame holds.
     */
    private static byte[] framePayload(byte[] buffer) {
        int len = buffer[2] - 1;
        if (len < 0 || len > buffer.length - 4)
            return null;
        byte[] bytes = new byte[len];
        System.arraycopy(buffer, 4, bytes, 0, len);
        return bytes;
    }
}

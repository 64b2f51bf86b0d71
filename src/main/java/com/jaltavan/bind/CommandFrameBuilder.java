/*
 * Builds the byte stream sent to a device for three requests: the model string alone, a qid with
 * model and user id, or Wi-Fi credentials with qid, model and user id. Each method encodes its
 * fields as UTF-8 and puts 0x0A after every field. It then appends the decimal digits of
 * Crc16Utils.crc16Value over that block as ASCII text, and cuts the result into consecutive frames
 * in one array. Every frame starts with 0x55, then a second header byte that tells the request
 * apart (0xAB model, 0xAC qid, 0xAA Wi-Fi), then a length byte, a command byte and the data.
 */
package com.jaltavan.bind;

import android.text.TextUtils;

import com.jaltavan.MainActivity;
import com.jaltavan.bind.bluetooth.Crc16Utils;
import com.jaltavan.bind.bluetooth.ProtocolConstants;

import java.io.UnsupportedEncodingException;

/**
 * Holds no state besides model, which no method changes, so one instance can build any number of
 * frames in any order.
 */
public class CommandFrameBuilder {

    /**
     * Model code written into every request; encoded as UTF-8, its four ASCII characters take four
     * bytes.
     */
    String model = "0611";
    private static final String TAG = "c";

    /**
     * Returns the frames for the model string alone: the model bytes plus one 0x0A, then the CRC
     * digits. With model "0611" the block before the CRC is 5 bytes, and a CRC printed as four
     * digits makes a 9-byte payload.
     */
    public byte[] buildModelFrame() {
        int i;
        byte[] bytesModel=new byte[0];
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run; were it to, the array would stay empty and only the 0x0A would be framed.
            bytesModel = model.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int lenByteModel=bytesModel.length;
        // One extra byte for the 0x0A terminator after the model bytes.
        int lenByteTotal =lenByteModel+1;
        byte[] byteTotal = new byte[lenByteTotal];
        String logModel = "doOperate lenByteModel  lenByteTotal:" + lenByteModel+":"+lenByteTotal;
        int k=0;
        // Copies the model bytes and fills the single trailing slot, index lenByteModel, with
        // 0x0A.
        for (i = 0; i < lenByteTotal; i++) {
            if(i<lenByteModel) {
                byteTotal[i] = bytesModel[i];
            }else{
                if(i == lenByteModel){
                    byteTotal[i] = 0x0A;
                }else{
                    if(i == lenByteTotal-1){
                        byteTotal[i] = 0x0A;
                    }
                }
            }
        }

        //crc检查码
        int crc16Value = Crc16Utils.crc16Value(byteTotal);
        // The CRC value is appended as its decimal text, not as raw bytes, so its length varies
        // with the value: 7 adds one byte, 4660 adds four.
        byte[] bytesCrc16 = new byte[0];
        try {
            bytesCrc16 = String.valueOf(crc16Value).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int lenByteCrc16=bytesCrc16.length;

        String logCrc = "doOperate model crc16:" + crc16Value +":"+lenByteCrc16;
        // The payload to frame is the separated block followed directly by the CRC digits, with no
        // separator between them.
        int lenByteValue=lenByteTotal+lenByteCrc16;
        byte[] byteValue = new byte[lenByteValue];
        for (i = 0; i < lenByteValue; i++) {
            if(i<lenByteTotal) {
                byteValue[i] = byteTotal[i];
            }else{
                byteValue[i] = bytesCrc16[i - lenByteTotal];
            }
        }
        int lenByteCmd = byteValue.length;
        int keyLength = ProtocolConstants.keyLength;
        // division counts full chunks of keyLength bytes and Modulo the bytes left over; each full
        // chunk becomes a 20-byte frame and any remainder becomes one shorter final frame.
        int division=lenByteCmd / keyLength;
        int Modulo=lenByteCmd %  keyLength;
        // 17 is the length byte of a full frame: 16 data bytes plus the command byte. It changes
        // only in the partial-frame branch, which runs after every full frame, so all full frames
        // carry 17.
        byte lenByte = 17;
        // cmd starts as cmdSetup for the first frame and is only reassigned inside the loop, so
        // its value carries from one iteration into the next.
        byte cmd = ProtocolConstants.cmdSetup;
        String logDoOperate = "doOperate model characterist is lenByteCmd division Modulo " + lenByteCmd+":"+division+":"+Modulo;
        // each frame: 2 header bytes, length, command, then up to 16 data bytes
        byte[] byteReturn;
        // If keyLength is 16, a 37-byte payload gives division 2 and Modulo 5, so 2*20 + 5 + 4 =
        // 49 bytes; a 32-byte payload has no partial frame and gives exactly 40.
        if (Modulo == 0) {
            byteReturn = new byte[division * 20];
        } else {
            byteReturn = new byte[division * 20 + Modulo + 4];
        }

        // Runs one step past the last full chunk so that k == division can write the partial
        // frame; when Modulo is 0 that step writes nothing, since the buffer has no room for it.
        for (k = 0; k <= division; k++) {
            if (k == division) {
                if (Modulo != 0) {
                    // A remainder with no full frame before it means the whole payload fits in one
                    // frame, marked cmdDataAck; otherwise the remainder closes a run of frames and
                    // is marked cmdData.
                    if (division == 0) {
                        byteReturn[k * 20] = 0x55;//帧头
                        byteReturn[k * 20 + 1] = (byte) 0xAB;//帧头
                        cmd = ProtocolConstants.cmdDataAck;
                        // Counts the command byte plus the Modulo data bytes, e.g. Modulo 9 gives
                        // 10.
                        lenByte = (byte) (Modulo + 1);
                        byteReturn[k * 20 + 2] = lenByte;
                        byteReturn[k * 20 + 3] = cmd;
                        System.arraycopy(byteValue, k * 16, byteReturn, k * 20 + 4, Modulo);
                    } else {
                        byteReturn[k * 20] = 0x55;//帧头
                        byteReturn[k * 20 + 1] = (byte) 0xAB;//帧头
                        cmd = ProtocolConstants.cmdData;
                        lenByte = (byte) (Modulo + 1);
                        byteReturn[k * 20 + 2] = lenByte;
                        byteReturn[k * 20 + 3] = cmd;
                        System.arraycopy(byteValue, k * 16, byteReturn, k * 20 + 4, Modulo);
                    }
                }
            } else {

                byteReturn[k * 20] = 0x55;//帧头
                byteReturn[k * 20 + 1] = (byte) 0xAB;//帧头
                // Frames after the first are marked cmdSetupAck unless the check below makes this
                // one the last frame.
                if (k > 0) {
                    cmd = ProtocolConstants.cmdSetupAck;
                }
                // With no remainder the last full frame ends the run: a single frame takes
                // cmdDataAck, the final one of several takes cmdData. For division 3 the frames
                // read cmdSetup, cmdSetupAck, cmdData.
                if (Modulo == 0) {
                    if (division == 1) {
                        cmd = ProtocolConstants.cmdDataAck;
                    } else if (k == division -1 ) {
                        cmd = ProtocolConstants.cmdData;
                    }
                }
                byteReturn[k * 20 + 2] = lenByte;
                byteReturn[k * 20 + 3] = cmd;
                // The source offset steps by 16 per frame, the data size of a full frame, while
                // the destination steps by 20 to leave room for the 4 header bytes.
                System.arraycopy(byteValue, k * 16, byteReturn, k * 20 + 4, 16);
            }
        }

        // Holds every frame back to back: full frames at offsets k*20, then any partial frame
        // last.
        return byteReturn;
    }
    /**
     * Frames qid, model and the platform user id, each followed by 0x0A, under header byte 0xAC;
     * qid must not be null, since getBytes is called on it. Example: qid "AB", model "0611" and
     * user "xyz" give a 12-byte block: qid at 0-1, 0x0A at 2, model at 3-6, 0x0A at 7, user at
     * 8-10, 0x0A at 11.
     */
    public byte[] buildQidFrame(String qid) {
        String userId = MainActivity.platformId;

        // A null or empty platform id stops the build with a null result, so callers must check
        // for null before sending.
        if(TextUtils.isEmpty(userId)) return null;

        byte[] bytesQid=new byte[0];
        byte[] bytesModel=new byte[0];
        byte[] bytesUser=new byte[0];
        try {
            bytesQid = qid.getBytes("UTF-8");
            bytesModel = model.getBytes("UTF-8");
            bytesUser = userId.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int lenByteQid=bytesQid.length;
        int lenByteModel=bytesModel.length;
        int lenByteUser=bytesUser.length;
        // Three separators: after the qid, after the model and after the user id.
        int lenByteTotal =lenByteQid+lenByteModel+lenByteUser+3;
        byte[] byteTotal = new byte[lenByteTotal];
        String logModel = "doOperate lenByteQid lenByteModel lenByteUser lenByteTotal:" + lenByteQid+":"+lenByteModel+":"+lenByteUser+":"+lenByteTotal;
        int k=0;
        // Index ranges are tested in order; the user bytes are read at i minus the qid length, the
        // model length and two separators.
        for (int i = 0; i < lenByteTotal; i++) {
            if(i<lenByteQid) {
                byteTotal[i] = bytesQid[i];
            }else{
                if(i == lenByteQid){
                    byteTotal[i] = 0x0A;
                }else{
                    if(i == lenByteTotal-1){
                        byteTotal[i] = 0x0A;
                    }else{
                        if(i <lenByteQid+ lenByteModel+1) {
                            byteTotal[i] = bytesModel[i-1-lenByteQid];
                        }else if(i == lenByteQid+ lenByteModel+1){
                            byteTotal[i] = 0x0A;
                        }else {
                            byteTotal[i] = bytesUser[i-1-lenByteQid-1-lenByteModel];
                        }
                    }
                }
            }
        }

        //crc检查码
        int crc16Value = Crc16Utils.crc16Value(byteTotal);
        // As in buildModelFrame, the CRC covers only the separated block and is appended as ASCII
        // digits.
        byte[] bytesCrc16 = new byte[0];
        try {
            bytesCrc16 = String.valueOf(crc16Value).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int lenByteCrc16=bytesCrc16.length;

        String logCrc = "doOperate crc16:" + crc16Value+":"+lenByteCrc16;
        int lenByteValue=lenByteTotal+lenByteCrc16;
        byte[] byteValue = new byte[lenByteValue];

        for (int i = 0; i < lenByteValue; i++) {
            if(i<lenByteTotal) {
                byteValue[i] = byteTotal[i];
            }else{
                byteValue[i] = bytesCrc16[i - lenByteTotal];
            }
        }


        int lenByteCmd = byteValue.length;
        // Chunking, command choice and frame sizes below follow buildModelFrame; only the second
        // header byte differs.
        int division=lenByteCmd / ProtocolConstants.keyLength;
        int Modulo=lenByteCmd % ProtocolConstants.keyLength;

        byte lenByte = 17;
        byte cmd = ProtocolConstants.cmdSetup;
        String logDoOperate = "doOperate characterist is lenByteCmd division Modulo " + lenByteCmd+":"+division+":"+Modulo;
        // each frame: 2 header bytes, length, command, then up to 16 data bytes
        byte[] byteReturn;
        if (Modulo == 0) {
            byteReturn = new byte[division * 20];
        } else {
            byteReturn = new byte[division * 20 + Modulo + 4];
        }

        for (k = 0; k <= division; k++) {
            if (k == division) {
                if (Modulo != 0) {
                    if (division == 0) {
                        byteReturn[k * 20] = 0x55;//帧头
                        // 0xAC is also the header byte that NotifyHandler matches for the
                        // bind-state replies it passes to its OnBindStateListener.
                        byteReturn[k * 20 + 1] = (byte) 0xAC;//帧头
                        cmd = ProtocolConstants.cmdDataAck;
                        lenByte = (byte) (Modulo + 1);
                        byteReturn[k * 20 + 2] = lenByte;
                        byteReturn[k * 20 + 3] = cmd;
                        System.arraycopy(byteValue, k * 16, byteReturn, k * 20 + 4, Modulo);
                    } else {
                        byteReturn[k * 20] = 0x55;//帧头
                        byteReturn[k * 20 + 1] = (byte) 0xAC;//帧头
                        cmd = ProtocolConstants.cmdData;
                        lenByte = (byte) (Modulo + 1);
                        byteReturn[k * 20 + 2] = lenByte;
                        byteReturn[k * 20 + 3] = cmd;
                        System.arraycopy(byteValue, k * 16, byteReturn, k * 20 + 4, Modulo);
                    }
                }
            } else {

                byteReturn[k * 20] = 0x55;//帧头
                byteReturn[k * 20 + 1] = (byte) 0xAC;//帧头
                if (k > 0) {
                    cmd = ProtocolConstants.cmdSetupAck;
                }
                if (Modulo == 0) {
                    if (division == 1) {
                        cmd = ProtocolConstants.cmdDataAck;
                    } else if (k == division -1 ) {
                        cmd = ProtocolConstants.cmdData;
                    }
                }
                byteReturn[k * 20 + 2] = lenByte;
                byteReturn[k * 20 + 3] = cmd;
                System.arraycopy(byteValue, k * 16, byteReturn, k * 20 + 4, 16);
            }
        }

        // Null only when the platform id is missing; otherwise there is at least one frame, since
        // the block always holds its three separators.
        return byteReturn;
    }

    /**
     * Frames the Wi-Fi name, password, qid, model and user id under header byte 0xAA; ssid, pwd
     * and qid must not be null. Example: ssid "home", pwd "pw12", qid "Q1", model "0611" and user
     * "u" give a 20-byte block: ssid 0-3, 0x0A at 4, pwd 5-8, 0x0A at 9, qid 10-11, 0x0A at 12,
     * model 13-16, 0x0A at 17, user at 18, 0x0A at 19.
     */
    public byte[] buildWifiFrame(String qid, String ssid, String pwd) {
        String userId = MainActivity.platformId;
        if(TextUtils.isEmpty(userId)) return null;
        byte[] bytesSsid=new byte[0];
        byte[] bytesPwd=new byte[0];
        byte[] bytesQid=new byte[0];
        byte[] bytesModel=new byte[0];
        byte[] bytesUser=new byte[0];
        try {
            bytesSsid = ssid.getBytes("UTF-8");
            bytesPwd = pwd.getBytes("UTF-8");
            bytesQid = qid.getBytes("UTF-8");
            bytesModel = model.getBytes("UTF-8");
            bytesUser = userId.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int lenByteSsid=bytesSsid.length;
        int lenByteSassword=bytesPwd.length;
        int lenByteQid=bytesQid.length;
        int lenByteModel=bytesModel.length;
        int lenByteUser=bytesUser.length;
        // Five separators, one after each field.
        int lenByteTotal =lenByteSsid+lenByteSassword+lenByteQid+lenByteModel+lenByteUser+5;
        byte[] byteTotal = new byte[lenByteTotal];
        String logModel = "doOperate lenByteQid lenByteModel lenByteSsid lenBytepwd lenByteUser lenByteTotal:" + lenByteQid+":"+lenByteModel+":"+lenByteSsid+":"+lenByteSassword+":"+lenByteUser+":"+lenByteTotal;

        // Each nested branch tests one field's upper bound and then its trailing 0x0A. The read
        // index subtracts every earlier field length and separator: in the example above, the
        // model byte at i = 13 is read from index 0.
        for (int i = 0; i < lenByteTotal; i++) {
            if(i<lenByteSsid) {
                byteTotal[i] = bytesSsid[i];
            }else{
                if(i == lenByteSsid){
                    byteTotal[i] = 0x0A;
                }else{
                    if(i == lenByteTotal-1){
                        byteTotal[i] = 0x0A;
                    }else{
                        if(i <lenByteSsid+ lenByteSassword+1) {
                            byteTotal[i] = bytesPwd[i-1-lenByteSsid];
                        }else if(i == lenByteSsid+ lenByteSassword+1){
                            byteTotal[i] = 0x0A;
                        }else {
                            if (i < lenByteSsid + lenByteSassword + 1 + lenByteQid + 1) {
                                byteTotal[i] = bytesQid[i-1-lenByteSsid-1-lenByteSassword];
                            }else if(i == lenByteSsid + lenByteSassword + 1 + lenByteQid +1){
                                byteTotal[i] = 0x0A;
                            }else{
                                if(i < lenByteSsid + lenByteSassword +1 + lenByteQid + 1+lenByteModel + 1) {
                                    byteTotal[i] = bytesModel[i - 1 - lenByteSsid - 1 - lenByteSassword-1-lenByteQid];
                                }else if(i == lenByteSsid + lenByteSassword +1 + lenByteQid + 1+lenByteModel + 1){
                                    byteTotal[i] = 0x0A;
                                }else {
                                    // Everything between the model's separator and the final slot
                                    // is the user id.
                                    byteTotal[i] = bytesUser[i - 1 - lenByteSsid - 1 - lenByteSassword-1-lenByteQid-1-lenByteModel];
                                }
                            }
                        }
                    }
                }
            }
        }

        //crc检查码
        int crc16Value = Crc16Utils.crc16Value(byteTotal);
        byte[] bytesCrc16 = new byte[0];
        try {
            bytesCrc16 = String.valueOf(crc16Value).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int lenByteCrc16=bytesCrc16.length;

        String logCrc = "doOperate crc16:" + crc16Value+":"+lenByteCrc16;
        int lenByteValue=lenByteTotal+lenByteCrc16;
        byte[] byteValue = new byte[lenByteValue];
        // The CRC digits follow the block directly.
        for (int i = 0; i < lenByteValue; i++) {
            if(i<lenByteTotal) {
                byteValue[i] = byteTotal[i];
            }else{

                byteValue[i] = bytesCrc16[i - lenByteTotal];
            }
        }

        int lenByteCmd = byteValue.length;
        int division=lenByteCmd / ProtocolConstants.keyLength;
        int Modulo=lenByteCmd % ProtocolConstants.keyLength;

        byte lenByte = 17;
        byte cmd = ProtocolConstants.cmdSetup;
        String logDoOperate = "doOperate characterist is lenByteCmd division Modulo " + lenByteCmd+":"+division+":"+Modulo;
        // each frame: 2 header bytes, length, command, then up to 16 data bytes
        byte[] byteReturn;
        if (Modulo == 0) {
            byteReturn = new byte[division * 20];
        } else {
            byteReturn = new byte[division * 20 + Modulo + 4];
        }

        for (int k = 0; k <= division; k++) {
            if (k == division) {
                if (Modulo != 0) {
                    if (division == 0) {
                        byteReturn[k * 20] = 0x55;//帧头
                        // 0xAA is also the header byte of most replies that NotifyHandler passes
                        // to its ConnectionCallback.
                        byteReturn[k * 20 + 1] = (byte) 0xAA;//帧头
                        cmd = ProtocolConstants.cmdDataAck;
                        lenByte = (byte) (Modulo + 1);
                        byteReturn[k * 20 + 2] = lenByte;
                        byteReturn[k * 20 + 3] = cmd;
                        System.arraycopy(byteValue, k * 16, byteReturn, k * 20 + 4, Modulo);
                    } else {
                        byteReturn[k * 20] = 0x55;//帧头
                        byteReturn[k * 20 + 1] = (byte) 0xAA;//帧头
                        cmd = ProtocolConstants.cmdData;
                        lenByte = (byte) (Modulo + 1);
                        byteReturn[k * 20 + 2] = lenByte;
                        byteReturn[k * 20 + 3] = cmd;
                        System.arraycopy(byteValue, k * 16, byteReturn, k * 20 + 4, Modulo);
                    }
                }
            } else {

                byteReturn[k * 20] = 0x55;//帧头
                byteReturn[k * 20 + 1] = (byte) 0xAA;//帧头
                if (k > 0) {
                    cmd = ProtocolConstants.cmdSetupAck;
                }
                if (Modulo == 0) {
                    if (division == 1) {
                        cmd = ProtocolConstants.cmdDataAck;
                    } else if (k == division -1 ) {
                        cmd = ProtocolConstants.cmdData;
                    }
                }
                byteReturn[k * 20 + 2] = lenByte;
                byteReturn[k * 20 + 3] = cmd;
                System.arraycopy(byteValue, k * 16, byteReturn, k * 20 + 4, 16);
            }
        }

        // Same layout as the other builders: 20-byte full frames followed by an optional partial
        // frame.
        return byteReturn;
    }
}

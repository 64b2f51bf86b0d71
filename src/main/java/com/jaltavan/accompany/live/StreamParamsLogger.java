/*
 * Writes timestamped lines of bitrate, delay and packet-loss text to LivingStreamParams.txt in
 * external storage, one line per log call. The constructor opens the file with append set to
 * false, so each new instance empties it. If opening fails, the writer stays null and log and
 * close do nothing. Call close last to flush and release the file.
 */
package com.jaltavan.accompany.live;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StreamParamsLogger {

    OutputStream writer;

    public StreamParamsLogger() {
        try {
            writer = new BufferedOutputStream(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "LivingStreamParams.txt"), false));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are inserted as given, with units appended. Each line ends with CRLF and is
     * flushed right away, so entries reach the file even if close is never called.
     */
    public void log(String bitrate, String stallTime, String loss) {
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        StringBuffer buffer = new StringBuffer(nowTime).append("  ")
                .append("码率: " + bitrate + "KB/S , ")
                .append("延迟: " + stallTime + "ms , ")
                .append("丢包: " + loss + "%").append("\r\n");

        if (writer != null) {
            try {
                // getBytes uses the platform default charset, which decides how the Chinese labels
                // are encoded.
                writer.write(buffer.toString().getBytes());
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void close() {
        if (writer != null) {
            try {
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}

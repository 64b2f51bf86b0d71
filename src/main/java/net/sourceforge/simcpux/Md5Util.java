package net.sourceforge.simcpux;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file, as 32 lower-case hex digits (the form the update server sends).
 */
public class Md5Util {

    public static String getFileMd5(File file) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // Reads in 8 KiB blocks, so a large file is never held in memory whole. The stream is
        // closed even when a read fails.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                md5.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return DigestUtil.toHex(md5.digest());
    }
}

package com.prinotix.turn.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks that the installed app is signed with the release certificate: the fingerprint of its
 * signing certificate (under the given digest, e.g. "SHA1") must equal the one the manifest's
 * meta-data "app_signature" names. Without that entry the check fails.
 */
public class SignatureVerifier {

    private final Context context;
    private final String algorithm;

    public SignatureVerifier(Context context, String algorithm) {
        this.context = context;
        this.algorithm = algorithm;
    }

    public boolean verify() {
        String expected = AppUtils.getMetaData(context, "app_signature");
        // Missing or empty meta-data always fails the check.
        if (expected == null || expected.length() == 0) {
            return false;
        }
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signing certificate is compared.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two uppercase hex digits per byte with no separator: bytes 0x0A and 0xFF give
                // "0AFF".
                hex.append(String.format("%02X", b));
            }
            // Colons are dropped and case is ignored, so "0a:ff" matches "0AFF".
            return expected.replace(":", "").equalsIgnoreCase(hex.toString());
        } catch (Exception e) {
            // An unknown digest name or a failed package lookup also counts as a failed check.
            return false;
        }
    }
}

package com.tencent.tmgp.ttdou;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Checks that the installed package is signed with the game's own certificate: 0 when the MD5
 * digest of its signing certificate matches crackConfig (hex, any case), 1 when it is cracked.
 */
public class JavaCheckCrack {
    public static int checkCrack(Context context, String crackConfig) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // No signature at all counts as cracked.
            if (info.signatures == null || info.signatures.length == 0) {
                return 1;
            }
            // Only the first signing certificate is checked.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(crackConfig) ? 0 : 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}

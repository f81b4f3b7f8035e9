/*
 * Computes the SHA-1 fingerprint of this app's first signing certificate as colon-separated
 * uppercase hex. The constructor runs getSignatureSha1 once and keeps the result in sha1Cache.
 * getSignatureSha1 reads the signature bytes from PackageManager, parses them as an X.509
 * certificate, digests its encoded form and hands the digest to bytesToHex.
 */
package com.zensatra.kwallpaper.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppSignature {

    private Context context;

    private String sha1Cache = null;
    private String unusedCache = null;

    public AppSignature(Context context) {
        this.context = context;
        sha1Cache = getSignatureSha1();
    }

    /**
     * Each byte becomes two uppercase hex digits, joined by colons with none after the last.
     * Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff" and only the last
     * two characters are kept, while 10 gives "a" and is padded to "0A". For {10, -1, 16} the
     * result is "0A:FF:10".
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i]);
            int length = hex.length();
            if (length == 1) {
                hex = "0" + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            builder.append(hex.toUpperCase());
            if (i < bytes.length - 1) {
                builder.append(':');
            }
        }
        return builder.toString();
    }

    public String getSignatureSha1() {

        PackageInfo packageInfo = null;
        byte[] cert = null;
        byte[] sha1 = null;
        CertificateFactory cf = null;
        X509Certificate c = null;

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();


        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first entry of the signatures array is hashed, and the rest are ignored.
        cert = packageInfo.signatures[0].toByteArray();

        InputStream input = new ByteArrayInputStream(cert);

        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A SHA-1 digest is 20 bytes, so a successful call returns 59 characters. Either
            // checked exception leads to the null return below.
            sha1 = MessageDigest.getInstance("SHA1").digest(c.getEncoded());
            return bytesToHex(sha1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}

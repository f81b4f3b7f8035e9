/*
 * Loads the native EncryptKeyJni library when the class initializes, so getEncryptKey is bound to
 * native code before it can be called.
 */
package com.zensatra.kwallpaper.utils;

public class JniUtils {
    public native static String getEncryptKey();

    static {
        System.loadLibrary("EncryptKeyJni");
    }

}

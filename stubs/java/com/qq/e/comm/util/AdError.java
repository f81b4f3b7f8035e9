/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves: the error type of
 * SplashADListener.onNoAD.
 */
package com.qq.e.comm.util;

/**
 * No getErrorCode() or getErrorMsg() here, unlike the SDK's AdError.
 */
public class AdError {
}

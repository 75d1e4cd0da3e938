/*
 * Exposes native routines from the AILinkBle-lib library that encrypt and decrypt byte data, some
 * keyed by vid, pid, iv or key arrays, plus CRC-16 and CRC-32 checksums. The library is loaded
 * when the class initializes, so every native call depends on that step succeeding. A single
 * static listener, set through setOnKeyStringListener, receives the key strings passed to
 * getAilinkKey.
 */
package com.eldanex.ailinkble;

public class AiLinkPwdUtil {
    static {
        // If the library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialize.
        System.loadLibrary("AILinkBle-lib");
    }

    public native static byte[] encrypt(byte[] source_data, boolean variety);
    public native static byte[] decrypt(byte[] source_data, boolean variety);
    public native static byte[] decryptOrVid(byte[] source_data, boolean variety, int vid, int pid, int feature);
    public native static byte[] encryptOrVid(byte[] source_data, boolean variety, int vid, int pid, int feature);

    public native static byte[] encryptAicare(byte[] source_data, boolean initVid);
    public native static byte[] encryptAicareOrVid(int vid, int pid, byte[] uid);

    public native static byte[] decryptLingYang(byte[] source_data);


    public native static byte[] encryptKey(byte[] source_data, byte[] iv, boolean initVid);
    public native static byte[] decryptKey(byte[] source_data, byte[] iv, boolean initVid);
    public native static byte[] encryptKeyInt(int[] source_data, byte[] iv, boolean initVid);
    public native static byte[] decryptKeyInt(int[] source_data, byte[] iv, boolean initVid);

    public native static byte[] mcuEncrypt(byte[] source_data,byte[] iv, byte[] src_key);
    public native static byte[] mcuMacEncrypt(byte[] source_data,byte[] src_key);
    public native static byte[] mcuMacEncryptKey(int source_data, byte[] iv, byte[] src_key);

    /**
     * All callers share this one listener, and each set call replaces the previous one.
     */
    private static OnKeyStringListener mOnKeyStringListener;
    public static void setOnKeyStringListener(OnKeyStringListener onKeyStringListener) {
        mOnKeyStringListener = onKeyStringListener;
    }

    public static native byte[] decryptBroadcast(int vid, int pid, int broadcastVersion, byte[] encryptData);

    public native static int getCrc16(byte[] source_data);
    public native static long getCrc32(byte[] source_data);

    private void getAilinkKey(String key){
        // When no listener is set, the key is silently dropped.
        if (mOnKeyStringListener != null) mOnKeyStringListener.onAilinkKey(key);
    }
}

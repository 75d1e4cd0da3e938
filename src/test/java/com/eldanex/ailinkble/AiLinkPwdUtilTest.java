/*
 * Runs round trips through AiLinkPwdUtil's static methods, counting passes and failures and
 * exiting with the failure count. A byte case passes when the scrambled output in s differs from
 * data and reversing it restores data.
 */
package com.eldanex.ailinkble;

import static com.eldanex.ailinkble.AiLinkPwdUtil.*;
import java.util.Arrays;

public class AiLinkPwdUtilTest {
    static byte[] data = {0, 0, 1, 2}, s;
    static String heard;
    static int passed, failed;

    static void check(boolean ok) {
        if (ok) passed++; else failed++;
    }

    /**
     * Callers assign s inside their own argument, which Java evaluates first, so s holds that
     * case's scrambled bytes.
     */
    static void check(byte[] opened) {
        check(!Arrays.equals(s, data) && Arrays.equals(opened, data));
    }

    public static void main(String[] args) {
        check(decrypt(s = encrypt(data, true), true));
        check(decryptOrVid(s = encryptOrVid(data, true, 1, 2, 3), true, 1, 2, 3));
        check(encryptAicare(s = encryptAicare(data, true), true));
        check(decryptLingYang(s = decryptLingYang(data)));
        check(decryptKey(s = encryptKeyInt(new int[] {256, 0, 1, 2}, data, true), data, true));
        check(mcuEncrypt(s = mcuMacEncryptKey(258, data, data), data, data));
        check(decryptBroadcast(1, 2, 3, s = decryptBroadcast(1, 2, 3, data)));
        // "123456789" is the customary CRC check input; 0xCBF43926 is its standard CRC-32 value.
        check(getCrc16(s = "123456789".getBytes()) == 0x4B37 && getCrc32(s) == 0xCBF43926L);
        setOnKeyStringListener(key -> heard = key);
        s = encryptAicareOrVid(1, 2, data);
        setOnKeyStringListener(null);
        // A non-null heard shows the listener fired, and with no listener the call must give the
        // same bytes.
        check(heard != null && Arrays.equals(encryptAicareOrVid(1, 2, data), s));
        System.out.println(passed + " passed, " + failed + " failed");
        System.exit(failed);
    }
}

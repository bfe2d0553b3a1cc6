/*
 * Pins down CipherUtils: hex conversion in both directions, the MD5 digest, AES output equal to a
 * JCE CBC cipher with a fixed IV, and the range randomDelay keeps to.
 */
package com.util.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilsTest {

    @Test
    public void hexBothWaysAndMd5() throws Exception {
        byte[] bytes = {0x00, 0x7f, (byte) 0x80, (byte) 0xff, 0x0a};
        assertEquals("007f80ff0a", CipherUtils.bytesToHex(bytes));
        assertArrayEquals(bytes, CipherUtils.hexToBytes("007F80FF0A"));
        // An odd number of hex digits gives null rather than a partial array.
        assertNull(CipherUtils.hexToBytes("abc"));
        // The well-known MD5 digest of "abc", printed in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CipherUtils.bytesToHex(CipherUtils.md5("abc".getBytes("UTF-8"))));
    }

    @Test
    public void aesIsCbcWithItsIv() throws Exception {
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        byte[] data = "a report of twenty-five b".getBytes("UTF-8");
        // The reference cipher. aesEncrypt must match it byte for byte, so it must use the key as
        // given and this same IV.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[]{
                0x0a, 0x1, 0xb, 0x5, 4, 0xF, 0x7, 9, 0x17, 0x3, 1, 6, 8, 0xC, 0xD, 91}));
        byte[] encrypted = CipherUtils.aesEncrypt(data, key);
        // The 25 input bytes pad to the next multiple of the 16-byte block, which is 32.
        assertEquals(32, encrypted.length);
        assertArrayEquals(cipher.doFinal(data), encrypted);
    }

    @Test
    public void randomDelayStaysInItsBand() {
        // 3000 draws give the rare pick about three chances to appear.
        for (int i = 0; i < 3000; i++) {
            int delay = CipherUtils.randomDelay(300000, "0123456789abcdef");
            // Under 128 s, or 255-300 s; a rare pick (about 1 in 1000) is a whole second in 128-255 s.
            assertTrue(String.valueOf(delay), delay >= 0 && delay < 300000
                    && (delay < 128000 || delay > 255000 || delay % 1000 == 0));
        }
    }
}

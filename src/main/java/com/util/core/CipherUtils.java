/*
 * Byte-level helpers for hex conversion, MD5 hashing and AES/CBC encryption with a fixed IV, plus
 * a randomized delay calculator. hexToBytes and bytesToHex invert each other for even-length hex
 * input, with bytesToHex always producing lowercase. Every aesEncrypt call shares the one iv
 * array, so the same key and data always give the same ciphertext.
 */
package com.util.core;

import analytics.common.LogUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 */
public final class CipherUtils {
    private static final byte[] iv = {0x0a, 0x1, 0xb, 0x5, 4, 0xF, 0x7, 9,
            0x17, 0x3, 1, 6, 8, 0xC, 0xD, 91};

    /**
     * Returns null for null or odd-length input; each pair is parsed in base 16 and narrowed, so
     * "ff" becomes -1. A non-hex character makes Integer.valueOf throw NumberFormatException out
     * of this method.
     */
    public static byte[] hexToBytes(String hexString) {
        byte[] bytes = null;
        if (hexString == null) {
            return bytes;
        }
        int len = hexString.length();
        if (len % 2 != 0) {
            return bytes;
        }

        bytes = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) Integer.valueOf(hexString.substring(i, i + 2), 16).intValue();
        }

        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // %02X formats a negative Byte as unsigned, so -1 gives "FF", which is lowercased to
            // "ff" below.
            buf.append(String.format("%02X", bytes[i]));
        }
        return buf.toString().toLowerCase(Locale.US);
    }

    /**
     * Returns null rather than throwing when hashing fails.
     */
    public static byte[] md5(byte[] bytes) {
        byte[] result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);
            result = md.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The key must be 16, 24 or 32 bytes; every exception reaches the caller.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        SecretKeySpec keyInfo = new SecretKeySpec(key, "AES");
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, keyInfo, paramSpec);
        return cipher.doFinal(data);
    }

    /**
     * Returns milliseconds. About one call in a thousand takes a rare path that derives 128000 to
     * 255000 ms from characters 9 and 10 of signRandom; otherwise it returns a uniform value below
     * delay, which must be positive or nextInt throws.
     */
    public static int randomDelay(int delay, String signRandom) {
        Random rand = new Random();
        if (rand.nextFloat() < 0.001) {
            if (signRandom == null) {
                LogUtil.warn("--->", "null signature..");
            }
            int randomDelay = 0;
            try {
                // Any failure, including null or a string under 11 characters, leaves 0, giving
                // 128000 ms; "3f" gives 63 | 0x80 = 191, so 191000 ms.
                randomDelay = Integer.parseInt(signRandom.substring(9, 11), 16);
            } catch (Exception e) {
            }
            return (randomDelay | 0x80) * 1000; // 最大255s..
        }
        int interval = new Random().nextInt(delay);
        // Ordinary values inside the rare path's 128000 to 255000 range drop to 127000, so the two
        // paths never overlap; values above 255000 stay.
        if (interval <= 255000 && interval >= 128000) {
            interval = 127000;
        }
        return interval;
    }
}

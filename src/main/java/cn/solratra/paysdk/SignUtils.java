/*
 * Provides string helpers for signing: AES/CBC encryption of a string with a key and IV both taken
 * from one secret, a 16-character digest derived from MD5, and a 10-character random token.
 * encryptAes and shortDigest build on the private toHex and digest helpers, which render bytes as
 * upper- and lowercase hex. Failures are caught inside: encryptAes and randomString return null,
 * and digest returns its input unchanged.
 */
package cn.solratra.paysdk;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: 签名相关
 */
final class SignUtils {
    /**
     * AES加密
     *
     * @param content 待加密内容
     * @param skey    秘钥
     * @return 加密后的字符串
     */
    public static String encryptAes(String content, String skey) {
        // Stays null if anything fails, including null content or a key of unusable length.
        String result = null;

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding"); // 创建密码器

            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = content.getBytes();
            int plaintextLength = dataBytes.length;
            // NoPadding needs whole blocks, so the length is rounded up: with 16-byte blocks, 20
            // bytes become 32 and 32 stay 32. The added bytes stay zero from array creation, so
            // trailing zero bytes in the content can't be told from padding afterwards.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - plaintextLength % blockSize);
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // getBytes() uses the platform default charset; AES accepts only 16, 24 or 32 key
            // bytes.
            SecretKeySpec keyspec = new SecretKeySpec(skey.getBytes(), "AES");
            // Reversing keeps the encoded byte length, so the IV is as long as the key; CBC needs
            // a 16-byte IV, which makes a 16-byte key the only length for which init succeeds.
            String iv = new StringBuffer(skey).reverse().toString();
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintext);

            result = toHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null for null input; otherwise takes the 32 lowercase hex characters of the MD5 and
     * picks 16 of them by a walk whose step is the current character's code % 3 + 1, wrapping at
     * the end. So '0' (48) moves 1, 'a' (97) moves 2 and 'b' (98) moves 3. The same password
     * always yields the same result.
     */
    public static String shortDigest(String password) {
        String src = null;
        if (password != null) {
            String src1 = digest(password, "utf-8", "MD5");
            int postion = 0;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 16; i++) {
                sb.append(src1.charAt(postion));
                postion = (postion + src1.charAt(postion) % 3 + 1) % src1.length();
            }
            src = sb.toString();
        }
        return src;
    }

    /**
     * Two uppercase hex digits per byte; masking with 0xFF makes negative bytes render as 80 to FF
     * rather than sign-extended.
     */
    private static String toHex(byte buf[]) {
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            String intStr = Integer.toHexString(0xFF & buf[i]);
            if (intStr.length() == 1) {
                intStr = '0' + intStr;
            }
            result.append(intStr.toUpperCase());
        }
        return result.toString();
    }

    /**
     * Builds a 10-character token from the 36 digits and lowercase letters using java.util.Random.
     */
    public static String randomString() {
        String value = null;
        try {
            value = "";
            char[] available = {'0', 'a', 'q', '1', 'b', 's', '2', 'r',
                    'c', '3', 't', 'd', '4', 'u', 'e', '5', 'g', 'v', '6',
                    'f', 'p', '7', 'h', 'w', '8', 'o', 'x', '9', 'i', 'j',
                    'k', 'l', 'm', 'n', 'y', 'z',};
            Random mrandom = new Random();
            while (value.length() < 10) {
                value += available[mrandom.nextInt(available.length)];
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Returns null for null input and the input unchanged if the algorithm or encoding is
     * unsupported; otherwise lowercase hex of the digest with each byte padded to two digits, so
     * MD5 gives 32 characters.
     */
    private static String digest(String password, String characterEncoding,
                                 String algorithm) {
        String src = null;
        if (password != null) {
            src = password;
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance(algorithm);
                md.reset();
                md.update(password.getBytes(characterEncoding));
            } catch (NoSuchAlgorithmException e) {
                return src;
            } catch (UnsupportedEncodingException e) {
                return src;
            }

            byte[] temp = md.digest();
            StringBuffer sbstring = new StringBuffer();
            for (int i = 0; i < temp.length; i++) {
                if (Integer.toHexString(0xFF & temp[i]).length() == 1) {
                    sbstring.append("0")
                            .append(Integer.toHexString(0xFF & temp[i]));
                } else {
                    sbstring.append(Integer.toHexString(0xFF & temp[i]));
                }
            }
            src = sbstring.toString();
        }
        return src;
    }
}

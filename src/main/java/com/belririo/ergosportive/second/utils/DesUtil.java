/*
 * Encrypts text with DES under a key built into the class. The text is first encoded as GBK bytes,
 * and the ciphertext is returned as a hex string. The public method adds the default key and hex
 * encoding, while the private one does the cipher work with the provider's default mode and
 * padding. On any error it prints the stack trace and hex-encodes the empty array set beforehand.
 */
package com.belririo.ergosportive.second.utils;

import com.clj.fastble.utils.HexUtil;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {
    private final static String DES = "DES";
    private final static String ENCODE = "GBK";
    private final static String defaultKey = "CHANGEME";

    /**
     * 使用默认key加密
     *
     * @param data
     * @return
     */
    public static String encrypt(String data) {
        byte[] bt = new byte[0];
        try {
            bt = encrypt(data.getBytes(ENCODE), defaultKey.getBytes(ENCODE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HexUtil.encodeHexStr(bt);
    }

    /**
     * DES加密
     * data 需要加密的字节数组
     * key 密钥的字节数组
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    private static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        SecureRandom sr = new SecureRandom();
        // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException if fewer are given.
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(DES);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
        return cipher.doFinal(data);
    }

    public  static void  main(String[] a){
        // Prints the hex ciphertext of a fixed sample string using the default key.
        System.out.println(encrypt("00000000-0000-0000-0000-000000000000"));
    }
}

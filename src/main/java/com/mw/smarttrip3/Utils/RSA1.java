package com.mw.smarttrip3.Utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA1 {
    public static String encrypt0(String plainText, String pubKey) {
        // 加密失败时返回null
        String encode = null;

        // Decoding sits outside the try, so a malformed Base64 key throws instead of returning
        // null.
        byte[] decoder = Base64.decode(pubKey, Base64.DEFAULT);

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            //X509EncodedKeySpec封装公钥数据
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoder);
            KeyFactory keyFactory = java.security.KeyFactory.getInstance("RSA");
            RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(keySpec);

            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding limits the input to the key size in bytes minus 11, e.g. 245 UTF-8
            // bytes for a 2048-bit key. Longer text fails and null is returned.
            byte[] encryptedText = cipher.doFinal(plainText.getBytes("utf-8"));
            encode = Base64.encodeToString(encryptedText, Base64.DEFAULT);
            // Line breaks added by Base64.DEFAULT are removed and '+' is percent-encoded so the
            // value survives in a URL query. '/' and '=' are left as they are.
            encode = encode.replaceAll("\\n", "");
            encode = encode.replaceAll("\\+", "%2B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;

    }

    /**
     * 公钥加密
     * @param content 加密的内容
     * @param publicKey 公钥
     * @return
     */
    public static String encryptByPublic(String content, String publicKey) {
        try {
            //base64 编码的公钥
            byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            // Returns null on any failure, including a bad key, and keeps the line breaks that
            // Base64.DEFAULT inserts.
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }
}

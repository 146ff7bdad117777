/*
 * Wraps javax.crypto for three jobs: symmetric encryption of a string with a caller-supplied key
 * and IV, the reverse of it, and encryption with a public key parsed from encoded text. Ciphertext
 * leaves through UrlEncoder.encode and comes back through UrlEncoder.decode, so encrypt and
 * decrypt only round-trip with the same key, IV and transformation. The default variants pass the
 * KEY and IV constants. Every algorithm name, charset name and error text is produced at run time
 * by StringDecoder2.decrypt.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 *
 */
public class CryptoUtil {
    /* 默认密钥 */
    public static final String KEY = StringDecoder2.decrypt("");
    /* 偏移量 */
    public static final String IV = StringDecoder2.decrypt("");

    /**
     * Filled once at class initialisation with three decoded entries; as a HashSet it holds fewer
     * if any two decode to the same text.
     */
    public static Set<String> stringSet = new HashSet<String>() {
        {
            add(StringDecoder2.decrypt(""));
            add(StringDecoder2.decrypt(""));
            add(StringDecoder2.decrypt(""));
        }
    };

    /**
     * 创建公钥加密的Cipher
     * @param data 公钥数据
     * @return 内联
     */
    private static Cipher createRSACipher(String data) throws GeneralSecurityException {
        ensureAesReady();
        //创建密钥
        Cipher aesCipher = Cipher.getInstance(StringDecoder2.decrypt(""));
        // The returned cipher is already initialised in encrypt mode with the key from
        // loadPublicKey, so the caller only needs doFinal.
        aesCipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(data));
        return aesCipher;
    }

    /**
     * 读取公钥
     * 
     * @return 内联
     */
    private static PublicKey loadPublicKey(String data) throws GeneralSecurityException {
        ensureRsaReady();
        /*读取字符串*/
        X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(CryptoUtil.toBytes(data) );
        // 创建key工厂
        KeyFactory keyFact = KeyFactory.getInstance(StringDecoder2.decrypt(""));
        // The key text is first turned into bytes by toBytes, and those bytes must be an
        // X.509-encoded public key or generatePublic throws InvalidKeySpecException.
        return keyFact.generatePublic(pubSpec);
    }

    /**
     * 对称加密
     */
    public static String encrypt(String sKey, String sIv, String sSrc) {
        ensureAesReady();
        try {
            /*偏移量*/
            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes(StringDecoder2.decrypt("")));
            /*密匙*/
            SecretKeySpec keySpec = new SecretKeySpec(sKey.getBytes(StringDecoder2.decrypt("")),StringDecoder2.decrypt(""));
            /*加密方式*/
            Cipher cipher = Cipher.getInstance(StringDecoder2.decrypt(""));
            // An IV whose length does not suit the chosen transformation makes init throw, which
            // the catch below turns into a RuntimeException.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            /*被加密数据*/
            byte[] encrypted = cipher.doFinal(sSrc.getBytes());

            // The plaintext bytes above come from the platform default charset; the ciphertext
            // bytes are encoded to text for transport.
            return UrlEncoder.encode(encrypted);
        } catch (Exception e) {
            // Any failure, including a null argument, becomes an unchecked exception whose message
            // is a decoded prefix plus the cause's message.
            throw new RuntimeException(StringDecoder2.decrypt("") + e.getMessage());
        }
    }

    /**
     * 使用默认密钥解密
     * @param sSrc 被解密数据
     * @return 内联
     */
    public static String decryptDefault(String sSrc) {
        ensureAesReady();
        return decrypt(CryptoUtil.KEY, CryptoUtil.IV,sSrc);
    }

    /**
     * 对称解密
     */
    public static String decrypt(String sKey, String sIv, String sSrc) {
        ensureCodecReady();
        try {
            /*偏移量*/
            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes(StringDecoder2.decrypt("")));
            /*密匙*/
            SecretKeySpec keySpec = new SecretKeySpec(sKey.getBytes(StringDecoder2.decrypt("")),StringDecoder2.decrypt(""));
            /*解密方式*/
            Cipher cipher = Cipher.getInstance(StringDecoder2.decrypt(""));
            // Mirrors encrypt: the input is decoded with UrlEncoder.decode before doFinal, so it
            // must come from the matching encrypt call.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            /*被加密数据*/
            byte[] encrypted1 = UrlEncoder.decode(sSrc);
            /*被解密数据*/
            byte[] original = cipher.doFinal(encrypted1);
            // Bytes go back to text with the platform default charset, matching how encrypt read
            // its input.
            return new String(original);
        } catch (Exception e) {
            throw new RuntimeException(StringDecoder2.decrypt(""));
        }
    }


    /**
     * 使用默认密钥加密
     * @param sSrc 待加密字符串
     * @return 内联
     */
    public static String encryptDefault(String sSrc){
        ensureRsaReady();
        return encrypt(CryptoUtil.KEY,CryptoUtil.IV,sSrc);
    }

    /**
     * 字符串转byte
     * 
     * @return 内联
     */
    public static byte[] toBytes(String data) {
        ensureCodecReady();
        byte[] b = data.getBytes();

        // The string's default-charset bytes are decoded by UrlEncoder into raw bytes, such as the
        // key material loadPublicKey needs.
        return UrlEncoder.decodeBytes(b);
    }

    /**
     * 公钥加密，字符串加密
     * publicKey 公钥
     * str 待加密字符串
     * @return 内联
     */
    public static String encryptWithPublicKey(String str,String publicKey) throws GeneralSecurityException {
        ensureRsaReady();
        // A new cipher is built from the key text on every call; a malformed key reaches the
        // caller as a GeneralSecurityException, not wrapped.
        Cipher aesCipher = createRSACipher(publicKey);

        // 执行加密操作
        byte[] encryptedData = aesCipher.doFinal(str.getBytes());

        // 输出密文
        return UrlEncoder.encode(encryptedData);
    }

    /**
     * 字符串编码
     *
     * @param str 原字符串
     * @return 编码结果
     */
    public static String encodeString(String str) {
        ensureCodecReady();
        return UrlEncoder.encode(str.getBytes());
    }

    /**
     * The ensure helpers return 1 and change no state; callers discard the value.
     */
    private static int ensureAesReady() {
        return 1;
    }

    private static int ensureRsaReady() {
        return 1;
    }

    private static int ensureCodecReady() {
        return 1;
    }

}

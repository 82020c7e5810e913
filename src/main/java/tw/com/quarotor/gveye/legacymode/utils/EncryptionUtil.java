/*
 * AES helpers that turn strings into ciphertext and back. encrypt and decrypt use the fixed
 * keyValue through generateKey. The *AndKey variants build a key from the caller's string, and the
 * NotToDoBase64 variants exchange raw bytes instead of Base64 text. Each call builds a new Cipher
 * for the "AES" transformation with the provider's default mode and padding, so data decrypts with
 * the matching method given the same key bytes. Strings are converted with the platform default
 * charset in both directions.
 */
package tw.com.quarotor.gveye.legacymode.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtil {

    private static final String TAG = EncryptionUtil.class.getSimpleName();
    private static final String ALGO = "AES";
    /**
     * AES accepts only 16-, 24- or 32-byte keys; any other length makes Cipher.init throw
     * InvalidKeyException.
     */
    private static final byte[] keyValue = "YOUR_16_BYTE_KEY".getBytes();

    public static String encrypt(String Data) throws Exception {
        Key key = generateKey();
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] encVal = c.doFinal(Data.getBytes());
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline; the decrypt methods
        // decode with the same flag, which accepts that layout.
        String encryptedValue = Base64.encodeToString(encVal, Base64.DEFAULT);
        return encryptedValue;
    }

    public static String encryptAndKey(String Data, String Key) throws Exception {
        // The string's bytes become the key directly, with no hashing, so its encoded length must
        // be a valid AES size: 16 ASCII characters give a 128-bit key, while 10 give
        // InvalidKeyException.
        byte[] thiskeyValue = Key.getBytes();
        Key key = new SecretKeySpec(thiskeyValue, ALGO);
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] encVal = c.doFinal(Data.getBytes());
        String encryptedValue = Base64.encodeToString(encVal, Base64.DEFAULT);
        return encryptedValue;
    }

    /**
     * Returns raw ciphertext bytes with no Base64 step; decryptAndKeyNotToDoBase64Decode takes
     * them back.
     */
    public static byte[] encryptAndKeyNotToDoBase64Decode(String Data, String Key) throws Exception {
        byte[] thiskeyValue = Key.getBytes();
        Key key = new SecretKeySpec(thiskeyValue, ALGO);
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] encryptedValue = c.doFinal(Data.getBytes());
        return encryptedValue;
    }

    public static String decrypt(String encryptedData) throws Exception {
        Key key = generateKey();
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] decordedValue = Base64.decode(encryptedData, Base64.DEFAULT);
        // A wrong key or damaged input makes doFinal throw, for example BadPaddingException; the
        // exception passes to the caller through throws Exception.
        byte[] decValue = c.doFinal(decordedValue);
        String decryptedValue = new String(decValue);
        return decryptedValue;
    }

    public static String decryptAndKey(String encryptedData, String Key) throws Exception {
        byte[] thiskeyValue = Key.getBytes();
        Key key = new SecretKeySpec(thiskeyValue, ALGO);
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] decordedValue = Base64.decode(encryptedData, Base64.DEFAULT);
        byte[] decValue = c.doFinal(decordedValue);
        String decryptedValue = new String(decValue);
        return decryptedValue;
    }

    public static String decryptAndKeyNotToDoBase64Decode(byte[] encryptedData, String Key) throws Exception {
        byte[] thiskeyValue = Key.getBytes();
        Key key = new SecretKeySpec(thiskeyValue, ALGO);
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] decValue = c.doFinal(encryptedData);
        String decryptedValue = new String(decValue);
        return decryptedValue;
    }

    /**
     * Builds a new SecretKeySpec from the shared keyValue bytes on each call.
     */
    private static Key generateKey() throws Exception {
        Key key = new SecretKeySpec(keyValue, ALGO);
        return key;
    }
}

/*
 * Derives password-based keys with PBKDF2 and computes HMAC-SHA256 tags through stateless static
 * helpers. GartaRia_Generic_Hash chooses the JCE SHA-1 provider or the SpongyCastle SHA-256
 * generator from a selector. GartaRia_Session_Password_Hash fixes every other input for session
 * passwords. PBKDF2WithHmacSHA256 and HmacSHA256 work directly on raw bytes.
 */
package com.gartaria.android.core.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.crypto.PBEParametersGenerator;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;

public final class KeoComCrypto {
    /**
     * Fixed PBKDF2 settings for session passwords: 4096 rounds and a 16-byte key, which becomes
     * 128 bits once GartaRia_Generic_Hash multiplies it by 8.
     */
    static public final int ITERATIONS_SESSION_PWD = 4096;
    static public final int OUTPUT_KEY_LENGTH_SESSION_PWD = 16;
    /**
     * Every session-password hash uses this same salt, so the result depends only on the password.
     */
    static private final String FIRST_PASSWORD_HASH_PBKDF2_SALT_STRING = "<SALT_PLACEHOLDER>";

    static public byte[] GartaRia_Generic_Hash(
            int HashSize,
            String PasswordString, String SaltString, int Iterations, int OutputKeyLength
    ) throws NoSuchAlgorithmException, InvalidKeySpecException {

        // The salt bytes come from the platform default charset, while the SHA-256 branch converts
        // the password to UTF-8 bytes itself.
        byte[] salt = SaltString.getBytes();
        char[] chars = PasswordString.toCharArray();
        byte[] e = null;

        // HashSize only selects the digest: 1 means HMAC-SHA1 and 256 means HMAC-SHA256. Any other
        // value skips both branches, and the method returns null.
        if (HashSize == 1 /*SHA1_HASH_SIZE*/) {
            // OutputKeyLength is counted in bytes, but PBEKeySpec expects bits, so a length of 16
            // becomes 128.
            PBEKeySpec KeySpecs = new PBEKeySpec(chars, salt, Iterations, OutputKeyLength * 8);

            SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            e = skf.generateSecret(KeySpecs).getEncoded();
        } else if (HashSize == 256 /*SHA256_HASH_SIZE*/) {
            byte[] outPut = null;
            byte[] PwdBin = PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(chars);


            PKCS5S2ParametersGenerator Pkc = new PKCS5S2ParametersGenerator(new SHA256Digest());
            Pkc.init(PwdBin, salt, Iterations);
            KeyParameter key = (KeyParameter)Pkc.generateDerivedMacParameters(OutputKeyLength * 8);
            outPut = key.getKey();
            e = outPut;
        }

        return e;
    }

    static public byte[] GartaRia_Session_Password_Hash (String Password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeoComCrypto.GartaRia_Generic_Hash(1, Password, FIRST_PASSWORD_HASH_PBKDF2_SALT_STRING, ITERATIONS_SESSION_PWD, OUTPUT_KEY_LENGTH_SESSION_PWD);
    }

    /**
     * Unlike GartaRia_Generic_Hash, the length here is in bits: 256 gives a 32-byte key.
     */
    static public byte[] PBKDF2WithHmacSHA256(byte[] password, byte[] salt, int count, int keySizeInBits)
    {
        PKCS5S2ParametersGenerator gen = new PKCS5S2ParametersGenerator(new SHA256Digest());
        gen.init(password, salt, count);
        // This is the same derivation as the SHA-256 branch of GartaRia_Generic_Hash, except that
        // the password bytes are used exactly as given.
        byte[] key = ((KeyParameter)gen.generateDerivedMacParameters(keySizeInBits)).getKey();
        return key;
    }

    static public byte[] HmacSHA256(byte[] data, byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec sk = new SecretKeySpec(key, "HmacSHA256");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);
        return mac.doFinal(data);
    }
}

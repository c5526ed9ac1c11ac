package com.gartaria.android.communication.client.impl.converter;

import com.gartaria.android.communication.client.impl.EncryptionAlgo;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode without padding: the data is already a whole number of 16-byte blocks. The
 * 16-byte key is also the initialization vector.
 */
public class AesCBC128Converter implements EncryptionAlgo {

    private byte[] key;

    @Override
    public byte[] getKey() {
        return key;
    }

    @Override
    public void setKey(byte[] key) {
        this.key = key;
    }

    @Override
    public byte[] encode(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    @Override
    public byte[] decode(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES failed: " + e.getMessage(), e);
        }
    }
}

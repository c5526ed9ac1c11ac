package com.gartaria.android.communication.client.impl;

/**
 * Symmetric cipher of the encrypted session.
 */
public interface EncryptionAlgo {

    byte[] getKey();

    void setKey(byte[] key);

    byte[] encode(byte[] data);

    byte[] decode(byte[] data);
}

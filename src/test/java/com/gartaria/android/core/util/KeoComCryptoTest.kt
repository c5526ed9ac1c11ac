/*
 * Checks the crypto helpers against fixed expected digests, compared as uppercase hex through
 * hexstr. The generic hash takes a selector, password, salt, iteration count and output length,
 * and an unsupported selector must give null. The session password hash must be 16 bytes long, and
 * HmacSHA256 takes the message first and the key second.
 */
package com.gartaria.android.core.util

import com.gartaria.android.core.hexstr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class KeoComCryptoTest {
    @Test
    fun hashesPasswordsWithPbkdf2AndSignsWithHmac() {
        // Published test vectors (RFC 6070, RFC 7914 and RFC 4231)
        assertEquals("0C60C80F961F0E71F3A9B524AF6012062FE037A6",
            KeoComCrypto.GartaRia_Generic_Hash(1, "password", "salt", 1, 20).hexstr)
        assertEquals("120FB6CFFCF8B32C43E7225256C4F837A86548C92CCC35480805987CB70BE17B",
            KeoComCrypto.GartaRia_Generic_Hash(256, "password", "salt", 1, 32).hexstr)
        // A selector of 512 is expected to yield null instead of throwing, so callers must handle
        // a missing digest.
        assertNull(KeoComCrypto.GartaRia_Generic_Hash(512, "password", "salt", 1, 32))
        // Only the length is pinned here. DeviceAuthTest checks the content by comparing login and
        // password-change payloads against this same function.
        assertEquals(16, KeoComCrypto.GartaRia_Session_Password_Hash("admin").size)
        assertEquals("5BDCC146BF60754E6A042426089575C75A003F089D2739839DEC58B964EC3843",
            KeoComCrypto.HmacSHA256("what do ya want for nothing?".toByteArray(), "Jefe".toByteArray()).hexstr)
    }
}

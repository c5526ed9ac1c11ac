/*
 * Runs a challenge–response login against the device and keeps the resulting session key. login
 * picks a client nonce and sends it with the username. It derives keys from the password and the
 * salt, iteration count and server nonce in the reply. It then sends a client proof, compares the
 * returned server proof with its own, and stores SessionData. The companion functions build each
 * key from the previous one, stretching the password hash and then HMACing over nonces and keys.
 * sessionKey throws unless login has succeeded, and logout clears the session only after a
 * successful call.
 */
package com.gartaria.android.device.device.impl.scram

import android.util.Log
import com.gartaria.android.core.buffer.ByteArrayHelper
import com.gartaria.android.core.kaitai.ByteBufferStreamWriter
import com.gartaria.android.core.util.KeoComCrypto
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.model.ScramLoginParams
import com.gartaria.android.device.device.impl.model.ScramLoginResponseBody
import java.security.SecureRandom
import java.util.Arrays
import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

class ScramAuth(private val device: GartaRiaDevice) {
    /**
     * Stays null until login finishes every step, and is set back to null only by a successful
     * logout.
     */
    var sessionData: SessionData? = null

    /**
     * A public var that generateNonce reads on each call, so a different generator can be set
     * before login.
     */
    var nonceGenerator: ScramAuth.NonceGenerator = ScramAuth.RandomNonceGenerator()

    val sessionKey: ByteArray?
        get() {
            // Throws Error rather than Exception, so code that catches only Exception will not
            // catch a read before login.
            if (sessionData == null || sessionData!!.key == null) {
                throw Error("Session not started")
            }
            return sessionData!!.key
        }

    @Throws(Exception::class)
    fun login(params: Credentials) {
        val clientNonce = generateNonce()

        Log.d(TAG, "clientNonce: $clientNonce")

        val scramFirstParams = ScramLoginParams(params.username, clientNonce)
        val loginResponse =
            this.device.service.scram.login(scramFirstParams).execute().body()
        // Keys are derived before the proof request because the client proof needs the salt,
        // iteration count and server nonce from the first reply.
        val keys = computeKeys(params, loginResponse, clientNonce)

        val serverNonce = loginResponse.serverNonce

        val serverProof: ByteArray = this.device.service.scram.loginProof(keys.clientProof)
            .execute().body()
        val expectedServerProofHash = keys.serverProof
        // On a mismatch this throws before sessionData is assigned, so any earlier session is left
        // as it was.
        if (!Arrays.equals(expectedServerProofHash, serverProof)) {
            throw InvalidServerKeyError(expectedServerProofHash, serverProof)
        }
        val sessionKey = computeSessionKey(
            clientNonce,
            serverNonce,
            loginResponse.salt,
            keys.serverKey,
            keys.storedKey
        )
        sessionData = SessionData(params.username, sessionKey)
    }

    @Throws(Exception::class)
    fun logout() {
        // Only an HTTP success clears the session; any other response throws and keeps sessionData
        // and its key.
        if (this.device.service.gartaria.logout().execute().isSuccessful) {
            sessionData = null
        } else {
            throw Exception("Logout failed")
        }
    }

    fun generateNonce(): UInt {
        // With the default generator's range of 1 to Int.MAX_VALUE the value is positive, so the
        // UInt has the same number; a negative Int from a custom generator would become a value
        // above 2^31.
        return nonceGenerator.generate().toUInt()
    }

    interface NonceGenerator {
        fun generate(): Int
    }

    class RandomNonceGenerator : ScramAuth.NonceGenerator {
        internal var min = 1
        internal var max = Integer.MAX_VALUE
        private val random = SecureRandom()

        override fun generate(): Int {
            // nextDouble is in [0,1), so with min 1 and max 2147483647 the span is 2147483647 and
            // the result runs from 1 up to max inclusive.
            return min + (random.nextDouble() * (max - min + 1)).toInt()
        }
    }

    class Credentials(var username: String, var password: String)

    inner class SessionData(var username: String, var key: ByteArray?)

    /**
     * Holds every value computeKeys derives; login uses only clientProof, serverProof, serverKey
     * and storedKey.
     */
    class Keys(
        var storedKey: ByteArray,
        var serverKey: ByteArray,
        var saltedPassword: ByteArray,
        var hashedPassword: ByteArray,
        var clientProof: ByteArray,
        var serverProof: ByteArray
    )

    companion object {
        protected val TAG = "ScramAuth"

        protected val COMMUNICATION_KEY_LABEL = "CommunicationKey"
        protected val CLIENT_KEY_LABEL = "ClientKey"
        protected val SERVER_KEY_LABEL = "ServerKey"

        /**
         * In bytes; it is the derived key length passed to HASH (16 * 8 = 128 bits) and the length
         * proofs and the session key are truncated to.
         */
        protected val KEY_SIZE = 16
        protected val CLIENT_KEY_ITERATION_NUMBER = 2
        protected val SERVER_KEY_ITERATION_NUMBER = 2

        protected fun encodeLabel(input: String): ByteArray {
            return input.toByteArray(Charsets.UTF_8)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun computeKeys(
            credentials: ScramAuth.Credentials,
            loginBody: ScramLoginResponseBody, clientNonce: UInt
        ): Keys {
            // Each step feeds the next: password hash, then salted with the server's salt and
            // iteration count, then the stored and server keys, then the two proofs.
            val hashedPassword = hashPassword(credentials.password)
            val saltedPassword =
                saltedPassword(hashedPassword, loginBody.salt, loginBody.iterationNumber.toInt())
            val storedKey = storedKey(saltedPassword)
            val serverKey = serverKey(saltedPassword)
            val clientProof =
                clientProof(storedKey, clientNonce, loginBody.serverNonce)
            val serverProof = serverProof(serverKey, clientNonce, loginBody.serverNonce)
            return Keys(
                storedKey,
                serverKey,
                saltedPassword,
                hashedPassword,
                clientProof,
                serverProof
            )
        }

        /**
         * Wraps any failure in Error, so callers that catch Exception do not see it.
         */
        @Throws(Exception::class)
        internal fun HMAC(input: ByteArray, key: ByteArray): ByteArray {
            try {
                return KeoComCrypto.HmacSHA256(input, key)
            } catch (e: Exception) {
                throw Error("Cannot perform HMAC due to error: " + e.message, e)
            }

        }

        @Throws(Exception::class)
        internal fun hashPassword(password: String): ByteArray {
            try {
                return KeoComCrypto.GartaRia_Session_Password_Hash(password)
            } catch (e: Exception) {
                throw Error("Cannot hash password due to error: " + e.message, e)
            }

        }

        internal fun saltedPassword(
            hashedPassword: ByteArray,
            userSalt: ByteArray,
            iterations: Int
        ): ByteArray {
            return HASH(hashedPassword, userSalt, iterations)
        }

        internal fun storedKey(saltedPassword: ByteArray): ByteArray {
            return HASH(
                saltedPassword, encodeLabel(CLIENT_KEY_LABEL),
                CLIENT_KEY_ITERATION_NUMBER
            )
        }

        internal fun serverKey(saltedPassword: ByteArray): ByteArray {
            return HASH(
                saltedPassword, encodeLabel(SERVER_KEY_LABEL),
                SERVER_KEY_ITERATION_NUMBER
            )
        }

        @JvmStatic
        fun HASH(input: ByteArray, salt: ByteArray, iteration: Int): ByteArray {
            return KeoComCrypto.PBKDF2WithHmacSHA256(input, salt, iteration, KEY_SIZE * 8)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun clientProof(storedKey: ByteArray, clientNonce: UInt, serverNonce: UInt): ByteArray {
            return ByteArrayHelper.truncate(
                computeProof(
                    storedKey,
                    clientNonce,
                    serverNonce
                ), KEY_SIZE
            )
        }

        @JvmStatic
        @Throws(Exception::class)
        fun serverProof(serverKey: ByteArray, clientNonce: UInt, serverNonce: UInt): ByteArray {
            // Passes serverNonce first, the reverse of clientProof, so the two proofs come from
            // differently ordered input even for equal keys.
            return ByteArrayHelper.truncate(
                computeProof(
                    serverKey,
                    serverNonce,
                    clientNonce
                ), KEY_SIZE
            )
        }

        @JvmStatic
        @Throws(Exception::class)
        fun computeProof(key: ByteArray, nonce1: UInt, nonce2: UInt): ByteArray {
            // The message is nonce1 as a 4-byte field, then the key, then nonce2; the same key is
            // also the HMAC key. With a 16-byte key the message is 24 bytes.
            val computedHash = ByteBufferStreamWriter()
            computedHash.writeU4(nonce1)
            computedHash.writeBytes(key)
            computedHash.writeU4(nonce2)
            val proof = ScramAuth.HMAC(computedHash.toBytes(), key)
            return proof
        }

        @JvmStatic
        @Throws(Exception::class)
        fun computeSessionKey(
            clientNonce: UInt, serverNonce: UInt, userSalt: ByteArray,
            serverKey: ByteArray, storedKey: ByteArray
        ): ByteArray {
            // The message is clientNonce, serverKey, salt, storedKey, serverNonce; with 16-byte
            // keys and a 16-byte salt that is 4+16+16+16+4 = 56 bytes, keyed with serverKey.
            val computedHash = ByteBufferStreamWriter()
            computedHash.writeU4(clientNonce)
            computedHash.writeBytes(serverKey)
            computedHash.writeBytes(userSalt)
            computedHash.writeBytes(storedKey)
            computedHash.writeU4(serverNonce)
            val sessionKeyHash = HMAC(computedHash.toBytes(), serverKey)
            return ByteArrayHelper.truncate(sessionKeyHash, KEY_SIZE)
        }
    }
}

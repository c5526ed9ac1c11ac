/*
 * Checks the byte layout that TapClientRequestConverter and TapClientResponseConverter produce and
 * read, using hex strings, and checks two body converters. A request becomes an APDU whose
 * instruction byte depends on the method and whose data holds the method, then object, instance
 * and resource as big-endian two-byte fields, then the body. A response is a status byte, the
 * data, then a two-byte APDU status word. Each expected string is split into its fields, so a
 * change in layout shows which field moved.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.api.ResultCode
import com.gartaria.android.communication.client.impl.converter.body.InvalidPayloadFormatException
import com.gartaria.android.communication.client.impl.converter.body.Ipv4Converter
import com.gartaria.android.communication.client.impl.converter.body.SignedIntegerConverter
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.client.impl.model.isSuccessful
import com.gartaria.android.communication.client.impl.model.post
import com.gartaria.android.communication.client.impl.model.put
import com.gartaria.android.core.algo.apdu.exception.InvalidAPDUException
import com.gartaria.android.core.hexbytes
import com.gartaria.android.core.hexstr
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TapClientConvertersTest {
    private val requests = TapClientRequestConverter()
    private val responses = TapClientResponseConverter()

    @Test
    fun encodesRequestsAsApduAndDecodesResponseFrames() {
        // CLA A2, INS CA (GET) or DA (PUT, POST), P1 P2, Lc, then method, object, instance, resource, body
        assertEquals("A2CA000007" + "01" + "0003" + "0000" + "0002", requests.encode(TapRequestFrame.get("/3/0/2")).hexstr)
        // PUT /1024//16 with body 0102: method 03, object 0x0400 is 1024, the empty instance is
        // written as FFFF, resource 0x0010 is 16, and Lc grows to 9 with the two body bytes.
        assertEquals("A2DA000009" + "03" + "0400" + "FFFF" + "0010" + "0102",
            requests.encode(TapRequestFrame.put("/1024//16", byteArrayOf(1, 2))).hexstr)
        val post = TapRequestFrame.post("/5/1", "AB".hexbytes)
        // POST /5/1 has no resource, which is also written as FFFF; Lc 8 is 7 plus one body byte,
        // and decoding the encoding gives back an equal frame.
        assertEquals("A2DA000008" + "02" + "0005" + "0001" + "FFFF" + "AB", requests.encode(post).hexstr)
        assertEquals(post, requests.decode(requests.encode(post)))

        // 45 is the CONTENT status, 6869 is "hi", and 9000 closes the APDU.
        val content = responses.decode("4568699000".hexbytes)
        assertEquals(ResultCode.CONTENT.toUInt(), content.status)
        assertEquals("hi", String(content.data))
        assertTrue(content.isSuccessful())

        // With nothing between the status and 9000 the body is empty, and encoding the decoded
        // frame gives back the same three bytes.
        val notFound = responses.decode("849000".hexbytes)
        assertEquals(ResultCode.NOT_FOUND.toUInt(), notFound.status)
        assertFalse(notFound.isSuccessful())
        assertArrayEquals("849000".hexbytes, responses.encode(notFound))
    }

    @Test(expected = InvalidAPDUException::class)
    fun refusesAResponseWhoseApduStatusIsAnError() {
        // Status word 6A82 in place of 9000 makes decoding throw InvalidAPDUException even though
        // the frame's own status byte is 45.
        responses.decode("456A82".hexbytes)
    }

    @Test
    fun readsSignedValuesOfEachWidth() {
        // FFFE in two bytes and FE in one byte both read as -2 in two's complement; -70000 needs
        // the 32-bit width and survives an encode and decode round trip.
        assertEquals(-2, SignedIntegerConverter.int16().decode("FFFE".hexbytes))
        assertEquals(-2, SignedIntegerConverter.int8().decode("FE".hexbytes))
        assertEquals(-70000, SignedIntegerConverter.int32().decode(SignedIntegerConverter.int32().encode(-70000)))
    }

    @Test(expected = InvalidPayloadFormatException::class)
    fun refusesAnIpv4BodyOfTheWrongSize() {
        // Three bytes are one short of an IPv4 address, so decoding throws
        // InvalidPayloadFormatException.
        Ipv4Converter.instance().decode(byteArrayOf(10, 0, 0))
    }
}

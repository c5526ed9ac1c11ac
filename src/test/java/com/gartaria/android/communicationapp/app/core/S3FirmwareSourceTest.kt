package com.gartaria.android.communicationapp.app.core

import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Region
import com.gartaria.android.hosts.S3Server
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The S3 firmware source's client, set up as FirmwareUpdater.S3FileProvider sets it up and pointed at the S3
 * stand-in (FirmwareUpdater is not in the build yet).
 */
@RunWith(RobolectricTestRunner::class)
class S3FirmwareSourceTest {
    @Test
    fun fetchesLatestFirmwareOfTapFromS3() {
        S3Server().use { s3 ->
            val image = ByteArray(5000) { it.toByte() }
            s3.putObject("firmware-updates.example", "tap-firmware-update/TAP-0001/latest.izsp", image)
            val client = AmazonS3Client(AnonymousAWSCredentials()).apply {
                setRegion(Region.EU_Ireland.toAWSRegion())
                setEndpoint(s3.url)
            }

            assertTrue(client.doesObjectExist("firmware-updates.example", "tap-firmware-update/TAP-0001/latest.izsp"))
            assertFalse(client.doesObjectExist("firmware-updates.example", "tap-firmware-update/TAP-0002/latest.izsp"))
            val data = client.getObject("firmware-updates.example", "tap-firmware-update/TAP-0001/latest.izsp")
                .objectContent.use { it.readBytes() }
            assertArrayEquals(image, data)
        }
    }
}

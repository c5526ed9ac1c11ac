package com.gartaria.android.communicationapp

import com.gartaria.android.hosts.S3Server
import com.gartaria.android.hosts.TapCloudServer
import org.junit.rules.ExternalResource

/**
 * The cloud stand-in, and with [withS3] the S3 one, started for a test class; the app is pointed at them by the
 * properties it reads (`tapcloud.url`, `firmware.s3.url`), as the start does.
 */
class CloudHosts(private val withS3: Boolean = false) : ExternalResource() {
    lateinit var cloud: TapCloudServer
    lateinit var s3: S3Server

    override fun before() {
        cloud = TapCloudServer()
        System.setProperty("tapcloud.url", cloud.url)
        if (withS3) {
            s3 = S3Server()
            System.setProperty("firmware.s3.url", s3.url)
        }
    }

    override fun after() {
        System.clearProperty("tapcloud.url")
        cloud.close()
        if (withS3) {
            System.clearProperty("firmware.s3.url")
            s3.close()
        }
    }
}

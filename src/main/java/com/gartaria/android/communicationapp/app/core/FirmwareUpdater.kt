/*
 * Loads a firmware image from one of three sources and sends it to a device over its single-packet
 * channel. A caller assigns a SourceFileProvider to sourceFileProvider and lets loadSourceFile
 * finish, because runFirmwareUpdate reads the bytes the provider keeps in data() and fails at once
 * while they are null. The local provider reads a content URI, the S3 provider checks that an
 * object exists and then downloads it through a temp file, and the server provider fetches a zip
 * from the cloud API and takes one entry out of it. runFirmwareUpdate then runs three steps in
 * strict order: it enables encryption with a fresh session key, transfers the packet, and emits a
 * final done state. checkTapCompatibility and getCurrentVersion query the device directly and
 * block the calling thread.
 */
package com.gartaria.android.communicationapp.app.core

import android.content.Context
import android.net.Uri
import android.util.Log
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Region
import com.google.android.gms.common.util.IOUtils
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.component.UIProgressState
import com.gartaria.android.communicationapp.app.core.tapfirmwareupdate.TapUpdateData
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.model.SinglePacketStoreInfo
import com.gartaria.android.device.util.OAsync
import com.gartaria.android.tapcloudplatform.toError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class FirmwareUpdater(val tap: GartaRiaDevice) {

    /**
     * load emits progress while it fetches the image, and data() returns the fetched bytes after
     * load completes; it returns null before that.
     */
    interface SourceFileProvider {
        fun load(context: Context): Observable<UIProgressState>
        fun data(): ByteArray?
    }

    class LocalFileProvider(val uri: Uri) : SourceFileProvider {
        /**
         * Stays null if the content resolver or the stream it opens comes back null.
         */
        private var updateData: ByteArray? = null
        override fun load(context: Context): Observable<UIProgressState> {
            return OAsync
                .createAsyncObservable {
                    loadLocalFile(context)
                    // Both counts equal the file size, so the single emission reads as finished; a
                    // 524288-byte file gives (524288, 524288), and a failed read gives nulls for
                    // both.
                    UIProgressState(updateData?.size?.toLong(), updateData?.size?.toLong())
                }
        }
        override fun data(): ByteArray? = updateData

        private fun loadLocalFile(context: Context) {
            this.updateData = context.contentResolver?.openInputStream(this.uri)?.use {
                IOUtils.toByteArray(it)
            }
        }
    }

    class S3FileProvider(
        val tap: GartaRiaDevice,
        val bucketName: String = "firmware-updates.example"
    ) : SourceFileProvider {
        companion object {
            val TAG = "S3FileProvider"

            /**
             * The system property firmware.s3.url points the client at another S3 endpoint (the S3
             * stand-in for the tests). Setting a region resets the endpoint, so this follows each.
             */
            fun AmazonS3Client.useEndpointSetting() {
                System.getProperty("firmware.s3.url")?.let { setEndpoint(it) }
            }

            /**
             * TransferUtility takes its default bucket from AWSMobileClient's configuration
             * (res/raw/awsconfiguration.json); a client already initialised answers at once.
             */
            fun initializeAwsMobileClient(context: Context) {
                // The latch blocks the caller until initialize reports back, whether it succeeds
                // or fails, so this must not run on the main thread. Errors are only logged, and
                // the download goes on with whatever configuration the client holds.
                val initialized = CountDownLatch(1)
                AWSMobileClient.getInstance().initialize(context.applicationContext, object : Callback<UserStateDetails> {
                    override fun onResult(result: UserStateDetails?) = initialized.countDown()
                    override fun onError(e: Exception?) {
                        Log.w(TAG, e?.message, e)
                        initialized.countDown()
                    }
                })
                initialized.await()
            }
        }
        /**
         * Anonymous credentials send requests unsigned, so the bucket must allow unauthenticated
         * reads.
         */
        private val credentials = AnonymousAWSCredentials()
        private var s3Client: AmazonS3Client = AmazonS3Client(credentials).apply {
            setRegion(Region.EU_Ireland.toAWSRegion())
            useEndpointSetting()
        }

        private var updateData: ByteArray? = null
        override fun load(context: Context): Observable<UIProgressState> {
            return downloadLatestUpdate(context)
        }
        override fun data(): ByteArray? = updateData

        private fun keyPath(): String {
            // The key is per device; serial ABC123 gives tap-firmware-update/ABC123/latest.izsp.
            return "tap-firmware-update/${tap.service.device.getSerialNumber().get()}/latest.izsp"
        }

        fun downloadLatestUpdate(context: Context, outputFile: File): Observable<UIProgressState> {
            // keyPath() is evaluated eagerly here, so a failure while reading the serial number is
            // turned into an error stream instead of being thrown to the caller.
            return try {
                downloadFile(
                    context,
                    keyPath(),
                    outputFile
                )
            } catch (e: Exception) {
                Observable.error(e)
            }
        }

        fun downloadLatestUpdate(context: Context): Observable<UIProgressState> {
            // A new temp file in the cache dir is created on each subscription and deleted when
            // the stream ends.
            return Observable.defer {
                val outputFile = File.createTempFile(
                    "latest-tap" + "-updater",
                    ".izsp", context.cacheDir
                )
                // doFinally removes the temp file on completion, on error and on disposal alike.
                downloadLatestUpdate(context, outputFile).doFinally { outputFile.delete() }
            }
        }

        fun hasOnlineUpdateAvailable(keyPath: String): Boolean {
                // This is a synchronous network request. Inside downloadFile it runs on whichever
                // thread subscribes.
                return s3Client.doesObjectExist(bucketName, keyPath)
        }

        private fun downloadFile(
            context: Context,
            keyPath: String,
            localFile: File
        ): Observable<UIProgressState> {
            return Observable.create { emitter ->
                try {
                    // A missing object ends the stream with an error before any transfer starts,
                    // and a failure of the existence check itself is reported the same way.
                    if (! hasOnlineUpdateAvailable(keyPath)) {
                        emitter.onError(Exception("No update available for this device"))
                        return@create
                    }
                } catch (e: Throwable) {
                    Log.w(TAG, e.message, e)
                    emitter.onError(e)
                    return@create
                }
                // Initialization has to come before the builder, which reads AWSMobileClient's
                // configuration. The endpoint override is applied again after build and before the
                // download starts.
                initializeAwsMobileClient(context)
                TransferUtility.builder()
                    .context(context)
                    .awsConfiguration(AWSMobileClient.getInstance().configuration)
                    .s3Client(s3Client)
                    .build()
                    .also { s3Client.useEndpointSetting() }
                    .download(keyPath, localFile).setTransferListener(object : TransferListener {
                        override fun onStateChanged(id: Int, state: TransferState) {
                            // Only COMPLETED ends the stream here. The file is read fully into
                            // updateData before onComplete, so data() is ready when subscribers
                            // see completion, and the read happens before doFinally deletes the
                            // temp file.
                            if (TransferState.COMPLETED == state) {
                                this@S3FileProvider.updateData = localFile.inputStream().use { IOUtils.toByteArray(it) }
                                emitter.onComplete()
                            }
                        }

                        override fun onProgressChanged(
                            id: Int,
                            bytesCurrent: Long,
                            bytesTotal: Long
                        ) {
                            // Forwards each transfer callback as-is, for example 262144 of 1048576
                            // bytes.
                            emitter.onNext(UIProgressState(bytesCurrent, bytesTotal))
                        }

                        override fun onError(id: Int, ex: Exception?) {
                            Log.e("FirmwareUpdater", ex?.message, ex)
                            // A null exception is replaced by a generic one that carries the
                            // transfer id.
                            emitter.onError(ex ?: Exception("Upload exception id: $id"))
                        }
                    })
            }
        }
    }

    class FirmwareUpdateServerProvider(val tap: GartaRiaDevice) : SourceFileProvider {
        private var updateData: ByteArray? = null
        override fun load(context: Context): Observable<UIProgressState> {
            return OAsync
                .createAsyncObservable {
                    try {
                        // Retrofit's execute() is synchronous, so the serial lookup and the
                        // request both run on the thread that OAsync runs this block on.
                        val serialNumber = tap.service.device.getSerialNumber().get()
                        val response = BaseApplication.tapCloudApi.firmwareUpdateService
                            .getForDevice(serialNumber, "latest").execute()
                        if (response.isSuccessful) {
                            // The whole response body is held in memory before it is unzipped.
                            val zipInputStream = ZipInputStream(ByteArrayInputStream(
                                response.body()?.bytes()!!
                            ))
                            val tapUpdateData = unzipTapUdpateData(zipInputStream)
                            // A package that contains an adp entry is rejected even when it also
                            // has a tapnlink entry.
                            if (tapUpdateData.adp != null) {
                                throw Exception("TapNPass firmware update is not available yet with Tap Manager")
                            }
                            updateData = tapUpdateData.tapnlink
                        } else {
                            // A non-2xx response is converted by toError and thrown, so it reaches
                            // the catch below like any other failure.
                            throw response.toError()
                        }
                    } catch (e: Exception) {
                        // Every failure in this block, whether network, HTTP, zip content or an
                        // adp entry, is passed to it.onError.
                        it.onError(e)
                    }
                    null
                }
        }
        override fun data(): ByteArray? = updateData

        fun unzipTapUdpateData(zipInputStream: ZipInputStream): TapUpdateData {
            var tapNLink: ByteArray? = null
            var adp: ByteArray? = null
            try {
                var ze: ZipEntry? = null
                // The also call assigns and tests the entry in one expression, and the loop stops
                // when nextEntry returns null at the end of the archive.
                while (zipInputStream.nextEntry.also { ze = it } != null) {
                    val name = ze!!.name
                    // ZipEntry.size is -1 when the entry header does not declare a size.
                    val declaredSize = ze!!.size
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(8192)
                    // A single read may return only part of the entry
                    while (true) {
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive, so each entry is collected separately.
                        val count = zipInputStream.read(buffer, 0, buffer.size)
                        if (count < 0) {
                            break
                        }
                        output.write(buffer, 0, count)
                    }
                    val bytes = output.toByteArray()
                    // The check runs only for declared sizes; an entry declared as 4096 bytes that
                    // yields 4000 makes the whole package fail.
                    if (declaredSize >= 0 && bytes.size.toLong() != declaredSize) {
                        throw Exception("An error occurred while reading firmware update package zip. Please try again later.")
                    }
                    // Two names are accepted for the main image. A later matching entry overwrites
                    // an earlier one, and other entries are read and then dropped.
                    if (name == "tapnlink" || name == "tapnlink.izsp") {
                        tapNLink = bytes
                    } else if (name == "adp") {
                        adp = bytes
                    }
                }
            } finally {
                // The stream is closed even when a size mismatch throws.
                zipInputStream.close()
            }
            // tapnlink is required, while adp may stay null.
            if (tapNLink == null) {
                throw Exception("Received an invalid firmware update package file. Please try again later.")
            }
            return TapUpdateData(tapNLink, adp)
        }
    }

    /**
     * Must be set before loadSourceFile. Replacing it means data() is read from the new provider,
     * which starts out empty.
     */
    var sourceFileProvider: SourceFileProvider? = null

    fun loadSourceFile(context: Context): Observable<UIProgressState> {
        // A missing provider produces an error stream rather than an exception.
        return sourceFileProvider?.load(context)
            ?: Observable.error(IllegalStateException("Source file provider has not been set yet"))
    }

    fun runFirmwareUpdate(): Observable<UIProgressState> {
        // Null means nothing was loaded or loading failed, so the update refuses to start.
        val updateData = sourceFileProvider?.data() ?: return Observable.error(
            IllegalStateException("Please provide update data")
        )

        // concat subscribes to each stage only after the previous one completes, so packet
        // transfer never begins before encryption is set up. Each stage works on the io scheduler
        // and delivers to the main thread.
        return Observable.concat(
            OAsync.createAsyncObservable {
                tap.encryption(true, resetSessionKey = true)
                null
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            tap.sendSinglePacket(updateData)
                .map {
                    // The message switches once the device reports done, which means it has the
                    // whole packet and is applying it.
                    UIProgressState(
                        it.current.toLong(),
                        it.total.toLong(),
                        if (it.done) "Running update on the firmware..."
                        else "Loading update data to the device..."
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            Observable.create {
                // The final state carries no counts, only the completion message.
                it.onNext(
                    UIProgressState(
                        null,
                        null,
                        "Firmware update done"
                    )
                )
                it.onComplete()
            }
        )
    }

    fun checkTapCompatibility() {
        // This is a blocking device request.
        val info = tap.service.singlePacket.getInfo().execute()
        // Either of these two status values makes it throw FirmwareUpdateNotAvailable before the
        // response is checked with successful().
        if (info.status == 0xA1u || info.status == 0xA3u) {
            throw FirmwareUpdateNotAvailable("The current firmware version is too old.")
        }
        info.successful()
        val state = info.body().state
        // Devices that report no single-packet storage cannot take the update.
        if (state == SinglePacketStoreInfo.State.UNAVAILABLE) {
            throw FirmwareUpdateNotAvailable("This device does not have a Single Packet storage.")
        }
    }

    fun getCurrentVersion(): String {
        // get() blocks until the device returns its version string.
        return tap.service.device.getFirmwareVersion().get()
    }
}

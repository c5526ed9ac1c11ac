/*
 * Shows the stages of loading a device as a progress dialog, turning each event from an event
 * stream into a status message. show builds, configures and displays the dialog.
 * subscribeToCreateStream then attaches one stream, subscribed on the io scheduler and observed on
 * the main thread so setMessage runs on the UI thread. The single subscription field means later
 * calls are ignored until dismiss disposes the subscription and clears the field. Events are
 * matched first on the class of their id and then on its value, and unlisted ids leave the message
 * unchanged.
 */
package com.gartaria.android.applibrary.ui.device

import android.app.ProgressDialog
import android.content.Context

import com.crashlytics.android.Crashlytics
import com.gartaria.android.applibrary.R
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.protocol.ble.rx.RxBLEProtocol
import com.gartaria.android.core.util.Helper
import com.gartaria.android.device.api.rx.GetEventStream
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.factory.NFCIntentDeviceFactory
import com.gartaria.android.device.device.impl.manager.CreateDeviceProgressCode

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LoadingDeviceProgressDialog(
        context: Context
): ProgressDialog(context){


    /**
     * Non-null while a stream is attached. It blocks a second subscription and is reset only in
     * dismiss.
     */
    private var createStreamSubscription: Disposable? = null

    fun subscribeToCreateStream(stream: GetEventStream<Any, Any>) {
        // Only the first call subscribes. A different stream passed while one is attached is
        // ignored, not swapped in.
        if(createStreamSubscription == null) {
            createStreamSubscription = stream.getEventStreams()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The stream is typed Any, so ids from different sources arrive mixed, and
                        // the branch is chosen by the id's runtime type before its value.
                        when (val id = it.id) {
                            is NFCIntentDeviceFactory.EventType -> {
                                when (id) {
                                    NFCIntentDeviceFactory.EventType.READ_NFC_TAG -> {
                                        setMessage("Loading nfc tag")
                                    }
                                    NFCIntentDeviceFactory.EventType.NFC_PAIRING_SUCCESSFUL -> {
                                        // The payload is cast unchecked. A payload of another type
                                        // throws inside the callback instead of being skipped.
                                        val pairingResponse = it.payload as ByteArray
                                        // Responses longer than two bytes are logged to
                                        // Crashlytics as a non-fatal exception with the bytes in
                                        // hex. A 3-byte response is logged and a 2-byte one is
                                        // not. The message shown is left as it was.
                                        if(pairingResponse.size > 2) {
                                            Crashlytics.logException(Exception("Unexpected NFC pairing response: 0x"+ Helper.ByteArrayToHexString(pairingResponse)))
                                        }
                                    }
                                    NFCIntentDeviceFactory.EventType.START_SWITCH_TO_PREFERED_PROTOCOl -> {
                                        // The protocol is shown through its string form.
                                        val protocol = it.payload as HostProtocol
                                        setMessage("Switching protocol to $protocol")
                                    }
                                    NFCIntentDeviceFactory.EventType.SWITCH_TO_PREFERED_PROTOCOL_SUCCESS -> {
                                        val protocol = it.payload as HostProtocol
                                        setMessage("Now connected over ${protocol}")
                                    }
                                    NFCIntentDeviceFactory.EventType.SWITCH_TO_PREFERED_PROTOCOL_ERROR -> {
                                        // The error text is appended to the message. A null
                                        // message prints as "null".
                                        val error = (it.payload as Throwable)
                                        setMessage("Cannot change protocol. Going back to nfc. ${error.message}")
                                    }
                                    NFCIntentDeviceFactory.EventType.DEVICE_CREATED -> {
                                        // Gives the same text as READ_BASIC_DEVICE_INFO_END,
                                        // whichever of the two events comes last.
                                        val device = it.payload as GartaRiaDevice
                                        setMessage("Loading application ${device.appName}")
                                    }
                                    else -> {
                                    }
                                }
                            }
                            is CreateDeviceProgressCode -> {
                                // Connection progress codes map to fixed English strings rather
                                // than resources.
                                when (id) {
                                    CreateDeviceProgressCode.CONNECTING_TO_DEVICE -> {
                                        setMessage("Connecting to device...")
                                    }
                                    CreateDeviceProgressCode.CONNECTED_TO_DEVICE -> {
                                        setMessage("Now connected")
                                    }
                                    CreateDeviceProgressCode.DISCOVERING_SERVICES -> {
                                        setMessage("Discovering services...")
                                    }
                                    CreateDeviceProgressCode.SERVICES_DISCOVERED -> {
                                        setMessage("Services discovered")
                                    }
                                    CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_START -> {
                                        setMessage("Reading device info")
                                    }
                                    CreateDeviceProgressCode.READ_DEVICE_META_SERIAL_NUMBER -> {
                                        setMessage("Reading device info (serial number)")
                                    }
                                    CreateDeviceProgressCode.READ_DEVICE_META_APP_PATH -> {
                                        setMessage("Reading device info (Application path)")
                                    }
                                    CreateDeviceProgressCode.READ_DEVICE_META_APP_NAME -> {
                                        setMessage("Reading device info (Application name)")
                                    }
                                    CreateDeviceProgressCode.READ_DEVICE_META_FIRMWARE_VERSION -> {
                                        setMessage("Reading device info (Firmware version)")
                                    }
                                    CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_END -> {
                                        val device = it.payload as GartaRiaDevice
                                        setMessage("Loading application ${device.appName}")
                                    }
                                    else -> {
                                    }
                                }
                            }
                            is RxBLEProtocol.EventType -> {
                                // BLE protocol events are matched but change nothing.
                                when (id) {
                                    else -> {
                                    }
                                }
                            }
                        }
                    }, {
                        // After an error the stream ends. The field stays non-null, so another
                        // subscribe call does nothing until dismiss.
                        setMessage("Unexpected error occurred: ${it.message}")
                    });
        }
    }

    override fun dismiss() {
        // The subscription is disposed before the dialog closes so no late event calls setMessage
        // on a dismissed dialog. Cancelling by back press also ends here, since a cancelled dialog
        // is dismissed.
        createStreamSubscription?.dispose();
        // Clearing the field lets the same dialog subscribe again after being dismissed.
        createStreamSubscription = null;
        super.dismiss()
    }

    companion object {
        @JvmStatic
        public fun show(context: Context): LoadingDeviceProgressDialog {
            val progressDialog = LoadingDeviceProgressDialog(context)
            progressDialog.setTitle(R.string.loading_device_dialog_title)
            // This call resolves to the private resource-id overload below.
            progressDialog.setMessage(R.string.please_wait)
            // Indeterminate because the number of steps is not known in advance.
            progressDialog.isIndeterminate = true
            progressDialog.setCancelable(true)
            progressDialog.show()
            return progressDialog
        }
    }

    /**
     * Resolves a string resource id with the dialog's context and passes the text to the
     * CharSequence setMessage.
     */
    private fun setMessage(resid: Int){
        this.setMessage(context.getString(resid))
    }



}

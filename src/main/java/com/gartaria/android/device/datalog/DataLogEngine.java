/*
 * Runs a background loop that takes data-log packets off a GartaRiaDevice queue and publishes each
 * packet's raw body over MQTT. Progress goes to an optional Listener. The device and the MQTT
 * client must be set before execute, because doInBackground uses them directly. lastMessage holds
 * a packet from the moment it is dequeued until its publish completes, and only then is it
 * cleared. The loop ends on the limit, on cancellation, on an interrupt, on an MQTT error or on an
 * unexpected device code.
 */
package com.gartaria.android.device.datalog;

import android.os.AsyncTask;
import android.util.Log;

import com.gartaria.android.communication.protocol.mqtt.GartaRiaMQTTClient;
import com.gartaria.android.core.kotlin.KtType;
import com.gartaria.android.device.api.client.exceptions.DeviceClientException;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.model.SinglePacket;
import com.gartaria.android.device.device.impl.response.TapResponse;
import com.gartaria.android.device.device.impl.response.UnexpectedCodeRetException;

import kotlin.UInt;

import org.eclipse.paho.client.mqttv3.MqttException;

public class DataLogEngine extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "DataLogEngine";

    private GartaRiaDevice mGartaRiaDevice;
    private GartaRiaMQTTClient mqttClient;
    private TapResponse lastMessage = null;
    private Listener mListener;
    /**
     * Default pause in milliseconds after each pass of the loop; setPeriod overrides it.
     */
    private static final long DEFAULT_DELAY_BETWEEN_TWO_DATALOG = 100;

    /**
     * The time to wait before retry getting packet when there are no packets available in device queue.
     */
    private static final long NO_MORE_PACKET_WAIT_DELAY = 5000;
    private static final long DEVICE_DISCONNECTED_WAIT = 5000;

    private long mPeriod = DEFAULT_DELAY_BETWEEN_TWO_DATALOG;
    /**
     * A negative value means no limit; otherwise the loop stops once readCount reaches this value.
     */
    private int mLimit = -1;
    private int readCount = 0;

    public DataLogEngine setMqttClient(GartaRiaMQTTClient value) {
        mqttClient = value;
        return this;
    }

    public DataLogEngine setDeviceClient(GartaRiaDevice value) {
        mGartaRiaDevice = value;
        return this;
    }

    public DataLogEngine setPeriod(long value) {
        mPeriod = value;
        return this;
    }

    public DataLogEngine setNoLimit() {
        mLimit = -1;
        return this;
    }


    @Override
    protected Void doInBackground(Void... err) {
        try {
            while ((mLimit < 0 || mLimit > readCount) && !isCancelled()) {
                Log.d(TAG, "Data log iteration " + readCount);
                // While the device is disconnected, the loop sleeps 5000 ms and skips the period
                // sleep. No read happens, so disconnected time never counts toward the limit.
                if (!mGartaRiaDevice.isConnected()) {
                    Thread.sleep(DEVICE_DISCONNECTED_WAIT);
                    continue;
                } else {
                    try {
                        lastMessage = getNextPacket();
                        publishLastPacket();
                        if (mListener != null) mListener.onPacketSent(lastMessage);
                    } catch (UnexpectedCodeRetException e) {
                        Log.i(TAG, "Check data log packet count...");
                        // This is reached when a response code is not 69 (see getNextPacket). The
                        // packet count is fetched and reported first, and then the code decides
                        // between waiting and rethrowing. A rethrow lands in the outer catch,
                        // which reports it and ends the task.
                        UInt result = mGartaRiaDevice.service.datalog.getPacketCount().get();
                        if (mListener != null) mListener.onPacketCountUpdate(KtType.toInt(result));
                        // 163: no more packets in the device queue
                        if (e.codeRet == 163) {
                            Log.d(TAG, "Waiting for more packet");
                            Thread.sleep(NO_MORE_PACKET_WAIT_DELAY);
                        } else {
                            // unexpected error code > throw...
                            throw e;
                        }
                    } catch (DeviceClientException e) {
                        // A device-client error is reported, and the loop carries on after the
                        // period sleep.
                        Log.e(TAG, "Error while reading packet due to error: " + e.getMessage(), e);
                        if (mListener != null) mListener.onGetNextPacketError(e, lastMessage);
                    } catch (MqttException e) {
                        Log.e(TAG, "Packet read from device but not sent to the cloud: " + lastMessage);
                        Log.e(TAG, "Error detail: " + e.getMessage(), e);
                        Log.i(TAG, "Cancelling data logging due to this error");
                        // cancel(true) marks the task cancelled and interrupts its thread, so the
                        // next sleep throws InterruptedException. The finally block then retries
                        // lastMessage, which still holds the unsent packet.
                        cancel(true);
                        if (mListener != null) mListener.onUploadPacketError(e, lastMessage);
                    }
                }
                Thread.sleep(mPeriod);
            }
        } catch (InterruptedException e) {
            Log.i(TAG, "Data log engine task is being interrupted!");
        } catch (Exception e) {
            // Publishing errors are caught in the loop, so what ends it here is a read from the
            // device.
            Log.e(TAG, "Unexpected error: " + e);
            if (mListener != null) mListener.onGetNextPacketError(e, lastMessage);
        } finally {
            // Retries a packet that was dequeued but never confirmed as published, so it is not
            // silently dropped on exit. Its failure is only logged: an upload failure that ended the
            // loop was reported already.
            publishLastPacketIgnoreError();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        Log.i(TAG, "Data logging task is now terminated");
    }

    private void publishLastPacketIgnoreError() {
        if (lastMessage != null) {
            try {
                Log.i(TAG, "There is a last packet to publish before stopping service: " + lastMessage);
                publishLastPacket();
            } catch (MqttException e) {
                Log.e(TAG, "PACKET LOST " + lastMessage + " due to error: " + e.getMessage(), e);
            }
        }
    }

    private void publishLastPacket() throws MqttException {
        // waitForCompletion blocks this thread until the returned token completes. If it throws,
        // lastMessage stays set so the packet can be retried.
        mqttClient.publish(lastMessage.rawBody(), 0)
                .waitForCompletion();
        lastMessage = null; // no more packet
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        Log.d(TAG, "Datalogging finished");
        super.onPostExecute(aVoid);
        // AsyncTask skips onPostExecute for a cancelled task, so a cancelled run never sends
        // onStop.
        if (mListener != null) mListener.onStop();
    }

    protected TapResponse getNextPacket() throws Exception {
        // get the packet of device queue
        TapResponse<SinglePacket> response = mGartaRiaDevice.service.datalog.dequeueOnePacket().execute();
        // readCount grows before the code check, so rejected responses still count. For example,
        // with a limit of 3, three dequeues returning code 163 end the loop.
        readCount++;
        if (mListener != null) mListener.onPacketFromDevice(response);
        // check for error in device
        response.assertCodeRetEquals(69);
        return response;
    }

    public void setListener(Listener value) {
        this.mListener = value;
    }

    public long getPeriod() {
        return mPeriod;
    }

    /**
     * A negative value disables the limit, like setNoLimit. Zero stops the loop before any read.
     */
    public DataLogEngine setLimit(int limit) {
        mLimit = limit;
        return this;
    }

    public int getLimit() {
        return mLimit;
    }


    public interface Listener {
        void onPacketSent(TapResponse packet);

        void onUploadPacketError(Exception e, TapResponse lastPacket);

        void onStop();

        void onPacketCountUpdate(int packetCount);

        void onPacketFromDevice(TapResponse packet);

        void onGetNextPacketError(Exception e, TapResponse packet);
    }
}

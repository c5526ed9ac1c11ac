/*
 * Drives a BLE link to one remote device over GATT and exposes it as a framed byte transport with
 * connect, disconnect, write and read. Caller threads start GATT operations and then poll shared
 * fields in sleep loops, while MyBluetoothGattCallback, invoked by the Bluetooth stack, fills
 * those fields in or stores a failure in lastInternalBLEError for the pollers to rethrow.
 * Connecting only brings the link up; service discovery, locating the data characteristic,
 * enabling its notifications or indications, and MTU negotiation happen before the first read or
 * write. Two service variants are handled: the legacy one moves frames as checksummed chunks, sent
 * one per write acknowledgement and reassembled on receipt, while the fast one carries a whole
 * frame in each write and each notification.
 */
package com.gartaria.android.communication.protocol.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.gartaria.android.communication.client.impl.protocol.BluetoothProtocol;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.communication.client.impl.protocol.exception.AdapterNotAvailableException;
import com.gartaria.android.communication.client.impl.protocol.exception.ProtocolNotConnectedException;
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException;
import com.gartaria.android.communication.client.impl.protocol.listener.OnConnectionStepProgress;
import com.gartaria.android.communication.protocol.ble.exception.CannotReadValueCharacteristicException;
import com.gartaria.android.communication.protocol.ble.exception.CannotSetCharacteristicNotification;
import com.gartaria.android.communication.protocol.ble.exception.CannotWriteCharacteristicException;
import com.gartaria.android.communication.protocol.ble.exception.CannotWriteDescriptorException;
import com.gartaria.android.communication.protocol.ble.exception.CharacteristicNotAvailableException;
import com.gartaria.android.communication.protocol.ble.exception.InvalidGattStatusException;
import com.gartaria.android.communication.protocol.ble.exception.ServiceNotAvailableException;
import com.gartaria.android.communication.protocol.ble.exception.UnexpectedDisconnectionException;
import com.gartaria.android.communication.protocol.ble.exception.WritePacketIsTooBigException;
import com.gartaria.android.core.buffer.ByteArrayHelper;
import com.gartaria.android.core.util.Helper;
import com.gartaria.android.device.api.client.exceptions.NotATapDeviceException;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds one GATT connection at a time in mBluetoothGatt. Every field the callback writes is a
 * handshake with a polling method, so clearing those fields in closeAndDisconnect is what lets the
 * next connection start from a known state.
 */
@RequiresApi(18)
public class BLEProtocol extends BluetoothProtocol {

    /**
     * Starting MTU after each connect and disconnect, and also the hard limit on a single chunk in
     * _writeDataChunk.
     */
    private static final int DEFAULT_MTU_SIZE = 20;
    /**
     * Size requested in prepareLwm2mService, only for the fast service, because the legacy service
     * splits frames into small chunks instead.
     */
    private static final int MAX_MTU_SIZE = 255;

    /**
     * Bound for waitForConnectionState, which closeAndDisconnect uses while waiting for the link
     * to drop.
     */
    private static final int TIMEOUT_CONNECT_DISCONNECT = 8000;
    /**
     * Default for protocolConfiguration.connectionTimeoutMillis and the fixed bound on waiting for
     * a reply in waitForData.
     */
    private static final int TIMEOUT_COM = 10000;

    @NonNull
    private static final String TAG = "BLEProtocol";

    /**
     * Capacity given to BLEPacketBuilder when reassembling incoming legacy chunks.
     */
    private static final int RECEIVED_BUFFER_LENGTH = 255;
    /**
     * Poll step for link state, service discovery, MTU change and incoming data.
     */
    public static final long CONNECT_DELAY_MILLISECONDS = 100;

    /**
     * Shorter poll step for the characteristic lookup and the descriptor write, which complete
     * quickly after discovery.
     */
    public static final long RX_TX_DELAY_MILLISECONDS = 10;

    /**
     * Bound on waiting for onMtuChanged after requestMtu.
     */
    public static final long TIMEOUT_WAIT_MTU_SIZE_CHANGED = 2000;
    /**
     * Connection priority (see {@link BluetoothGatt#requestConnectionPriority(int)}).
     * Default value: {@link BluetoothGatt#CONNECTION_PRIORITY_HIGH}
     */
    private int connectionPriority = BluetoothGatt.CONNECTION_PRIORITY_HIGH;

    @NonNull
    private final Context mContext;

    /**
     * Each gatt whose discovery setup finished without error in onServicesDiscovered is appended
     * here; nothing in this class removes entries.
     */
    @NonNull
    public final List<BluetoothGatt> bluetoothGattList;
    @NonNull
    private final BluetoothDevice mDevice;

    @NonNull
    private final BluetoothManager bluetoothManager;

    /**
     * Set to true by onServicesDiscovered once setup has been started, and cleared by
     * discoverServices and closeAndDisconnect. beforeReadWriteLwm2m reads it to decide whether
     * discovery must run again.
     */
    @NonNull
    private AtomicBoolean isServiceDiscovered;

    // BLE connections
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set by setupLwm2mService from the callback thread; waitForCharacteristicRead polls for it to
     * become non-null, and its UUID decides whether the legacy chunked path applies.
     */
    private BluetoothGattCharacteristic mSPPOverLECharacteristic;
    /**
     * Supplies maxConnectRetry for _connect, maxPacketLengthWithoutOffset for the chunk splitter
     * and checkServiceUpgrade for the service choice in onServicesDiscovered.
     */
    @NonNull
    public BLEConfig bleConfig;
    /**
     * Chooses between sendWithIndication and sendWithNotification in write; it is set during
     * service setup.
     */
    private boolean mUseIndication;
    /**
     * Set only by a successful onDescriptorWrite and polled by waitForDescriptorWrite; it is reset
     * on disconnect so that a new link must enable notifications again.
     */
    private boolean mOnDescriptorWriteSuccess;

    @Nullable
    private BLEPacketBuilder mPacketBuilder;

    @Nullable
    private byte[] mReceivedData;

    /**
     * MTU last confirmed by onMtuChanged; waitForMtuSizeChanged waits until it reaches
     * requestedMtuSize.
     */
    private int currentMTU;
    /**
     * Target of the pending MTU request. onMtuChanged lowers it to the negotiated value, so a
     * smaller grant still ends the wait.
     */
    private int requestedMtuSize;

    @Nullable
    private Exception lastInternalBLEError;

    @Nullable
    private MyBluetoothGattCallback mBluetoothGattCallback;

    @Nullable
    private BLEPacketSplitter mSendPacketChunks;
    /**
     * Receives StepCode values as connection and sending progress; it may be null, in which case
     * progress is only logged.
     */
    @Nullable
    private OnConnectionStepProgress connectionEventListener;

    /**
     * The read lock and the write lock are separate, so a read may wait for a reply while a write
     * is in progress.
     */
    private Lock readLock = new ReentrantLock();
    private Lock writeLock = new ReentrantLock();

    /**
     * Returns this so it can be chained after a factory call.
     */
    public BLEProtocol setConnectionEventListener(
        OnConnectionStepProgress connectionEventListener) {
        this.connectionEventListener = connectionEventListener;
        return this;
    }

    /**
     * Set connection priority
     * Refer to {@link BluetoothGatt#requestConnectionPriority(int)}
     *
     * @param connectionPriority see {@link BluetoothGatt#CONNECTION_PRIORITY_BALANCED}
     */
    public void setConnectionPriority(int connectionPriority) {
        this.connectionPriority = connectionPriority;
    }

    /**
     * @return connection priority
     */
    public int getConnectionPriority() {
        return connectionPriority;
    }

    /**
     * Only prepares state and resolves the system BluetoothManager, throwing IllegalStateException
     * if that service is missing; no connection is made until _connect.
     */
    public BLEProtocol(@NonNull Context context, @NonNull BluetoothDevice device) {
        this.mBluetoothGatt = null;
        this.bleConfig = new BLEConfig();
        this.mContext = context;
        this.mDevice = device;
        this.mSPPOverLECharacteristic = null;
        this.mUseIndication = false;
        this.mOnDescriptorWriteSuccess = false;
        this.mPacketBuilder = null;
        this.mReceivedData = null;
        this.currentMTU = DEFAULT_MTU_SIZE;
        this.requestedMtuSize = this.currentMTU;
        this.mBluetoothGattCallback = null;
        this.bluetoothGattList = new LinkedList<>();

        // Bounds each connection-phase wait unless a caller changes protocolConfiguration.
        this.protocolConfiguration.connectionTimeoutMillis = TIMEOUT_COM;
        this.isServiceDiscovered = new AtomicBoolean(false);

        BluetoothManager bluetoothManager = (BluetoothManager) context
            .getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            throw new IllegalStateException("Bluetooth manager is not available");
        }
        this.bluetoothManager = bluetoothManager;
    }

    /**
     * Fails with AdapterNotAvailableException when the device has no Bluetooth adapter. Otherwise
     * it builds the protocol for the device with the given hardware address.
     */
    public static BLEProtocol fromAddress(@NonNull Context context, @NonNull String address)
        throws AdapterNotAvailableException {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null)
            throw new AdapterNotAvailableException(
                "Bluetooth adapter is not available on this device");
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        return new BLEProtocol(context, device);
    }

    /**
     * Checks only that an adapter exists before wrapping the given device.
     */
    public static BLEProtocol fromDevice(@NonNull Context context, BluetoothDevice device)
        throws AdapterNotAvailableException {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null)
            throw new AdapterNotAvailableException(
                "Bluetooth adapter is not available on this device");
        return new BLEProtocol(context, device);
    }

    /**
     * The order matters: the characteristic must exist before the descriptor write can have been
     * issued, and the MTU is requested only after notifications are on. The returned time is that
     * of the descriptor wait alone.
     */
    protected long prepareLwm2mService(long alreadyElapsedTimeInMillis) throws Exception {
        long elapsedMillis = waitForCharacteristicRead(alreadyElapsedTimeInMillis,
            protocolConfiguration.connectionTimeoutMillis);
        elapsedMillis = waitForDescriptorWrite(elapsedMillis, protocolConfiguration.connectionTimeoutMillis);
        if (!isLegacyLwm2mService()) {
            // isLegacyLwm2mService dereferences mSPPOverLECharacteristic, which the first wait
            // guarantees is set.
            requestMtuSize(mBluetoothGatt, MAX_MTU_SIZE, TIMEOUT_WAIT_MTU_SIZE_CHANGED);
        }
        return elapsedMillis;
    }

    /**
     * Any failure stored by a callback during connection tears the link down before being
     * rethrown, so no half-open gatt is left behind.
     */
    private void disconnectIfErrorAndThrow() throws Exception {
        if (lastInternalBLEError != null) {
            closeAndDisconnect();
            throw lastInternalBLEError;
        }
    }

    /**
     * The wait also ends as soon as an error is stored, but it does not throw that error, so
     * _connect can still examine it for a retry. It returns the elapsed value it was given.
     */
    private long waitForAndroidBleConnection(long alreadyElapsedTimeInMillis, long timeoutInMillis)
        throws Exception {
        Log.d(TAG, "waitForAndroidBleConnection STARTING");
        waitUntilCondition(
            () -> lastInternalBLEError != null
                || getBluetoothConnectionState() == BluetoothProfile.STATE_CONNECTED, timeoutInMillis,
            CONNECT_DELAY_MILLISECONDS);
        Log.d(TAG, "waitForAndroidBleConnection DONE count = " + alreadyElapsedTimeInMillis);
        return alreadyElapsedTimeInMillis;
    }

    /**
     * Waits for onDescriptorWrite to confirm the client configuration write. It throws
     * TimeOutException or the stored callback error, and returns only the time spent in this wait.
     */
    private long waitForDescriptorWrite(long alreadyElapsedTimeInMillis, long timeoutInMillis)
        throws Exception {
        Log.v(TAG, "waitForDescriptorWrite STARTING");
        long connectCount = waitUntilConditionOrInternalError(
            () -> mOnDescriptorWriteSuccess, timeoutInMillis,
            RX_TX_DELAY_MILLISECONDS);
        Log.v(TAG, "waitForDescriptorWrite DONE count = " + connectCount);
        return connectCount;
    }

    /**
     * Waits until service setup has located the data characteristic; a stored callback error ends
     * the wait early by being thrown.
     */
    private synchronized long waitForCharacteristicRead(long alreadyElapsedTimeInMillis,
                                                        long timeoutInMillis) throws Exception {
        Log.v(TAG, "waitForCharacteristicRead STARTING");
        long connectCount = waitUntilConditionOrInternalError(() -> mSPPOverLECharacteristic != null,
            timeoutInMillis, RX_TX_DELAY_MILLISECONDS);
        Log.v(TAG, "waitForCharacteristicRead DONE count = " + connectCount);
        return connectCount;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void _connect() throws Exception {
        try {
            int retry = 0;
            boolean needToRetry = true;
            long elapsedMillis = 0;
            // A fresh link starts at the default MTU, so a size negotiated on a previous link must
            // not carry over.
            currentMTU = DEFAULT_MTU_SIZE;
            lastInternalBLEError = null;
            while (needToRetry && retry <= this.bleConfig.maxConnectRetry) {
                needToRetry = false;
                connectToGatt();
                elapsedMillis = waitForAndroidBleConnection(elapsedMillis,
                    protocolConfiguration.connectionTimeoutMillis);
                if (retry < this.bleConfig.maxConnectRetry
                    && lastInternalBLEError instanceof InvalidGattStatusException
                    && ((InvalidGattStatusException) lastInternalBLEError).getStatus() == 133) {
                    Log.w(TAG, "Retry after GATT_ERROR", lastInternalBLEError);
                    retry++;
                    // Clears the error so that the next wait is not ended at once by the error
                    // from the failed attempt.
                    lastInternalBLEError = null;
                    needToRetry = true;
                }
            }
            disconnectIfErrorAndThrow();
            // A negative connection timeout disables this check, matching the unbounded waits in
            // waitUntilCondition.
            if (protocolConfiguration.connectionTimeoutMillis >= 0
                && elapsedMillis >= protocolConfiguration.connectionTimeoutMillis) {
                Log.d(TAG, "waitForCharacteristicRead() => Timeout exception");
                throw new TimeOutException("BLE connection Timeout");
            }
            Log.d(TAG, "Connection successful (nb retry=" + retry + ")");
        } catch (Exception e) {
            // Every failure path closes the gatt, so the next _connect calls connectGatt again
            // instead of reusing a broken object.
            closeAndDisconnect();
            throw e;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void _disconnect() throws Exception {
        try {
            currentMTU = DEFAULT_MTU_SIZE;
            cancelPendingOperations();
            closeAndDisconnect();
        } finally {
            mOnDescriptorWriteSuccess = false;
            lastInternalBLEError = null;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized void write(byte[] data) throws Exception {
        if (data == null) {
            Log.w(TAG, "Writing null data. Skip...");
            return;
        }
        if (data.length > 245) {
            throw new IllegalArgumentException(
                "Maximum frame size with ble is 245 bytes (found " + data.length
                    + " bytes)");
        }
        // May run service discovery and the full preparation sequence, so the first write after
        // connect can block for several timeouts.
        beforeReadWriteLwm2m();

        /*
         * Wait until we are the only thread allowed to write stuff
         */
        if (writeLock.tryLock(15, TimeUnit.SECONDS)) {
            // Any unread frame, or partly reassembled frame, belongs to an earlier exchange;
            // dropping it ensures that the next read returns the reply to this write.
            if (mReceivedData != null) {
                Log.w(TAG, "new write command but not all data have been received");
                mReceivedData = null;
                mPacketBuilder = null;
            }
            try {
                if (mUseIndication) {
                    sendWithIndication(data);
                } else {
                    sendWithNotification(data);
                }
            } finally {
                writeLock.unlock();
            }
        }
    }

    /**
     * Discovery runs only while the flag is false. Preparation runs on every call, but its waits
     * return at once when the characteristic is set, the descriptor is confirmed and the MTU
     * already meets the request.
     */
    private void beforeReadWriteLwm2m() throws Exception {
        if (!isServiceDiscovered.get()) {
            discoverServices();
        }
        prepareLwm2mService(0);
        assertLwm2mServicePrepared();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public byte[] read() throws Exception {
        beforeReadWriteLwm2m();
        byte[] data = null;
        if (readLock.tryLock(15, TimeUnit.SECONDS)) {
            try {
                data = waitForData();
            } finally {
                readLock.unlock();
            }
        } else {
            throw new TimeOutException("While waiting for BLE write");
        }
        Log.d(TAG, "Received: 0x" + Helper.ByteArrayToHexString(data));
        return data;
    }

    /**
     * The one-element array lets the lambda record the exact frame it found non-null, so the frame
     * returned is the same one the condition saw even if the callback replaces mReceivedData
     * afterwards.
     */
    private byte[] waitForData() throws Exception {
        try {
            final byte[][] received = new byte[1][];
            waitUntilConditionOrInternalError(() -> (received[0] = mReceivedData) != null, TIMEOUT_COM,
                CONNECT_DELAY_MILLISECONDS);
            Log.d(TAG, "Read stream has " + received[0].length + " bytes of data");
            return ByteArrayHelper.copy(received[0]);
        } finally {
            // Cleared in finally, so that after a timeout or a stored error the next read does not
            // pick up a frame or partial chunks from this exchange.
            mReceivedData = null;
            BLEPacketBuilder packetBuilder = this.mPacketBuilder;
            if (packetBuilder != null) {
                packetBuilder.reset();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void connectToGatt() throws AdapterNotAvailableException {

        if (mBluetoothGattCallback == null) {
            mBluetoothGattCallback = new MyBluetoothGattCallback();
        }
        if (mBluetoothGatt != null) {
            Log.w(TAG, "connectToGatt() Reusing previous connection " + mBluetoothGatt);
            switch (getBluetoothConnectionState()) {
                case BluetoothProfile.STATE_CONNECTED:
                    return;
                case BluetoothProfile.STATE_DISCONNECTED:
                    mBluetoothGatt.connect();
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    throw new IllegalStateException("Already disconnecting");
            }
        } else {
            notifyStepProgress(StepCode.CONNECT_TO_GATT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = mDevice
                    .connectGatt(mContext, false, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = mDevice.connectGatt(mContext, false, mBluetoothGattCallback);
            }
        }
        if (mBluetoothGatt == null) {
            throw new AdapterNotAvailableException("Bluetooth gatt is not available");
        }

        Log.i(TAG, "connectToGatt() with " + mBluetoothGatt);
    }

    private void notifyStepProgress(int stepCode) {
        notifyStepProgress(stepCode, null);
    }

    /**
     * The listener is copied into a local first, so a concurrent setConnectionEventListener(null)
     * cannot cause a null call between the check and the use.
     */
    private void notifyStepProgress(int stepCode, Object payload) {
        Log.i(TAG, "notifyStepProgress() code = " + stepCode + "; payload= " + payload);
        OnConnectionStepProgress listener = this.connectionEventListener;
        if (listener != null) {
            listener.onStepProgress(stepCode, payload);
        }
    }

    /**
     * Uses writes with response. On the legacy service the data goes out as a single chunk and so
     * must fit within 20 bytes; on the fast service the whole frame is written at once.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized void sendWithIndication(byte[] data)
        throws CannotWriteCharacteristicException, WritePacketIsTooBigException {
        assertLwm2mServicePrepared();
        mSPPOverLECharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (mustChunkPackets(data)) {
            // BUFFER will receive the chunks as they come
            _writeDataChunk(data);
        } else {
            // Use classic Lwm2m
            _writeData(data);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized void sendWithNotification(@NonNull byte[] data)
        throws CannotWriteCharacteristicException, WritePacketIsTooBigException {
        assertLwm2mServicePrepared();
        if (mustChunkPackets(data)) {
            // BUFFER will receive the chunks as they come
            if (mSendPacketChunks != null) {
                throw new IllegalStateException("There are already data being sent");
            }
            mSendPacketChunks = BLEPacketSplitter
                .wrapWithChecksum(data, this.bleConfig.maxPacketLengthWithoutOffset);
            sendNextPacketChunk();
        } else {
            // Use classic Lwm2m
            mSPPOverLECharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            _writeData(data);
        }
    }

    /**
     * The result depends only on which service is in use; a frame larger than the current MTU is
     * only logged. Null data is allowed, as onCharacteristicWrite passes it just to ask which
     * service is active.
     */
    private boolean mustChunkPackets(@Nullable byte[] data) {
        if (data != null && data.length > currentMTU) {
            Log.w(TAG, "Trying to send date size " + data.length + " > mtu " + currentMTU);
        }
        return isLegacyLwm2mService();
    }

    /**
     * Requires mSPPOverLECharacteristic to be set, which the callers ensure through service
     * preparation.
     */
    private boolean isLegacyLwm2mService() {
        return mSPPOverLECharacteristic.getUuid()
            .compareTo(Constants.CHARACTERISTIC_SPP_Over_LE_BUFFER) == 0;
    }

    /**
     * Ends when onMtuChanged sets currentMTU, or earlier with the stored error when the MTU change
     * reports a failed status.
     */
    private void waitForMtuSizeChanged(long timeoutInMillis) throws Exception {
        waitUntilConditionOrInternalError(() -> currentMTU >= this.requestedMtuSize, timeoutInMillis,
            CONNECT_DELAY_MILLISECONDS);
    }

    /**
     * Reports the current packet number as progress payload, then writes the next chunk without
     * response.
     */
    private void sendNextPacketChunk()
        throws WritePacketIsTooBigException, CannotWriteCharacteristicException {
        notifyStepProgress(StepCode.SEND_PACKET_CHUNK, mSendPacketChunks.getCurrentPacketNumber());
        mSPPOverLECharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // The next chunk is sent from onCharacteristicWrite
        _writeDataChunk(mSendPacketChunks.getNextPacket());
    }

    /**
     * Rejects any chunk longer than DEFAULT_MTU_SIZE (20 bytes) with WritePacketIsTooBigException
     * rather than sending it truncated.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private synchronized void _writeDataChunk(byte[] packet)
        throws CannotWriteCharacteristicException, WritePacketIsTooBigException {
        Log.d(TAG, "_writeDataChunk: packet = 0x" + Helper.ByteArrayToHexString(packet) + " (size = " + packet.length + ")");
        if (packet.length > DEFAULT_MTU_SIZE) {
            throw new WritePacketIsTooBigException(packet);
        }
        _writeData(packet);
    }

    /**
     * A false result from writeCharacteristic means the stack did not queue the write; it is
     * reported as CannotWriteCharacteristicException and not retried.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private synchronized void _writeData(byte[] packet) throws CannotWriteCharacteristicException {
        Log.d(TAG, "_writeData ... packet = 0x" + Helper.ByteArrayToHexString(packet) + " (size = " + packet.length + ")");
        // send packet
        mSPPOverLECharacteristic.setValue(packet);
        if (!mBluetoothGatt.writeCharacteristic(mSPPOverLECharacteristic)) {
            Log.w(TAG, "Cannot write on characteristic on first try. WRITE ENABLED: " + isWritableCharacteristic()
                + "/ Write type: " + mSPPOverLECharacteristic.getWriteType());
            throw new CannotWriteCharacteristicException(mBluetoothGatt, mSPPOverLECharacteristic);
        }
        Log.d(TAG, "_writeData OK !" + " packet = 0x" + Helper.ByteArrayToHexString(packet) + " (size = " + packet.length + ")");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private synchronized boolean isWritableCharacteristic() {
        return (mSPPOverLECharacteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }

    @Override
    public HostProtocol getType() {
        return HostProtocol.BLE;
    }

    /**
     * Asks the link to drop and waits for the disconnected state before close.
     * UnexpectedDisconnectionException is ignored here because the disconnect callback stores
     * exactly that error, and the wait rethrows it. Other failures are logged and close still
     * runs. The finally block clears every piece of link state, even when the gatt was already
     * null.
     */
    private synchronized void closeAndDisconnect() {
        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                try {
                    waitForConnectionState(BluetoothProfile.STATE_DISCONNECTED);
                } catch (UnexpectedDisconnectionException unexpectedDisconnectionException) {

                } catch (Exception e) {
                    Log.e(TAG, "Cannot disconnect properly", e);
                }
                mBluetoothGatt.close();
            }
        } finally {
            mBluetoothGatt = null;
            mSPPOverLECharacteristic = null;
            mOnDescriptorWriteSuccess = false;
            mSendPacketChunks = null;
            mReceivedData = null;
            if (mPacketBuilder != null) {
                mPacketBuilder.reset();
            }
            this.isServiceDiscovered.set(false);
            // Reported on every call, including calls made from the disconnect callback.
            setConnectionStatus(ConnectionState.DISCONNECTED);
        }

    }

    /**
     * Polls the BluetoothManager state every CONNECT_DELAY_MILLISECONDS for up to
     * TIMEOUT_CONNECT_DISCONNECT.
     */
    private long waitForConnectionState(int connectionState) throws Exception {
        return waitUntilConditionOrInternalError(
            () -> getBluetoothConnectionState() == connectionState, TIMEOUT_CONNECT_DISCONNECT,
            CONNECT_DELAY_MILLISECONDS);
    }

    /**
     * @return waited time in milliseconds until the condition was met
     */
    private int waitUntilCondition(Callable<Boolean> mPredicate, long timeoutInMillis,
                                   long waitTimeInMillis) throws Exception {
        int i = 0;

        while ((timeoutInMillis < 0 || i < timeoutInMillis) && !mPredicate.call()) {
            Thread.sleep(waitTimeInMillis);
            i += waitTimeInMillis;
        }
        if (timeoutInMillis >= 0 && i >= timeoutInMillis) {
            throw new TimeOutException("BLE timeout");
        }
        return i;
    }

    /**
     * Waits for the condition and throws the last internal BLE error if one occurred meanwhile
     *
     * @return waited time in milliseconds until the condition was met
     */
    private long waitUntilConditionOrInternalError(Callable<Boolean> mPredicate, long timeoutInMillis,
                                                   long waitTimeInMillis) throws Exception {
        long elapsedTime = waitUntilCondition(() -> lastInternalBLEError != null || mPredicate.call(),
            timeoutInMillis, waitTimeInMillis);
        Exception internalError = lastInternalBLEError;
        if (internalError != null) {
            throw internalError;
        }
        return elapsedTime;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BluetoothGattCharacteristic getCharacteristic(@NonNull BluetoothGatt gatt,
                                                         @NonNull UUID svcUuid, @NonNull UUID charUuid)
        throws ServiceNotAvailableException, CharacteristicNotAvailableException {
        BluetoothGattService service = gatt.getService(svcUuid);
        if (service == null) {
            Log.e(TAG, "Bluetooth service " + svcUuid + " is null");
            throw new ServiceNotAvailableException(svcUuid);
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(charUuid);
        if (characteristic == null) {
            throw new CharacteristicNotAvailableException(svcUuid, charUuid);
        }
        return characteristic;
    }

    /**
     * True when either the legacy or the fast data service is present on the connected gatt. It
     * throws if no gatt exists or the link is not connected.
     */
    public boolean hasGartariaBufferService() {
        assertBleConnnected();
        if (mBluetoothGatt.getService(Constants.SERVICE_SPP_OVER_LE) != null
            || mBluetoothGatt.getService(Constants.SERVICE_SPP_OVER_LE_FAST) != null) {
            return true;
        }
        return false;
    }

    public void enableCharacteristicNotification(UUID svcUuid, UUID charUuid, byte[] indicationData)
        throws Exception {
        setCharacteristicNotification(svcUuid, charUuid, true, indicationData);
    }

    /**
     * Enables delivery locally first, then writes the client configuration descriptor. A true
     * return only means the write was queued; its result arrives in onDescriptorWrite, which sets
     * mOnDescriptorWriteSuccess.
     */
    public void setCharacteristicNotification(UUID svcUuid, UUID charUuid, boolean enabled,
                                              byte[] indicationData) throws Exception {
        Log.d(TAG, "setCharacteristicNotification... svcUuid = " + svcUuid + ", charUuid = " + charUuid +
            ", enabled = " + enabled + ", indication = " + Helper.ByteArrayToHexString(indicationData));
        BluetoothGattCharacteristic characteristic = getCharacteristic(mBluetoothGatt, svcUuid,
            charUuid);
        boolean result = mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        if (!result) {
            Log.e(TAG, "setCharacteristicNotification FAILED");
            throw new CannotSetCharacteristicNotification(characteristic);
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
            Constants.CLIENT_CHARACTERISTIC_CONFIGURATION_DESC_UUID);
        // Disabling always writes the standard disable value, while enabling writes the caller's
        // bytes, which select notification or indication.
        descriptor.setValue(
            !enabled ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE : indicationData);
        if (!mBluetoothGatt.writeDescriptor(descriptor)) {
            // Fix android caching issue of services (not all of them though)
            BLEUtility.refreshDeviceCache(this.mBluetoothGatt);
            throw new CannotWriteDescriptorException(descriptor);
        }
        Log.i(TAG, "setCharacteristicNotification() SUCCESS");
    }

    /**
     * A missing gatt gives IllegalStateException, while an existing gatt that is not connected
     * gives ProtocolNotConnectedException.
     */
    private void assertBleConnnected() throws ProtocolNotConnectedException {
        if (mBluetoothGatt == null) {
            throw new IllegalStateException("Bluetooth gatt is not connected yet");
        }
        if (getBluetoothConnectionState() != BluetoothProfile.STATE_CONNECTED) {
            throw new ProtocolNotConnectedException();
        }
    }

    /**
     * Tears the link down before throwing, so a caller that finds the service unprepared must
     * connect again.
     */
    private synchronized void assertLwm2mServicePrepared() {
        if (mBluetoothGatt == null || mSPPOverLECharacteristic == null) {
            closeAndDisconnect();
            throw new ProtocolNotConnectedException();
        }
    }

    /**
     * The flag is cleared before discovery starts, so the wait depends on this round's
     * onServicesDiscovered. A device without either data service is rejected with
     * NotATapDeviceException.
     */
    public long discoverServices() throws Exception {
        assertBleConnnected();
        isServiceDiscovered.set(false);
        Log.i(TAG, "Bluetooth is now connected to device. Start service discovery");
        mBluetoothGatt.discoverServices();
        long elapsedMillis = 0;

        // wait until service discovery complete
        elapsedMillis = waitForServiceDiscovery(elapsedMillis,
            protocolConfiguration.connectionTimeoutMillis);

        if (!hasGartariaBufferService()) {
            throw new NotATapDeviceException("BLE service for communication is missing");
        }
        return elapsedMillis;
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return this.mDevice;
    }

    /**
     * Asks the system BluetoothManager for the GATT profile state of the device, so it reflects
     * the link even when mBluetoothGatt is null.
     */
    private int getBluetoothConnectionState() {
        return bluetoothManager.getConnectionState(mDevice, BluetoothProfile.GATT);
    }

    private long waitForServiceDiscovery(long alreadyElapsedTimeInMillis, long timeoutInMillis)
        throws Exception {
        // Polls the discovery flag and throws a stored error. The elapsed time returned includes
        // the time already spent.
        long count = waitUntilConditionOrInternalError(() -> {
                return isServiceDiscovered.get();
            }, timeoutInMillis,
            CONNECT_DELAY_MILLISECONDS
        );
        return count + alreadyElapsedTimeInMillis;
    }

    /**
     * Runs only on API 21 and above, and only when the current MTU is below the target. For
     * example, with currentMTU at 20 and a target of 255 it sends the request; if onMtuChanged
     * reports 185, both fields become 185 and the wait ends.
     */
    private void requestMtuSize(BluetoothGatt gatt, int mtuSize, long timemoutInMillis)
        throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            currentMTU < mtuSize) {
            Log.d(TAG, "request mtu size: " + mtuSize);
            this.requestedMtuSize = mtuSize;
            gatt.requestMtu(mtuSize);
            waitForMtuSizeChanged(timemoutInMillis);
        }
    }

    /**
     * The legacy service always uses notifications when set up through this path.
     */
    private void setupLwm2mService(BluetoothGatt gatt, boolean useIndication) throws Exception {
        setupLwm2mService(gatt, useIndication, Constants.SERVICE_SPP_OVER_LE,
            Constants.CHARACTERISTIC_SPP_Over_LE_BUFFER);
    }

    /**
     * Stores the chosen mode and characteristic before enabling, so waitForCharacteristicRead can
     * finish even while the descriptor write is still pending.
     */
    private void setupLwm2mService(BluetoothGatt gatt, boolean useIndication, UUID serviceUuid,
                                   UUID charUuid)
        throws Exception {
        mUseIndication = useIndication;
        mSPPOverLECharacteristic = getCharacteristic(gatt, serviceUuid, charUuid);
        enableCharacteristicNotification(
            serviceUuid,
            charUuid,
            useIndication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        );
    }

    /**
     * Values passed to OnConnectionStepProgress; only SEND_PACKET_CHUNK carries a payload, the
     * current packet number.
     */
    public interface StepCode {

        int CONNECT_TO_GATT = 1;
        int CONNECTING_TO_GATT = 2;
        int CONNECTED_TO_GATT = 3;
        int SERVICE_DISCOVERED = 4;
        int READ_CHARACTERISTIC_UPGRADE_APP_INFO = 5;
        int READ_CHARACTERISTIC_SPP_OVER_LE = 6;
        int SEND_PACKET_CHUNK = 7;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private class MyBluetoothGattCallback extends BluetoothGattCallback {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(TAG, "onConnectionStateChange(): status=" + status + ", newState: " + newState);
            // A failed status is stored, but the state switch below still runs, so a failed
            // disconnect also triggers teardown.
            checkGattStatusCode(gatt, status);

            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    notifyStepProgress(StepCode.CONNECTED_TO_GATT);
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    notifyStepProgress(StepCode.CONNECTING_TO_GATT);
                    break;
                // A disconnect with no earlier error is recorded as unexpected, so any caller
                // waiting on a condition stops and sees it; an earlier, more specific error is
                // kept.
                case BluetoothProfile.STATE_DISCONNECTED:
                    if (lastInternalBLEError == null) {
                        lastInternalBLEError = new UnexpectedDisconnectionException();
                    }
                    closeAndDisconnect();
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    setConnectionStatus(ConnectionState.DISCONNECTING);
                    break;
                default:
                    if (lastInternalBLEError == null) {
                        lastInternalBLEError = new UnexpectedDisconnectionException();
                    }
                    closeAndDisconnect();
                    break;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, "onServicesDiscovered received: '" + status + "' for gatt " + gatt);
            if (!checkGattStatusCode(gatt, status)) return;

            try {
                notifyStepProgress(StepCode.SERVICE_DISCOVERED);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.d(TAG, "Setting priority to '" + connectionPriority + "' for gatt: " + gatt.toString());
                    gatt.requestConnectionPriority(connectionPriority);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    gatt.getService(Constants.SERVICE_SPP_OVER_LE_FAST) != null) {
                    setupLwm2mService(gatt, false, Constants.SERVICE_SPP_OVER_LE_FAST,
                        Constants.CHARACTERISTIC_SPP_Over_LE_BUFFER_FAST);
                    Log.d(TAG, "Using LWM2M service 2");
                } else if (bleConfig.checkServiceUpgrade
                    && gatt.getService(Constants.SERVICE_UPGRADE_UUID) != null) {
                    BluetoothGattCharacteristic characteristic =
                        getCharacteristic(gatt, Constants.SERVICE_UPGRADE_UUID,
                            Constants.CHARACTERISTIC_UPGRADE_APP_INFO);
                    Log.d(TAG, "Using LWM2M service 1 (legacy)");
                    // setup continues in onCharacteristicRead
                    if (!gatt.readCharacteristic(characteristic)) {
                        throw new CannotReadValueCharacteristicException(gatt, characteristic);
                    }
                } else {
                    Log.d(TAG, "Using LWM2M service 1 (legacy)");
                    setupLwm2mService(gatt, false);
                }
                bluetoothGattList.add(gatt);
                // Set last, so a failure during setup leaves the flag false and the stored error
                // ends the discovery wait instead.
                isServiceDiscovered.set(true);
            } catch (Exception e) {
                lastInternalBLEError = e;
            }

        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            Log.d(TAG,
                "onCharacteristicRead: status:" + status + ". characteristic: " + characteristic.getUuid()
                    + ". Gatt: " + gatt);
            if (!checkGattStatusCode(gatt, status))
                return;
            try {
                Log.d(TAG, "onCharacteristicRead: SUCCESS => " + characteristic);
                if (characteristic.getUuid().compareTo(Constants.CHARACTERISTIC_UPGRADE_APP_INFO)
                    == 0) {
                    notifyStepProgress(StepCode.READ_CHARACTERISTIC_UPGRADE_APP_INFO);
                    byte[] characteristicValueBuffer = characteristic.getValue();
                    byte majorVersion = characteristicValueBuffer[2];
                    byte minorVersion = characteristicValueBuffer[3];
                    Log.d(TAG,
                        "onCharacteristicRead: BLE firmware version v" + majorVersion + "." +
                            minorVersion);
                    mUseIndication = !BLEUtility.firmwareHasNotification(majorVersion, minorVersion);
                    setupLwm2mService(gatt, mUseIndication);
                    // Continue in onDescriptorWrite
                }
            } catch (Exception e) {
                lastInternalBLEError = e;
            }
        }

        /**
         * Shared by every callback; it turns any status other than GATT_SUCCESS into a stored
         * InvalidGattStatusException and tells the caller to stop.
         */
        private boolean checkGattStatusCode(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "onCharacteristicRead ERROR");
                lastInternalBLEError = new InvalidGattStatusException(gatt, status);
                return false;
            }
            return true;
        }

        @Override
        public synchronized void onCharacteristicChanged(BluetoothGatt gatt,
                                                         BluetoothGattCharacteristic characteristic) {
            try {
                byte[] characteristicValueBuffer = characteristic.getValue();
                Log.d(TAG,
                    "onCharacteristicChanged characteristic: " + characteristic.getUuid() + ". Gatt: " + gatt +
                        ", data: " + (characteristicValueBuffer != null ? Helper.ByteArrayToHexString(characteristicValueBuffer) : "NULL"));

                if (characteristic.equals(mSPPOverLECharacteristic)) {
                    if (characteristicValueBuffer == null || characteristicValueBuffer.length == 0) {
                        Log.e(TAG, "Received null data on characteristic " + mSPPOverLECharacteristic
                            .getUuid());
                    } else {
                        Log.d(TAG, mSPPOverLECharacteristic.getUuid() + " received data: " + Helper
                            .ByteArrayToHexString(characteristicValueBuffer));
                        byte[] receivedData = null;
                        if (!mustChunkPackets(characteristicValueBuffer)) {
                            // Use classic Lwm2m
                            mReceivedData = characteristicValueBuffer;
                        } else {
                            // BUFFER will receive the chunks as they come
                            if (mPacketBuilder == null) {
                                mPacketBuilder = new BLEPacketBuilder(RECEIVED_BUFFER_LENGTH);
                            }
                            mPacketBuilder.append(characteristicValueBuffer);
                            if (mPacketBuilder.hasAllChunks()) {
                                receivedData = mPacketBuilder.getData();
                                if (!mPacketBuilder.isChecksumValid()) {
                                    Log.e(TAG, "Checksum is not valid (expected " +
                                        (int) mPacketBuilder.readChecksumInData() + " but found " +
                                        (int) mPacketBuilder.computeChecksum() + "). Adding wrong checksum APDU error code." +
                                        "Original frame: " + Helper.ByteArrayToHexString(receivedData));
                                    // When the checksum does not match, the frame is still
                                    // delivered, but its last two bytes are replaced by 0x66 0x02,
                                    // so the reader sees those bytes instead of an exception.
                                    receivedData[receivedData.length - 2] = (byte) 0x66;
                                    receivedData[receivedData.length - 1] = (byte) 0x02;
                                }
                                Log.i(TAG, "RECEIVED ALL CHUNKS: " + mPacketBuilder);
                                mReceivedData = receivedData;
                            } else {
                                Log.d(TAG, "RECEIVED NEW CHUNK! ");
                                // Returns without publishing, so waitForData keeps waiting until
                                // the last chunk arrives.
                                return;
                            }
                        }
                    }
                } else {
                    Log.w(TAG, "Received data on characteristic, but not action defined");
                }
            } catch (Exception e) {
                Log.e(TAG, "Unexpected error:", e);
                lastInternalBLEError = e;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            Log.d(TAG,
                "onCharacteristicWrite() status: " + status + ". characteristic: " + characteristic + ". Gatt: " +
                    gatt);
            if (!checkGattStatusCode(gatt, status)) {
                Log.e(TAG, "onCharacteristicWrite error with code " + status);
                return;
            }
            Log.d(TAG, "onCharacteristicWrite: SUCCESS ");
            try {
                if (!mUseIndication && mustChunkPackets(null)) {
                    // send next chunk
                    if (mSendPacketChunks == null) {
                        throw new IllegalStateException("mSendPacketChunks should not be null");
                    }
                    synchronized (mSendPacketChunks) {
                        if (mSendPacketChunks.hasNextPacket()) {
                            sendNextPacketChunk();
                        } else {
                            // Clearing the sequence after the last acknowledged chunk is what
                            // allows the next chunked sendWithNotification.
                            mSendPacketChunks = null;
                        }
                    }
                }
            } catch (Exception e) {
                lastInternalBLEError = e;
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {
            Log.d(TAG,
                "onDescriptorWrite() status: " + status + ". Characteristic: " + descriptor
                    .getCharacteristic().getUuid() + ", descriptor value: " + Helper.ByteArrayToHexString(
                    descriptor.getValue()) + ". Gatt: " + gatt);

            if (!checkGattStatusCode(gatt, status)) {
                Log.e(TAG, "onDescriptorWrite FAILED: " + status);
                lastInternalBLEError = new CannotWriteDescriptorException(descriptor);
            } else {
                Log.d(TAG, "onDescriptorWrite: SUCCESS ");
                mOnDescriptorWriteSuccess = true;
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.d(TAG, "onMtuChanged() status: " + status + ". mtu: " + mtu + ". Gatt: " + gatt);
            if (!checkGattStatusCode(gatt, status)) {
                Log.e(TAG, "onMtuChanged FAILED: " + status);
                return;
            }
            // A failed MTU change stores an error, which makes waitForMtuSizeChanged throw instead
            // of waiting out its timeout. The negotiated size answers the request, even when it is
            // smaller than the size asked for.
            currentMTU = mtu;
            requestedMtuSize = mtu;
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            Log.d(TAG, "onPhyUpdate");
            if (!checkGattStatusCode(gatt, status)) {
                Log.e(TAG, "onPhyUpdate FAILED: " + status);
                return;
            }
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            Log.d(TAG, "onPhyRead");
            if (!checkGattStatusCode(gatt, status)) {
                Log.e(TAG, "onPhyRead FAILED: " + status);
                return;
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                     int status) {
            Log.d(TAG, "onDescriptorRead");
            if (!checkGattStatusCode(gatt, status)) {
                Log.e(TAG, "onDescriptorRead FAILED: " + status);
                return;
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            Log.d(TAG, "onReliableWriteCompleted");
            if (!checkGattStatusCode(gatt, status)) {
                Log.e(TAG, "onReliableWriteCompleted FAILED: " + status);
                return;
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Log.d(TAG, "onReadRemoteRssi");
            if (!checkGattStatusCode(gatt, status)) {
                Log.e(TAG, "onReadRemoteRssi FAILED: " + status);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "BLEProtocol{" + getConnectionStatus().toString() +
            ", mDevice=" + mDevice +
            '}';
    }

    private void cancelPendingOperations() {
    }
}

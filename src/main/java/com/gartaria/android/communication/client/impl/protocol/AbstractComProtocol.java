package com.gartaria.android.communication.client.impl.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the transports: connect() and disconnect() run the transport's _connect() and
 * _disconnect() and move the state through CONNECTING/CONNECTED and DISCONNECTING/DISCONNECTED,
 * telling the listeners of each change. send() is a write followed by a read.
 */
public abstract class AbstractComProtocol implements ComProtocol {

    /**
     * Timeouts of one protocol, in milliseconds.
     */
    public static class Configuration {
        public long connectionTimeoutMillis = 10000;
        public long sendTimeoutMillis = 10000;
    }

    protected final Configuration protocolConfiguration = new Configuration();

    private volatile ConnectionState connectionStatus = ConnectionState.DISCONNECTED;
    private Throwable lastError;
    private boolean disconnectRequested;
    private boolean unwantedDisconnection;

    private final List<OnConnectionStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<OnNewMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    protected abstract void _connect() throws Exception;

    protected abstract void _disconnect() throws Exception;

    public Configuration getConfiguration() {
        return protocolConfiguration;
    }

    @Override
    public void connect() throws Exception {
        disconnectRequested = false;
        setConnectionStatus(ConnectionState.CONNECTING);
        try {
            _connect();
        } catch (Exception e) {
            lastError = e;
            setConnectionStatus(ConnectionState.DISCONNECTED);
            throw e;
        }
        setConnectionStatus(ConnectionState.CONNECTED);
    }

    @Override
    public void disconnect() throws Exception {
        disconnectRequested = true;
        setConnectionStatus(ConnectionState.DISCONNECTING);
        try {
            _disconnect();
        } finally {
            setConnectionStatus(ConnectionState.DISCONNECTED);
        }
    }

    /**
     * Disconnects, keeping any error as the last error instead of throwing it.
     */
    public void disconnectIgnoreError() {
        try {
            disconnect();
        } catch (Exception e) {
            lastError = e;
        }
    }

    /**
     * One request at a time: the pages of a device screen call it from several threads, and each
     * request's response must be read before the next is written.
     */
    @Override
    public byte[] send(byte[] data) throws Exception {
        synchronized (sendLock) {
            write(data);
            return read();
        }
    }

    /** Not the protocol itself: a transport may take its own lock while a response comes in. */
    private final Object sendLock = new Object();

    @Override
    public boolean isConnected() {
        return connectionStatus == ConnectionState.CONNECTED;
    }

    @Override
    public ConnectionState getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Listeners hear of a real change only. The link counts as lost unwanted when it goes down
     * without disconnect() having been called.
     */
    protected void setConnectionStatus(ConnectionState newState) {
        ConnectionState oldState = connectionStatus;
        if (oldState == newState) {
            return;
        }
        connectionStatus = newState;
        if (newState == ConnectionState.CONNECTED) {
            unwantedDisconnection = false;
        } else if (newState == ConnectionState.DISCONNECTED && !disconnectRequested
            && (oldState == ConnectionState.CONNECTED || oldState == ConnectionState.DISCONNECTING)) {
            unwantedDisconnection = true;
        }
        for (OnConnectionStatusChangeListener listener : statusListeners) {
            listener.onConnectionStatusChange(newState, oldState);
        }
    }

    /**
     * True when the last link was lost without disconnect() being called.
     */
    public boolean isUnwantedDisconnection() {
        return unwantedDisconnection;
    }

    @Override
    public Throwable getLastError() {
        return lastError;
    }

    protected void notifyError(Throwable e) {
        lastError = e;
        for (OnErrorListener listener : errorListeners) {
            listener.onError(e);
        }
    }

    protected void notifyNewMessage(byte[] message) {
        for (OnNewMessageListener listener : messageListeners) {
            listener.onNewMessage(message);
        }
    }

    @Override
    public void addOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void removeOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        statusListeners.remove(listener);
    }

    @Override
    public void addOnErrorListener(OnErrorListener listener) {
        errorListeners.add(listener);
    }

    @Override
    public void removeOnErrorListener(OnErrorListener listener) {
        errorListeners.remove(listener);
    }

    @Override
    public void addOnNewMessageListener(OnNewMessageListener listener) {
        messageListeners.add(listener);
    }

    @Override
    public void removeOnNewMessageListener(OnNewMessageListener listener) {
        messageListeners.remove(listener);
    }
}

package com.gartaria.android.communication.client.impl.protocol;

/**
 * A transport to a tap: connect, exchange raw frames, and report its state, errors and the
 * messages it receives unasked.
 */
public interface ComProtocol {

    void connect() throws Exception;

    void disconnect() throws Exception;

    boolean isConnected();

    /**
     * Writes a request and returns the answer read back.
     */
    byte[] send(byte[] data) throws Exception;

    void write(byte[] data) throws Exception;

    byte[] read() throws Exception;

    /**
     * Writes without waiting for an answer; transports that answer asynchronously override it.
     */
    default void sendAsync(byte[] data, IOnEvent<byte[]> event) {
    }

    ConnectionState getConnectionStatus();

    HostProtocol getType();

    /**
     * The last error this protocol met, or null.
     */
    Throwable getLastError();

    void addOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener);

    void removeOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener);

    void addOnErrorListener(OnErrorListener listener);

    void removeOnErrorListener(OnErrorListener listener);

    void addOnNewMessageListener(OnNewMessageListener listener);

    void removeOnNewMessageListener(OnNewMessageListener listener);

    interface OnConnectionStatusChangeListener {
        /**
         * oldState is null when there was no previous protocol.
         */
        void onConnectionStatusChange(ConnectionState newState, ConnectionState oldState);
    }

    interface OnErrorListener {
        void onError(Throwable e);
    }

    /**
     * Receives the messages that arrive without a request, such as relayed frames.
     */
    interface OnNewMessageListener {
        void onNewMessage(byte[] message);
    }

    interface IOnEvent<T> {
    }
}

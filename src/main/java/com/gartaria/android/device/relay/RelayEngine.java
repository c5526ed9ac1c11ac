package com.gartaria.android.device.relay;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import androidx.annotation.Nullable;

import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolInfo;
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException;
import com.gartaria.android.communication.protocol.socket.SocketServerProtocol;

import java.util.concurrent.TimeoutException;

/**
 * Relays frames between a source transport (the phone-side TCP server, an MQTT broker or a
 * WebSocket) and the target TAP on its current transport: each frame read from the source is sent
 * to the target, and the target's answer is written back to the source. The relay's state, both
 * links, the frame counters and the errors go to the info model. A phone-side server is advertised
 * on the network (DNS-SD) as a TAP while the relay runs.
 */
public class RelayEngine {
    private static final String TAG = "RelayEngine";
    private static final String NSD_SERVICE_TYPE = "_tapm2m._tcp.";
    private static final String NSD_SERVICE_NAME = "TAP relay";

    private final RelayServiceInfoModel info;
    private final ComProtocol source;
    private final ComProtocol target;
    @Nullable
    private final NsdManager nsdManager;
    @Nullable
    private NsdManager.RegistrationListener registration;
    private volatile boolean stopped;
    private final ComProtocol.OnConnectionStatusChangeListener linkListener = (newState, oldState) -> updateLinks();

    public RelayEngine(RelayServiceInfoModel info, ComProtocol source, ComProtocol target) {
        this(info, source, target, null);
    }

    public RelayEngine(RelayServiceInfoModel info, ComProtocol source, ComProtocol target, @Nullable NsdManager nsdManager) {
        this.info = info;
        this.source = source;
        this.target = target;
        this.nsdManager = nsdManager;
    }

    public ComProtocol getTargetProtocol() {
        return target;
    }

    /**
     * Starts relaying on a thread of its own; the outcome shows in the info model.
     */
    public void runAsync() {
        info.targetInfo = new ProtocolInfo();
        source.addOnConnectionStatusChangeListener(linkListener);
        target.addOnConnectionStatusChangeListener(linkListener);
        updateLinks();
        new Thread(this::relay, TAG).start();
    }

    /**
     * Ends the relay and closes the source; the target stays as it is.
     */
    public void stop() throws Exception {
        stopped = true;
        synchronized (this) {
            if (registration != null) {
                try {
                    nsdManager.unregisterService(registration);
                } catch (IllegalArgumentException e) {
                    // The advertisement was never registered.
                    Log.w(TAG, "Relay advertisement was not registered", e);
                }
                registration = null;
            }
        }
        try {
            source.disconnect();
        } finally {
            source.removeOnConnectionStatusChangeListener(linkListener);
            target.removeOnConnectionStatusChangeListener(linkListener);
        }
    }

    private void relay() {
        try {
            if (!target.isConnected()) {
                target.connect();
            }
        } catch (Exception e) {
            fail(2, e);
            return;
        }
        try {
            synchronized (this) {
                if (stopped) {
                    return;
                }
                info.setState(RelayServiceInfoModel.State.RUNNING);
                advertise();
            }
            // A phone-side server waits here for its client.
            if (!source.isConnected()) {
                source.connect();
            }
            if (stopped) {
                source.disconnect();
                return;
            }
        } catch (Exception e) {
            fail(9, e);
            return;
        }
        while (!stopped) {
            byte[] frame;
            try {
                frame = source.read();
            } catch (TimeOutException | TimeoutException e) {
                // No frame yet: a broker or WebSocket source waits for the next command.
                if (source.isConnected()) {
                    continue;
                }
                fail(3, e);
                return;
            } catch (Exception e) {
                fail(3, e);
                return;
            }
            info.increaseCommandReceivedByRelayCount();
            byte[] answer;
            try {
                answer = target.send(frame);
            } catch (Exception e) {
                fail(2, e);
                return;
            }
            info.increaseCommandSentToTargetCount();
            try {
                source.write(answer);
            } catch (Exception e) {
                fail(3, e);
                return;
            }
        }
    }

    private void advertise() {
        if (nsdManager != null && source instanceof SocketServerProtocol) {
            NsdServiceInfo service = new NsdServiceInfo();
            service.setServiceName(NSD_SERVICE_NAME);
            service.setServiceType(NSD_SERVICE_TYPE);
            service.setPort(((SocketServerProtocol) source).getAddress().getPort());
            registration = new NsdManager.RegistrationListener() {
                @Override
                public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    Log.w(TAG, "Relay not advertised, error " + errorCode);
                }

                @Override
                public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    Log.w(TAG, "Relay advertisement not withdrawn, error " + errorCode);
                }

                @Override
                public void onServiceRegistered(NsdServiceInfo serviceInfo) {
                    Log.i(TAG, "Relay advertised as " + serviceInfo.getServiceName());
                }

                @Override
                public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
                    Log.i(TAG, "Relay advertisement withdrawn");
                }
            };
            nsdManager.registerService(service, NsdManager.PROTOCOL_DNS_SD, registration);
        }
    }

    /**
     * Errors after stop() are the closing of the source that it causes, not failures.
     */
    private void fail(int code, Exception e) {
        if (stopped) {
            return;
        }
        Log.e(TAG, "Relay stopped on error " + code, e);
        info.setLastError(new RelayServiceException(code, e));
        info.setState(RelayServiceInfoModel.State.STOPPED);
    }

    private void updateLinks() {
        info.sourceInfo.type = source.getType();
        info.sourceInfo.state = source.getConnectionStatus();
        info.targetInfo.type = target.getType();
        info.targetInfo.state = target.getConnectionStatus();
        info.notifyObservers();
    }
}

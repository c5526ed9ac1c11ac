/*
 * Turns device manager callbacks for one device tag into a stream of DeviceEvent values. A
 * creation listener filters devices by tag, attaches auth, connection-status, protocol-change and
 * protocol-error listeners to each new matching device, and posts an event for each of them, while
 * a removal listener posts removals. setDeviceTag builds and registers both listeners, onActive
 * registers them again and replays devices the manager already holds, and onInactive detaches
 * them. Events go out through postValue, so callbacks may come from any thread, and several posts
 * made before the main thread runs deliver only the last one.
 */
package com.gartaria.android.applibrary.services.devicemanager.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.manager.DeviceManager;

public class DeviceLiveData extends LiveData<DeviceEvent> {

    /**
     * With a null tag no listeners are built, so this object posts nothing until a tag is set.
     */
    private @Nullable String deviceTag = null;
    private final @NonNull DeviceManager deviceManager;
    private @Nullable DeviceManager.OnDeviceCreatedListener onDeviceCreatedListener;
    private @Nullable DeviceManager.OnDeviceRemovedListener onDeviceRemovedListener;
    /**
     * Devices whose per-device listeners are already attached. Weak keys let a device drop out
     * once nothing else references it, and the synchronized map guards calls that arrive from
     * several threads.
     */
    private final Set<GartaRiaDevice> attachedDevices = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));


    public DeviceLiveData() {
        this((String) null);
    }

    public DeviceLiveData(@Nullable String deviceTag) {
        this(deviceTag, DeviceManager.getDefaultInstance());
    }

    public DeviceLiveData(@Nullable String deviceTag, @NonNull DeviceManager deviceManager) {
        super();
        this.deviceManager = deviceManager;
        setDeviceTag(deviceTag);
    }

    public @Nullable String getDeviceTag() {
        return deviceTag;
    }

    /**
     * The previous creation and removal listeners are removed before the tag changes, so creations
     * and removals under the old tag are no longer reported.
     */
    public void setDeviceTag(@Nullable String deviceTag) {
        removeListeners();
        onDeviceCreatedListener = null;
        onDeviceRemovedListener = null;
        this.deviceTag = deviceTag;
        if(deviceTag != null) {
            final String targetDeviceTag = deviceTag;
            final DeviceLiveData data = this;
            onDeviceCreatedListener = (device) -> {
                if(!device.getTag().equals(targetDeviceTag)) {
                    return;
                }
                // A device already in the set only gets a fresh DEVICE_CREATED event, so the
                // replay in onActive never attaches a second set of device listeners. For example,
                // a matching device replayed twice posts CREATED twice but keeps one auth
                // listener.
                if(!attachedDevices.add(device)) {
                    data.postValue(new DeviceEvent(DeviceEvent.EventType.DEVICE_CREATED, device));
                    return;
                }
                // Each of these listeners posts only the device, not the old and new values, so
                // observers read the current state from the device itself.
                device.addAuthStateListener(authInfo -> {
                    data.postValue(new DeviceEvent(DeviceEvent.EventType.AUTH_STATE_CHANGE, device));
                });
                device.getClient().addOnConnectionStatusChangeListener((oldStatus, newStatus) -> {
                       data.postValue(new DeviceEvent(DeviceEvent.EventType.CONNECTION_STATUS_CHANGED, device));
                    })
                   .addOnProtocolChangeListener((oldProtocol, newProtocol) -> {
                       data.postValue(new DeviceEvent(DeviceEvent.EventType.PROTOCOL_CHANGED, device));
                   })
                   .addOnProtocolErrorListener(error -> {
                       data.postValue(new DeviceEvent(DeviceEvent.EventType.PROTOCOL_ERROR, device));
                   });
                data.postValue(new DeviceEvent(DeviceEvent.EventType.DEVICE_CREATED, device));
            };
            deviceManager.addListener(
                    onDeviceCreatedListener
            );
            // Unlike the creation listener, this one ignores a null device, and it leaves the
            // device in attachedDevices.
            onDeviceRemovedListener = device -> {
                if(device != null && device.getTag().equals(deviceTag)) {
                    data.postValue(new DeviceEvent(DeviceEvent.EventType.DEVICE_REMOVED, device));
                }
            };
            deviceManager.addListener(onDeviceRemovedListener);

        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Replays devices that already exist, since their creation happened before any observer
        // could see it. Listeners are attached to a matching device only once.
        if(onDeviceCreatedListener != null) {
            // Removing first means this add does not stack on the registration already made in
            // setDeviceTag or in an earlier activation.
            deviceManager.removeListener(onDeviceCreatedListener);
            deviceManager.addListener(onDeviceCreatedListener);
            // The replay calls the listener directly for every device the manager holds, so
            // devices of other tags are dropped by the tag check inside it.
            for (GartaRiaDevice device : deviceManager.getDevices().values()) {
                onDeviceCreatedListener.onDeviceCreated(device);
            }
        }
        if(onDeviceRemovedListener != null) {
            deviceManager.removeListener(onDeviceRemovedListener);
            deviceManager.addListener(onDeviceRemovedListener);
        }
    }

    @Override
    protected void onInactive() {
        // Both manager listeners are detached here and registered again in onActive, which also
        // replays existing devices by calling the creation listener directly.
        if(onDeviceCreatedListener != null) {
            deviceManager.removeListener(onDeviceCreatedListener);
        }
        if(onDeviceRemovedListener != null) {
            deviceManager.removeListener(onDeviceRemovedListener);
        }
        super.onInactive();
    }

    /**
     * Leaves the listener fields set. setDeviceTag clears them right after this call, while
     * onActive and onInactive keep reusing them.
     */
    protected void removeListeners() {
        if(onDeviceCreatedListener != null) {
            deviceManager.removeListener(onDeviceCreatedListener);
        }
        if(onDeviceRemovedListener != null) {
            deviceManager.removeListener(onDeviceRemovedListener);
        }
    }

}

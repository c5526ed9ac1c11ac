/*
 * Caches responses in memory in a HashMap keyed by Command, so hits depend on Command's equals and
 * hashCode. Adding a command already present replaces its response, and addCacheEntry returns true
 * in every case. The instance also carries a connection state, DISCONNECTED until set, which the
 * cache methods do not read.
 */
package com.gartaria.android.device.device.impl.cache;

import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.device.device.impl.request.Command;
import com.gartaria.android.device.device.impl.response.TapResponse;

import java.util.HashMap;

public class MemoryCommandCacheEngine implements ICommandCacheEngine
{
    public ConnectionState connectionState = ConnectionState.DISCONNECTED;


    public MemoryCommandCacheEngine setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
        return this;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }
    public boolean isConnected() {
        return connectionState == ConnectionState.CONNECTED;
    }


    private HashMap<Command, TapResponse<?>> cacheEntries = new HashMap<>();

    @Override
    public boolean inCache(Command cmd)
    {
        return this.cacheEntries.containsKey(cmd);
    }

    @Override
    public boolean addCacheEntry(Command cmd, TapResponse<?> response)
    {
        this.cacheEntries.put(cmd, response);
        return true;
    }

    @Override
    public TapResponse<?> clear(Command cmd)
    {
        // Returns the removed response, or null when the command had no entry.
        return this.cacheEntries.remove(cmd);
    }

    @Override
    public void clear()
    {
        this.cacheEntries.clear();
    }
}

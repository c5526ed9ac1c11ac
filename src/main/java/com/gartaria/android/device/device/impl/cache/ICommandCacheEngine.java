package com.gartaria.android.device.device.impl.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.device.device.impl.request.Command;
import com.gartaria.android.device.device.impl.response.TapResponse;

public interface ICommandCacheEngine
{

    /**
     * True when an entry exists for a command equal to cmd.
     */
    boolean inCache(Command cmd);

    /**
     * Returns whether the response was stored for cmd.
     */
    boolean addCacheEntry(Command cmd, TapResponse<?> response);

    /**
     * Clear cached entry for a specific command
     *
     * @param cmd
     * @return TapResponse cache entry
     */
    @Nullable
    TapResponse<?> clear(@NonNull Command cmd);

    /**
     * Clear all cache
     */
    void clear();
}

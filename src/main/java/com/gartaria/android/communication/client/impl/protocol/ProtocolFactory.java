package com.gartaria.android.communication.client.impl.protocol;

import android.content.Context;
import android.os.Parcelable;

/**
 * Builds a protocol on demand; parcelable so that it can travel in intents and saved states.
 */
public interface ProtocolFactory<T extends ComProtocol> extends Parcelable {

    T create(Context context) throws Exception;

    HostProtocol getType();
}

package com.gartaria.android.applibrary.ui.deviceadapter;

import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;

/**
 * Outcome of createProtocol: a ready factory, or the cause of the failure.
 */
public interface ICreateProtocolFactoryCallback {

  void onProtocolFactoryCreated(ProtocolFactory<?> protocolFactory);

  void onProtocolFactoryCreateError(Throwable throwable);
}

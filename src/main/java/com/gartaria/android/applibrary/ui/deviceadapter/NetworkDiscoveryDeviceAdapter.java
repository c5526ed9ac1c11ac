package com.gartaria.android.applibrary.ui.deviceadapter;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory;
import com.gartaria.android.communication.protocol.socket.scanner.NetworkDiscoveryScanner;
import com.gartaria.android.communication.protocol.socket.scanner.NsdServiceResolveException;

import java.net.InetAddress;

/**
 * Item for a service found by network discovery. It connects over TCP to the service's host and
 * port.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class NetworkDiscoveryDeviceAdapter extends ScannedDeviceAdapter {

	private final NsdServiceInfo serviceInfo;
	private final NetworkDiscoveryScanner networkScanner;

	public NetworkDiscoveryDeviceAdapter(NsdServiceInfo serviceInfo, NetworkDiscoveryScanner networkScanner) {
		super(new ViewAdapter() {

			@Override
			public String getTitle() {
				return serviceInfo.getServiceName();
			}

			@Override
			public String getSubTitle() {
				InetAddress host = serviceInfo.getHost();
				if(host == null)
					return "Device on your network";
				else
					return "tcp://" + host.getHostAddress() + ":" + serviceInfo.getPort();
			}

			@Override
			public int getIcon() {
				return R.drawable.ic_device_hub_black_24dp;
			}
		});
		this.serviceInfo = serviceInfo;
		this.networkScanner = networkScanner;
	}

	@Override
	public int hashCode() {
		return serviceInfo != null ? serviceInfo.getServiceName().hashCode() : 0;
	}

	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o == null || getClass() != o.getClass())
			return false;

		NetworkDiscoveryDeviceAdapter that = (NetworkDiscoveryDeviceAdapter) o;

		// Equality compares service names only.
		return serviceInfo != null ? serviceInfo.getServiceName().equals(that.serviceInfo.getServiceName()) : that.serviceInfo == null;
	}

	@Override
	public void createProtocol(final ICreateProtocolFactoryCallback callback) {
		try {
			InetAddress host = serviceInfo.getHost();
			if(host == null) {
				// The discovered service has no address yet: resolve it first
				networkScanner.resolveService(serviceInfo, new NsdManager.ResolveListener() {
					@Override
					public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
						callback.onProtocolFactoryCreateError(new NsdServiceResolveException(serviceInfo, errorCode));
					}

					@Override
					public void onServiceResolved(NsdServiceInfo resolvedServiceInfo) {
						InetAddress host = resolvedServiceInfo.getHost();
						// A resolved service can still lack a host. That case is reported as an
						// error, so no factory is built without an address.
						if(host != null) {
							SocketProtocolFactory protocolFactory = SocketProtocolFactory.createFromIp(
									host.getHostAddress(),
									resolvedServiceInfo.getPort());
							callback.onProtocolFactoryCreated(protocolFactory);
						} else {
							callback.onProtocolFactoryCreateError(new Exception("Cannot resolve IP address for this device"));
						}
					}
				});
			} else {
				// A service that already has a host skips resolution and connects directly.
				callback.onProtocolFactoryCreated(SocketProtocolFactory.createFromIp(
						host.getHostAddress(),
						serviceInfo.getPort()));
			}
		} catch(Throwable e) {
			// Throwables raised synchronously here, including from resolveService, go to the error
			// callback. Resolve failures arrive through the listener.
			callback.onProtocolFactoryCreateError(e);
		}
	}
}

/*
 * Drives the Robolectric ConnectivityManager shadow through three active-network states and checks
 * hasInternet after each. It must be false with no active network, false for a Wi-Fi network in
 * the DISCONNECTED state, and true only for a connected mobile network.
 */
package com.selvono.news.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

	@Test
	public void onlineOnlyWithAConnectedNetwork() {
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With no active network at all, hasInternet must return false and not throw.
		connectivity.setActiveNetworkInfo(null);
		assertFalse(NetworkUtils.hasInternet());
		// A network that is present but disconnected must still read as offline, so its presence
		// alone is not enough.
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(NetworkUtils.hasInternet());
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(NetworkUtils.hasInternet());
	}
}

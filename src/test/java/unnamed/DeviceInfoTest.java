/*
 * Robolectric tests of DeviceInfo.toJson and its static helpers. setNetwork and setLocation plant
 * an active network and a GPS last-known location in Robolectric's shadows. The tests then build
 * the request JSON and check fields such as l, m_adw, m_appid, m_net, m_pos and m_isboot,
 * including a run without phone-state permission under a German locale. They also check the
 * network code for given APN names and the empty defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
	}

	private void setNetwork(int type, String extra) {
		// A connected network of the given type with subtype 0.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED);
		// The extra info is the APN name that getNetworkType reads.
		shadowOf(info).setExtraInfo(extra);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	private void setLocation() {
		// Granted so that DeviceInfo may read the last-known location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLongitude(116.4);
		loc.setLatitude(39.9);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
	}

	@Test
	public void toJsonCarriesTheRequestFields() throws Exception {
		Bundle meta = new Bundle();
		// Padded with spaces and single quotes; toJson is expected to strip both and send key123.
		meta.putString("IFLYTEK_APPKEY", " 'key123' ");
		// Puts the metadata into the app's own package info.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = meta;
		setLocation();
		setNetwork(ConnectivityManager.TYPE_WIFI, null);
		// The static user agent, which is expected back as m_ua.
		AdConfig.userAgent = "TestAgent/1.0";

		DeviceInfo info = new DeviceInfo();
		info.setRequestId("unit-1");
		info.setAdWidth(320);
		info.setAdHeight(50);
		info.setBootFlag("1");
		JSONObject json = info.toJson(context);

		assertEquals("unit-1", json.getString("l"));
		assertEquals("320", json.getString("m_adw"));
		assertEquals("50", json.getString("m_adh"));
		assertEquals(String.valueOf(context.getResources().getDisplayMetrics().widthPixels), json.getString("m_dvw"));
		assertEquals(context.getPackageName(), json.getString("m_app_pn"));
		assertEquals("key123", json.getString("m_appid"));
		// Wi-Fi is expected as code "2", and Robolectric's default locale as en-US.
		assertEquals("2", json.getString("m_net"));
		assertEquals("en-US", json.getString("m_lan"));
		// Longitude first, then latitude.
		assertEquals("116.4,39.9", json.getString("m_pos"));
		assertEquals("TestAgent/1.0", json.getString("m_ua"));
		assertEquals("1", json.getString("m_isboot"));
	}

	@Test
	public void toJsonFillsEveryFieldWithoutPhoneStateAndInACommaLocale() throws Exception {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		setLocation();
		Locale before = Locale.getDefault();
		// Default-locale number formatting under GERMANY would write 116,4. The test expects dots,
		// so m_pos must not depend on the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			JSONObject json = new DeviceInfo().toJson(context);
			assertEquals("116.4,39.9", json.getString("m_pos"));
			// With no setBootFlag call, m_isboot is "0".
			assertEquals("0", json.getString("m_isboot"));
		} finally {
			// Restores the locale, which is process-wide, so later tests are not affected.
			Locale.setDefault(before);
		}
	}

	@Test
	public void networkTypeCodeFollowsTheApnName() {
		setNetwork(ConnectivityManager.TYPE_MOBILE, "3GNET");
		// The APN name 3GNET gives code 5.
		assertEquals("5", DeviceInfo.getNetworkType(context));
		// 3gwap is normalized to uniwap first, which names no generation.
		setNetwork(ConnectivityManager.TYPE_MOBILE, "3gwap");
		assertEquals("0", DeviceInfo.getNetworkType(context));
		// With no APN name at all, the code is 0.
		setNetwork(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals("0", DeviceInfo.getNetworkType(context));
	}

	@Test
	public void appKeyAndLocationAreEmptyWithoutTheirSources() {
		// With no metadata key and no location planted, both helpers return empty strings rather
		// than null.
		assertEquals("", DeviceInfo.getAppKey(context));
		assertEquals("", DeviceInfo.getLocation(context));
	}
}

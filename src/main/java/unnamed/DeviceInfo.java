/*
 * Gathers device, app, network and location details into one JSON object built by toJson, under
 * short keys such as "m_os" or "m_net". Most getters are static and read the platform through the
 * passed Context on every call. Only the request id, ad width, ad height and boot flag are
 * instance state, which callers set before toJson. Many fields are fixed strings, and several
 * lookups catch their own failures and fall back to an empty string.
 */
package unnamed;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo {

	/**
	 * Ad width, sent as a string under "m_adw"; it stays 0 unless setAdWidth is called.
	 */
	private int adWidth = 0;

	/**
	 * Ad height, sent as a string under "m_adh"; it stays 0 unless setAdHeight is called.
	 */
	private int adHeight = 0;

	/**
	 * Sent unchanged under "m_isboot"; it is "0" until setBootFlag replaces it.
	 */
	private String bootFlag = "0";

	/**
	 * Sent under "l" and empty until setRequestId is called.
	 */
	private String requestId = "";

	private String extraField = "";

	public DeviceInfo() {

	}

	/**
	 * An exception from any getter stops the filling and is printed, and the object comes back
	 * with only the keys put so far. A getter returning null, such as getMacAddress without Wi-Fi
	 * info, leaves its key out, because JSONObject.put removes a name mapped to null.
	 */
	public JSONObject toJson(Context context) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject();

			jsonObj.put("l", getRequestId());

			jsonObj.put("v", getProtocolVersion());
			jsonObj.put("r", getClientType());
			jsonObj.put("m_os", getOsName());
			jsonObj.put("m_osv", getOsVersion());
			jsonObj.put("m0", getVendorField(context));
			jsonObj.put("m1", getAndroidId(context));
			jsonObj.put("m2", getSubscriberField(context));
			jsonObj.put("m3", getDeviceId(context));
			jsonObj.put("m4", getGroupField(context));
			jsonObj.put("m5", getExtraField(context));

			// 网络信息
			jsonObj.put("m6", getMacAddress(context));
			jsonObj.put("m7", getSecondaryField(context));
			jsonObj.put("m8", getTertiaryField(context));
			jsonObj.put("m_duid", getDuid());

			jsonObj.put("m_app", getAppName(context));
			jsonObj.put("m_appid", getAppKey(context));
			jsonObj.put("m_app_pn", getPackageName(context));
			jsonObj.put("m_mkt", getMarketName(context));
			jsonObj.put("m_mkt_app", getMarketApp(context));
			jsonObj.put("m_mkt_cat", getMarketCategory(context));
			jsonObj.put("m_mkt_tag", getMarketTag(context));
			jsonObj.put("m_opr", getOperatorName(context));
			jsonObj.put("m_net", getNetworkType(context));
			jsonObj.put("m_ua", getUserAgent(context));

			jsonObj.put("m_ts", getTimestamp());
			jsonObj.put("m_adw", String.valueOf(getAdWidth()));
			jsonObj.put("m_adh", String.valueOf(getAdHeight()));

			jsonObj.put("m_dvw", String.valueOf(getScreenWidth(context)));
			jsonObj.put("m_dvh", String.valueOf(getScreenHeight(context)));
			jsonObj.put("m_density", getDensityDpi(context));

			jsonObj.put("m_mfr", getManufacturer(context));
			jsonObj.put("m_mdl", getModel());
			jsonObj.put("m_sdk", getSdkVersion());
			jsonObj.put("m_lan", getLanguage(context));

			jsonObj.put("m_int", getInterstitialFlag());
			jsonObj.put("m_js", getJsFlag());

			jsonObj.put("m_pos", getLocation(context));
			jsonObj.put("m_ssi", getWifiSsid(context));
			jsonObj.put("m_isboot", getBootFlag());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * 获取APP KEY
	 * 
	 * @param context
	 */
	public static String getAppKey(Context context) {
		String strKey = "";

		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				// get returns the raw meta-data object, so a numeric value such as 12345 becomes
				// "12345" through toString. A missing key gives null, toString then throws into
				// the catch, and the catch logs an error and leaves strKey empty.
				String value = info.metaData.get("IFLYTEK_APPKEY").toString();
				if (!TextUtils.isEmpty(value)) {
					strKey = value.trim();
					// Quotes are removed wherever they appear, so 'abc' becomes abc.
					if (strKey.contains("'")) {
						strKey = strKey.replace("'", "");
					}
				}
			}
			if (TextUtils.isEmpty(strKey)) {
				AdLogger.debug("Ad_Android_SDK", "Can not find IFLYTEK_APPKEY meta-data from AndroidManifest.xml.");
			}
		} catch (Exception e) {
			AdLogger.error("Ad_Android_SDK", "Can not find IFLYTEK_APPKEY meta-data from AndroidManifest.xml.", e);
		}

		return strKey;
	}

	public void setRequestId(String reqIdValue) {
		requestId = reqIdValue;
	}

	public String getRequestId() {

		return requestId;
	}

	/**
	 * 获取协议版本号
	 */
	public static String getProtocolVersion() {
		return "0";
	}

	/**
	 * 获取客户端类型
	 */
	public static String getClientType() {
		return "1";
	}

	/**
	 * 获取客户端系统名称
	 */
	public static String getOsName() {
		return "Android";
	}

	/**
	 * 获取客户端系统版本号
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 对应m0，目前为空
	 * 
	 * @param context
	 */
	public static String getVendorField(Context context) {
		return "";
	}

	/**
	 * 获取Android ID
	 * 
	 * @param context
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 对应m2，目前为空
	 * 
	 * @param context
	 */
	public static String getSubscriberField(Context context) {
		return "";
	}

	/**
	 * 获取设备唯一id
	 * 
	 * @param context
	 */
	public static String getDeviceId(Context context) {
		// Without the telephony permission the id is left empty, so toJson goes on filling fields.
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
		}
		return deviceId;
	}

	/**
	 * 对应m4，目前为空
	 * 
	 * @param context
	 */
	public static String getGroupField(Context context) {
		return "";
	}

	/**
	 * 对应m5，目前为空
	 * 
	 * @param context
	 */
	public static String getExtraField(Context context) {
		return "";
	}

	/**
	 * WiFi mac地址
	 * 
	 * @param context
	 */
	public static String getMacAddress(Context context) {
		// Can be null when the Wi-Fi service or its connection info is unavailable.
		return getWifiMacAddress(context);
	}

	/**
	 * 对应m7，目前为空
	 * 
	 * @param context
	 */
	public static String getSecondaryField(Context context) {
		return "";
	}

	/**
	 * 对应m8，目前为空
	 * 
	 * @param context
	 */
	public static String getTertiaryField(Context context) {
		return "";
	}

	/**
	 * 对应m_duid，目前为空
	 */
	public static String getDuid() {
		return "";
	}

	/**
	 * 获取应用名称
	 * 
	 * @param context
	 */
	public static String getAppName(Context context) {
		// On a NameNotFoundException the stack trace is printed and the empty name is returned.
		String appName = "";
		try {
			appName = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), 0)
					.loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * 获取包名
	 * 
	 * @param context
	 */
	public static String getPackageName(Context context) {
		String pkgName = "";
		// Reads the package name back from ApplicationInfo; a NameNotFoundException is printed and
		// the empty string is returned.
		try {
			pkgName = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pkgName;
	}

	/**
	 * 对应m_mkt，目前为空
	 * 
	 * @param context
	 */
	public static String getMarketName(Context context) {
		return "";
	}

	public static String getMarketApp(Context context) {
		return "";
	}

	public static String getMarketCategory(Context context) {
		return "";
	}

	public static String getMarketTag(Context context) {
		return "";
	}

	/**
	 * 获取运营商名称
	 * 
	 * @param context
	 */
	public static String getOperatorName(Context context) {
		String operatorName = "";
		try {
			// Any failure, such as a missing telephony service, leaves the empty name.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String tmp = tm.getNetworkOperatorName();
			if (!TextUtils.isEmpty(tmp)) {
				operatorName = tmp;
			}
		} catch (Exception e) {
		}
		return operatorName;
	}

	/**
	 * 获取网络类型:0: 未知, 2: Wi-Fi, 4: 2G, 5: 3G, 6: 4G
	 * 
	 * @param context
	 */
	public static String getNetworkType(Context context) {
		String netWorkType = "";
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mActiveResult = cm.getActiveNetworkInfo();
			if (mActiveResult != null) {
				netWorkType = NetworkTypeUtil.getNetworkType(mActiveResult);
			}
		}
		// The label from NetworkTypeUtil is matched by substring in this order, so a label
		// containing "wifi" maps to "2" before the 2G, 3G and 4G tests run. A null context, no
		// active network or any other label all end in "0".
		if (netWorkType.contains("wifi")) {
			netWorkType = "2";
		} else if (netWorkType.contains("2g")) {
			netWorkType = "4";
		} else if (netWorkType.contains("3g")) {
			netWorkType = "5";
		}else if (netWorkType.contains("4g")) {
			netWorkType = "6";
		} else {
			netWorkType = "0";
		}
		return netWorkType;
	}

	/**
	 * 获取userAgent
	 * 
	 * @param context
	 */
	public static String getUserAgent(Context context) {
		String userAgent = "";
		// The WebView user agent that IFLYAdView stores in AdConfig.userAgent, or "" when that is
		// null.
		if (null != AdConfig.userAgent) {
			userAgent = AdConfig.userAgent;
		}
		return userAgent;
	}

	/**
	 * 获取请求时间，以UTC秒为单位
	 */
	public static String getTimestamp() {

		// Milliseconds are divided by 1000 and truncated, so 12,345,678 ms gives "12345".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public void setAdWidth(int adWidthValue) {
		adWidth = adWidthValue;
	}

	public int getAdWidth() {
		return adWidth;
	}

	public void setAdHeight(int adHeightValue) {
		adHeight = adHeightValue;
	}

	public int getAdHeight() {
		return adHeight;
	}

	/**
	 * 设备屏幕宽度
	 * 
	 * @param context
	 */
	public static int getScreenWidth(Context context) {
		// Read from the context's resource display metrics on every call; toJson turns the pixel
		// count into a string.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 设备屏幕高度
	 * 
	 * @param context
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 设备屏幕密度
	 * 
	 * @param context
	 */
	public static String getDensityDpi(Context context) {
		// The densityDpi integer is sent as text, so 480 becomes "480".
		return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
	}

	/**
	 * 设备厂商
	 * 
	 * @param context
	 */
	public static String getManufacturer(Context context) {
		return Build.MANUFACTURER;
	}

	/**
	 * 设备型号
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSdkVersion() {
		return "v1.0_IFLY";
	}

	/**
	 * 语言
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static String getLanguage(Context context) {
		String localeInfo = "";
		Locale localeCurrent = context.getResources().getConfiguration().locale;
		if (null != localeCurrent) {
			// Language and country codes are joined by a dash, as in "zh-CN"; a locale with no
			// country gives a trailing dash, as in "en-".
			localeInfo = localeCurrent.getLanguage() + "-" + localeCurrent.getCountry();
		}
		return localeInfo;
	}

	public static String getInterstitialFlag() {
		return "0";
	}

	public static String getJsFlag() { // 是否支持javascript 0否，1是，默认1
		return "1";
	}

	/**
	 * 获取经纬度
	 * 
	 * @param context
	 */
	@SuppressWarnings("static-access")
	public static String getLocation(Context context) {
		String locationValue = "";

		String latitude = "";
		String longitude = "";
		try {
			Location location = getLastLocation(context);
			if (null != location) {
				// Up to 8 decimal places with trailing zeros dropped, for example 116.4 rather
				// than 116.40000000, always with a dot whatever the device locale.
				DecimalFormat decimalFormat = new DecimalFormat("#.########",
						DecimalFormatSymbols.getInstance(Locale.US));

				latitude = decimalFormat.format(location.getLatitude());
				longitude = decimalFormat.format(location.getLongitude());
				// Longitude comes first, so latitude 30.5 and longitude 120.25 become
				// "120.25,30.5"; with no location, or on any failure, the value stays empty.
				locationValue = longitude + "," + latitude;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return locationValue;
	}

	/**
	 * 获取wifi 名称
	 * 
	 * @param context
	 */
	public static String getWifiSsid(Context context) {
		String wifiSsid = "";

		// Returns whatever WifiInfo.getSSID gives, or the empty string when the service or the
		// connection info is null.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				wifiSsid = wifiInfo.getSSID();
			}
		}
		return wifiSsid;

	}

	private static String getWifiMacAddress(Context context) {
		String macAddress = null;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				macAddress = wifiInfo.getMacAddress();
			}
		}
		return macAddress;
	}

	/**
	 * 设置设备开机状态(可选) 非必填 是否为用户开机之后启动第一个应用时触发广告请求，默认是false. 0:false; 1:true.
	 */
	public void setBootFlag(String bootflag) {
		bootFlag = bootflag;
	}

	private String getBootFlag() {
		return bootFlag;
	}

	/**
	 * 获取最近一次的位置
	 * 
	 * @param context
	 */
	public static Location getLastLocation(Context context) {
		Location locationNew = null;
		try {
			// Get the location manager
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Providers are tried in a fixed order: GPS if fine-location permission is granted,
			// then the network provider if coarse-location permission is granted, then the best
			// enabled provider for the criteria below. The first non-null last known fix is
			// returned.
			if (hasPermission(context,permission.ACCESS_FINE_LOCATION)) {
				// 使用GPS位置服务
				locationNew = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (null != locationNew) {
					return locationNew;
				}
			} 
			
			if (hasPermission(context,permission.ACCESS_COARSE_LOCATION)) {
				// 使用网络位置服务
				locationNew = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (null != locationNew) {
					return locationNew;
				}
			}
				
			// 按条件选择最合适的可用位置提供者
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			// With enabledOnly set to true, only enabled providers are considered. Any exception
			// thrown by these lookups is logged as a warning, and the method returns null.
			String providerName = locationManager.getBestProvider(criteria, true);

			locationNew = locationManager.getLastKnownLocation(providerName);

			if (null != locationNew) {

				return locationNew;
			}
			
			// Reached only when every provider tried had no last known fix.
			AdLogger.info("Ad_Android_SDK",
					"Get location failed, please check permission: ACCESS_COARSE_LOCATION,ACCESS_COARSE_LOCATION");
		} catch (Exception e) {
			AdLogger.warn("Ad_Android_SDK", "Get location failed", e);
		}

		return locationNew;
	}
	
    /**
     * Convenience method to determine if we have a given permission
     *
     * @param context
     * @param permission
     */
    public static boolean hasPermission(Context context, String permission) {
        // Asks the package manager about the calling app's own package, so the answer reflects
        // what that app was granted.
        return (context.getPackageManager().checkPermission(permission, context.getPackageName()) ==
                PackageManager.PERMISSION_GRANTED);
    }
}

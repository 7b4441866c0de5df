/*
 * Maps a NetworkInfo to a short network label: wifi, a known carrier APN name, or the lowercased
 * extra info itself; null input gives an empty string.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkTypeUtil {
  public static String getNetworkType(NetworkInfo info) {
    if (info == null)
    {
      return "";
    }
    try {
      if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        return "wifi";
      }
      // A null extra info throws here into the catch, which also yields an empty string.
      String extra = info.getExtraInfo().toLowerCase();
      if (TextUtils.isEmpty(extra)) {
        return "";
      }
      // 3gwap is reported as uniwap.
      if (extra.startsWith("3gwap"))
        return "uniwap";
      if (extra.startsWith("uniwap"))
        return "uniwap";
      if (extra.startsWith("cmwap"))
        return "cmwap";
      if (extra.startsWith("ctwap"))
        return "ctwap";
      if (extra.startsWith("ctnet")) {
        return "ctnet";
      }
      return extra;
    } catch (Exception e) {
    }
    return "";
  }
}

/*
 * Parcelable creator that rebuilds a Properties through its Parcel constructor and makes typed
 * arrays for the framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.adserving.utils.Properties;

/**
 * Creator behind Properties.CREATOR.
 */
public class PropertiesCreator implements Parcelable.Creator<Properties> {
	public Properties createFromParcel(Parcel in) {
		return new Properties(in);
	}

	/**
	 * Elements start out null.
	 */
	public Properties[] newArray(int size) {
		return new Properties[size];
	}
}

/*
 * Parcelable creator that rebuilds a Dimensions through its Parcel constructor and makes typed
 * arrays for the framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.adserving.utils.Dimensions;

/**
 * Creator behind Dimensions.CREATOR.
 */
public class DimensionsCreator implements Parcelable.Creator<Dimensions> {
	public Dimensions createFromParcel(Parcel in) {
		return new Dimensions(in);
	}

	/**
	 * Elements start out null.
	 */
	public Dimensions[] newArray(int size) {
		return new Dimensions[size];
	}
}

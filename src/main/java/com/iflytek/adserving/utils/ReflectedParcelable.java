/*
 * Parcels a subclass by walking the runtime class's declared fields, writing each value with
 * Parcel.writeValue and reading it back with readValue. Any field whose value is a
 * Parcelable.Creator, such as a static CREATOR, is skipped. Writing and reading both rely on
 * getDeclaredFields giving the same order.
 */
package com.iflytek.adserving.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

public class ReflectedParcelable implements Parcelable {
	
	public ReflectedParcelable() {
		
	}
	
	public int describeContents() {
		return 0;
	}

	
	@SuppressWarnings({ "rawtypes", "unused" })
	protected ReflectedParcelable(Parcel in) {
		// Only fields of the concrete subclass are seen; an inaccessible field throws, the
		// exception is printed and the remaining fields stay unread.
		Field mFields[] = getClass().getDeclaredFields();
		try {
			for (int i = 0; i < mFields.length; i++) {
				Field mField = mFields[i];
				Object mObj = mField.get(this);
				if (mObj instanceof Creator) {
					continue;
				}
				mField.set(this, in.readValue(null));
			}
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	public void writeToParcel(Parcel dest, int flags) {
		Field mFields[] = getClass().getDeclaredFields();
		try {
			for (int i = 0; i < mFields.length; i++) {
				Field mField = mFields[i];
				Object mObj = mField.get(this);
				if (mObj instanceof Creator) {
					continue;
				}
				dest.writeValue(mObj);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Holds two flags, a count and a scale, all false or zero by default; ReflectedParcelable's
 * reflection parcels them, and having no field initializers keeps values read from a Parcel.
 */
package com.iflytek.adserving.utils;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PropertiesCreator;

@SuppressWarnings("rawtypes")
public class Properties extends ReflectedParcelable {
  public boolean enabled;
  public int count;
  public float scale;
  public boolean locked;

  public Properties() {
    enabled = false;
    count = 0;
    scale = 0;
    locked = false;
  }
  
  public Properties(Parcel in){
	  super(in);
  }

  public static final Parcelable.Creator CREATOR = new PropertiesCreator();
}

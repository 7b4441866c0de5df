/*
 * Holds four integer edges that default to -1 and are parcelled by ReflectedParcelable's field
 * reflection; copy and clone each return a new instance with the same four values.
 */
package com.iflytek.adserving.utils;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DimensionsCreator;

@SuppressWarnings("rawtypes")
public class Dimensions extends ReflectedParcelable {
  public int left;
  public int top;
  public int right;
  public int bottom;

  public Dimensions() {
    left = -1;
    top = -1;
    right = -1;
    bottom = -1;
  }

  /**
   * The edge fields have no initializers, so values set by the superclass constructor are not
   * overwritten afterwards.
   */
  public Dimensions(Parcel in) {
	  super(in);
  }

  public Dimensions copy() {
    Dimensions dimensions = new Dimensions();
    dimensions.left = left;
    dimensions.top = top;
    dimensions.right = right;
    dimensions.bottom = bottom;
    return dimensions;
  }

  @Override
  public Object clone() {
    return copy();
  }

  public static final Parcelable.Creator CREATOR = new DimensionsCreator();
}

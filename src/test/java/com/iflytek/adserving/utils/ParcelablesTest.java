/*
 * Writes a Dimensions and a Properties to a Parcel and reads each back through its CREATOR,
 * checking that every field set here survives the round trip.
 */
package com.iflytek.adserving.utils;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {

	private static Object roundTrip(Parcelable p, Parcelable.Creator<?> creator) {
		Parcel parcel = Parcel.obtain();
		p.writeToParcel(parcel, 0);
		// Rewinds to the start; without this the creator would read from the end of the written
		// data.
		parcel.setDataPosition(0);
		Object back = creator.createFromParcel(parcel);
		// The copy has already been read out, so the parcel can go back to the pool.
		parcel.recycle();
		return back;
	}

	@Test
	public void dimensionsAndPropertiesRoundTripThroughTheirCreators() {
		Dimensions d = new Dimensions();
		d.left = 1;
		d.top = 2;
		d.right = 3;
		d.bottom = 4;
		Dimensions d2 = (Dimensions) roundTrip(d, Dimensions.CREATOR);
		assertEquals(1, d2.left);
		assertEquals(2, d2.top);
		assertEquals(3, d2.right);
		assertEquals(4, d2.bottom);

		Properties p = new Properties();
		p.enabled = true;
		p.count = 7;
		p.scale = 1.5f;
		p.locked = true;
		Properties p2 = (Properties) roundTrip(p, Properties.CREATOR);
		assertEquals(true, p2.enabled);
		assertEquals(7, p2.count);
		assertEquals(1.5f, p2.scale, 0f);
		assertEquals(true, p2.locked);
	}
}

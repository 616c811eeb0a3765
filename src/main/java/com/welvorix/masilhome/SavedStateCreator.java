package com.welvorix.masilhome;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads GiwaLayout's saved band heights back from a parcel.
 */
class SavedStateCreator implements Parcelable.Creator<GiwaLayout.SavedState> {
	@Override
	public GiwaLayout.SavedState createFromParcel(Parcel parcel) {
		return new GiwaLayout.SavedState(parcel);
	}

	@Override
	public GiwaLayout.SavedState[] newArray(int size) {
		return new GiwaLayout.SavedState[size];
	}
}

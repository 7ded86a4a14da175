// Stand-in for the support library's plain parcelable creator (ParcelableCompat's CompatCreator):
// a Parcelable.Creator that hands each call on to the ParcelableCompatCreatorCallbacks.
package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;

class CompatCreator<T> implements Parcelable.Creator<T> {
	final ParcelableCompatCreatorCallbacks<T> callbacks;

	CompatCreator(ParcelableCompatCreatorCallbacks<T> callbacks) {
		this.callbacks = callbacks;
	}

	public T createFromParcel(Parcel in) {
		return callbacks.createFromParcel(in, null);
	}

	public T[] newArray(int size) {
		return callbacks.newArray(size);
	}
}

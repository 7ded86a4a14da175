// Stand-in for the support library's parcelable creator callbacks
// (ParcelableCompatCreatorCallbacks), which no published artifact carries in this package: builds
// an object, or an array, for a Parcel.
package android.support.v4.a;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks<T> {
	T createFromParcel(Parcel in, ClassLoader loader);

	T[] newArray(int size);
}

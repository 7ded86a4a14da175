// Stand-in for the support library's parcelable creator callbacks (obfuscated name c), which no
// published artifact carries under this name: builds an object, or an array, for a Parcel.
package android.support.v4.a;

import android.os.Parcel;

public interface c<T> {
	T a(Parcel in, ClassLoader loader);

	T[] a(int size);
}

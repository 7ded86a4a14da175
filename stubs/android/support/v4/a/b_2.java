// Stand-in for the support library's plain parcelable creator (obfuscated name b_2): a
// Parcelable.Creator that hands each call on to the callbacks c.
package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;

class b_2<T> implements Parcelable.Creator<T> {
	final c<T> callbacks;

	b_2(c<T> callbacks) {
		this.callbacks = callbacks;
	}

	public T createFromParcel(Parcel in) {
		return callbacks.a(in, null);
	}

	public T[] newArray(int size) {
		return callbacks.a(size);
	}
}

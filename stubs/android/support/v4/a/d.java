// Stand-in for the support library's class-loader-aware parcelable creator (obfuscated name d):
// a Parcelable.ClassLoaderCreator that hands each call on to the callbacks c.
package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;

class d<T> extends b_2<T> implements Parcelable.ClassLoaderCreator<T> {
	d(c<T> callbacks) {
		super(callbacks);
	}

	public T createFromParcel(Parcel in, ClassLoader loader) {
		return callbacks.a(in, loader);
	}
}

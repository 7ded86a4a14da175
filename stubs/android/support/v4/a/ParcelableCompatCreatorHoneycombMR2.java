// Stand-in for the support library's class-loader-aware parcelable creator
// (ParcelableCompatCreatorHoneycombMR2): a Parcelable.ClassLoaderCreator that hands each call on
// to the ParcelableCompatCreatorCallbacks.
package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelableCompatCreatorHoneycombMR2<T> extends CompatCreator<T> implements Parcelable.ClassLoaderCreator<T> {
	ParcelableCompatCreatorHoneycombMR2(ParcelableCompatCreatorCallbacks<T> callbacks) {
		super(callbacks);
	}

	public T createFromParcel(Parcel in, ClassLoader loader) {
		return callbacks.createFromParcel(in, loader);
	}
}

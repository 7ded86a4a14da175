// Stand-in for the support library's edge-effect interface (obfuscated name d), with the seven
// methods that android.support.v4.b.b_2 implements.
package android.support.v4.b;

import android.content.Context;
import android.graphics.Canvas;

interface d {
	Object a(Context context);

	void a(Object overscroll, int deltaX, int deltaY);

	void b(Object overscroll);

	boolean a(Object overscroll, Canvas canvas);

	boolean a(Object overscroll);

	boolean c(Object overscroll);

	boolean a(Object overscroll, float finalY);
}

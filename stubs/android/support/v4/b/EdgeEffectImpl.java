// Stand-in for the support library's edge-effect interface (EdgeEffectCompat's EdgeEffectImpl),
// with the seven methods that android.support.v4.b.BaseEdgeEffectImpl implements.
package android.support.v4.b;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The library's interface also has onAbsorb, which this stub lacks.
 */
interface EdgeEffectImpl {
	Object newEdgeEffect(Context context);

	void setSize(Object edgeEffect, int width, int height);

	void finish(Object edgeEffect);

	boolean draw(Object edgeEffect, Canvas canvas);

	boolean isFinished(Object edgeEffect);

	boolean onRelease(Object edgeEffect);

	boolean onPull(Object edgeEffect, float deltaDistance);
}

/*
 * Implements EdgeEffectImpl with no behaviour: every method ignores its arguments, newEdgeEffect
 * creates no object, nothing is drawn, no pull or release is acted on, and every effect counts as
 * finished.
 */
package android.support.v4.b;

import android.content.Context;
import android.graphics.Canvas;

final class BaseEdgeEffectImpl implements EdgeEffectImpl {
    @Override
    public Object newEdgeEffect(Context context) {
        return null;
    }

    @Override
    public void setSize(Object edgeEffect, int width, int height) {
    }

    @Override
    public void finish(Object edgeEffect) {
    }

    @Override
    public boolean draw(Object edgeEffect, Canvas canvas) {
        return false;
    }

    @Override
    public boolean isFinished(Object edgeEffect) {
        return true;
    }

    @Override
    public boolean onRelease(Object edgeEffect) {
        return false;
    }

    @Override
    public boolean onPull(Object edgeEffect, float deltaDistance) {
        return false;
    }
}

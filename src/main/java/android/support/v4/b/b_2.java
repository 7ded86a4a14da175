package android.support.v4.b;

import android.content.Context;
import android.graphics.Canvas;

final class b_2 implements d {
    @Override
    public Object a(Context context) {
        return null;
    }

    @Override
    public void a(Object overscroll, int deltaX, int deltaY) {
    }

    @Override
    public void b(Object overscroll) {
    }

    @Override
    public boolean a(Object overscroll, Canvas canvas) {
        return false;
    }

    @Override
    public boolean a(Object overscroll) {
        return true;
    }

    @Override
    public boolean c(Object overscroll) {
        return false;
    }

    @Override
    public boolean a(Object overscroll, float finalY) {
        return false;
    }
}

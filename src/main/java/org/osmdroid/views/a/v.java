package org.osmdroid.views.a;

import android.graphics.drawable.Drawable;

/**
 * Holds the data of one map item: text fields, a point, coordinates and
 * several numeric values.
 */
public final class v {

	private String m;
	private String e;
	private String b;
	private String c;
	private org.osmdroid.util.GeoPoint d;
	private String h;
	private double j;
	private double k;
	private long i;
	private int a;
	private int l;
	private long n;
	private int f;
	private int g;

	/**
	 * Text fields and the point stay null, and numbers stay zero, until set.
	 */
	public v() {
	}

	// The drawable and the first text argument are not kept.
	public v(Drawable drawable, String text, String name, String label,
			org.osmdroid.util.GeoPoint point, String description) {

		// Read back as: name by f(), label by g(), point by e(), description by d().
		this.b = name;
		this.c = label;
		this.d = point;
		this.e = description;
	}

	public final int a() {
		return g;
	}

	public final void a(double d) {
		j = d;
	}

	/**
	 * Int setters pair with getters of other letters: a(int) with a(), b(int) with c(), c(int)
	 * with h(), d(int) with l().
	 */
	public final void a(int i) {
		g = i;
	}

	public final void a(long l) {
		i = l;
	}

	public final void a(String s) {
		h = s;
	}

	public final String b() {
		return h;
	}

	public final void b(double d) {
		k = d;
	}

	public final void b(int i) {
		f = i;
	}

	public final void b(long l) {
		n = l;
	}

	public final void b(String s) {
		m = s;
	}

	public final int c() {
		return f;
	}

	public final void c(int i) {
		a = i;
	}

	public final void d(int i) {
		l = i;
	}

	public final String d() {
		return e;
	}

	public final org.osmdroid.util.GeoPoint e() {
		return d;
	}

	public final String f() {
		return b;
	}

	public final String g() {
		return c;
	}

	public final int h() {
		return a;
	}

	public final long i() {
		return i;
	}

	public final double j() {
		return j;
	}

	public final double k() {
		return k;
	}

	public final int l() {
		return l;
	}

	public final String m() {
		return m;
	}

	public final long n() {
		return n;
	}

}

/*
 * Builds suffix once at class load. From 1 and 3, each step adds the last two terms, and at each
 * step index listed in checks, in ascending order, that term's digits are appended. The last 16
 * characters are kept.
 */
package com.brimeto.image;

/**
 * Builds a 16-character string from the tail of selected terms of a
 * Fibonacci-like sequence.
 */
public class FibonacciSuffix {

    public static final String suffix;

    static {
        final int[] checks   = new int[]{1, 3, 5, 7, 12, 16, 20, 24, 27, 35, 39, 42, 47};
        int fn1, fn2, fn3, n, ndx, limit;
        String key = "";

        fn1 = 1;
        fn2 = 3;
        ndx = 0;

        for (n = 0, limit = 42; n < limit; n++) {
            fn3 = fn1 + fn2;

            if (n == checks[ndx]) {
                key += fn3;
                ndx++;
            }

            fn1 = fn2;
            fn2 = fn3;
        }

        final int len = key.length();
        suffix = key.substring(len - 16, len);
        org.alvanex.core.Leaf.create(FibonacciSuffix.class.getName());
    }
}

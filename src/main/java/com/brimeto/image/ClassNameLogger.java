/*
 * Constructing one reads the class's simple name and keeps nothing; a null class throws
 * NullPointerException.
 */
package com.brimeto.image;

public final class ClassNameLogger
{
    public ClassNameLogger(Class<?> cls)
    {
        cls.getSimpleName();
    }
}

/*
 * Stateless final class; its package-private constructor restricts creation to this package.
 */
package com.brimeto.image;

final public class NoOpHolder
{
	NoOpHolder()
	{
	}
}

/*
 * Abstract OutputFormat base caching the system line separator; class initialization fails if that
 * property is absent.
 */
package org.alvanex.core;

import org.alvanex.core.spi.OutputFormat;

public abstract class Separators
		implements OutputFormat
{
	private static String LINE_SEPARATOR = System
			.getProperty("line.separator");

	static
	{
		LINE_SEPARATOR.length();
	}
}

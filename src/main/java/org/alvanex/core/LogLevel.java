/*
 * Gives two shared levels, the root level LeafManager uses and a threshold below every possible
 * value; the constructor is protected, so other levels come only from subclasses or this package.
 */
package org.alvanex.core;

/**
 * The level type the hierarchy works with: the threshold and each node's level.
 */
public class LogLevel extends Level
{
	/** Lowest possible value, so the threshold lets every level through. */
	public static final LogLevel DEFAULT_THRESHOLD = new LogLevel(Integer.MIN_VALUE, "ALL", 7);

	public static final LogLevel DEFAULT_ROOT_LEVEL = new LogLevel(10000, "DEBUG", 7);

	protected LogLevel(int value, String label, int syslogEquivalent)
	{
		super(value, label, syslogEquivalent);
	}
}

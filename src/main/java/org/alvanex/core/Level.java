/*
 * Named severity carrying an integer value; equals compares only that value, so levels with
 * different labels but the same number are equal.
 */
package org.alvanex.core;

public class Level
{
	transient int value;
	private transient String label;

	static
	{
		// The standard levels are constructed here but not kept.
		new LogLevel(50000, "FATAL", 0);
		new LogLevel(40000, "ERROR", 3);
		new LogLevel(30000, "WARN", 4);
		new LogLevel(20000, "INFO", 6);
		new LogLevel(10000, "DEBUG", 7);
	}

	/**
	 * Defaults to value 10000 with label "DEBUG".
	 */
	protected Level()
	{
		this.value = 10000;
		this.label = "DEBUG";
	}

	/**
	 * The third argument is accepted but not stored.
	 */
	protected Level(int value, String label, int syslogEquivalent)
	{
		this.value = value;
		this.label = label;
	}

	@Override
	public boolean equals(Object other)
	{
		boolean equal = false;
		if ((other instanceof Level))
		{
			int otherValue = ((Level) other).value;
			if (this.value == otherValue)
				equal = true;
		}
		return equal;
	}

	@Override
	public final String toString()
	{
		return this.label;
	}
}

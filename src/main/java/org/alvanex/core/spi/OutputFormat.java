package org.alvanex.core.spi;

/**
 * Marker: Separators implements it and nothing calls through it.
 */
public abstract interface OutputFormat
{
}

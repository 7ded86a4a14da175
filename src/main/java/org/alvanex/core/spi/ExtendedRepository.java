package org.alvanex.core.spi;

/**
 * Marker: Node only tests for it.
 */
public abstract interface ExtendedRepository extends Repository
{
}

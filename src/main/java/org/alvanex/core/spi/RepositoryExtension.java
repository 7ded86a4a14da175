package org.alvanex.core.spi;

/**
 * Marker: Hierarchy implements it and nothing calls through it.
 */
public abstract interface RepositoryExtension
{
}

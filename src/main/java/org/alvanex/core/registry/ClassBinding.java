package org.alvanex.core.registry;

/**
 * What a class is bound to in a ClassRegistry; nothing calls through it.
 */
public abstract interface ClassBinding
{
}

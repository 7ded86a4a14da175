/*
 * One method binding a class to a ClassBinding, the same pair ClassRegistry.put takes.
 */
package org.alvanex.core.spi;

import org.alvanex.core.registry.ClassBinding;

public abstract interface RepositorySupport
{
	public abstract void putMapping(Class type, ClassBinding binding);
}

/*
 * JUnit tests of the logger hierarchy that Leaf.create fills. They cover one Leaf per name and
 * parent links that point at the nearest existing ancestor whatever the order of creation. They
 * also cover the handler list and what Repository.reset restores. Since the hierarchy is shared,
 * every test keeps to its own name prefix so that leaves from other tests cannot become its
 * parents.
 */
package org.alvanex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.alvanex.core.spi.Repository;
import org.junit.Test;

import com.brimeto.image.FibonacciSuffix;

/** The named hierarchy behind Leaf.create; each test uses its own names in the shared hierarchy. */
public class HierarchyTest
{
	/**
	 * A handler that does nothing; the tests only need distinct instances to add, list and remove.
	 */
	private static class TestHandler implements Handler
	{
		public void deactivate() {}
		public void close() {}
		public String getName() { return "test"; }
		public void start() {}
		public void stop() {}
		public void reset() {}
		public boolean isActive() { return true; }
	}

	// --- one leaf per name

	@Test
	public void createAndGetLeafGiveOneLeafPerName()
	{
		Leaf leaf = Leaf.create("one.per.name");
		// A second create with the same name must give back the same instance, not a new leaf.
		assertSame(leaf, Leaf.create("one.per.name"));
		assertTrue(leaf.hierarchy instanceof Hierarchy);
		assertSame(leaf, leaf.hierarchy.getLeaf("one.per.name"));
	}

	// --- parents: the nearest existing ancestor, whatever the order of creation

	@Test
	public void ancestorMadeAfterDescendantsTakesThemOver()
	{
		Leaf deep = Leaf.create("late.a.b.c");
		Leaf root = deep.hierarchy.getRoot();
		// While no leaf named late exists, the deepest leaf's nearest ancestor is the root.
		assertSame(root, deep.parent);

		// Creating late afterwards must move late.a.b.c from the root to late.
		Leaf top = Leaf.create("late");
		assertSame(top, deep.parent);
		assertSame(root, top.parent);

		// late.a.b slots in between them: the child moves to late.a.b, which takes late as its own
		// parent.
		Leaf middle = Leaf.create("late.a.b");
		assertSame(middle, deep.parent);
		assertSame(top, middle.parent);

		// A leaf made after its parent gets that parent directly.
		assertSame(middle, Leaf.create("late.a.b.d").parent);
	}

	@Test
	public void lateLeafWhoseNameStartsLikeTheRootsStillTakesOver()
	{
		Leaf child = Leaf.create("r.x");
		Leaf r = Leaf.create("r");
		// A later one-segment leaf must still become the parent of r.x, which was made first.
		assertSame(r, child.parent);
	}

	// --- handlers

	@Test
	public void handlersAreListedAndRemoved()
	{
		Leaf leaf = Leaf.create("handlers.node");
		// A leaf with no handlers must give an empty Enumeration, not null.
		assertFalse(leaf.getHandlers().hasMoreElements());
		TestHandler first = new TestHandler();
		TestHandler second = new TestHandler();
		leaf.addHandler(first);
		leaf.addHandler(second);
		// Collections.list copies the enumeration so order can be checked: handlers come back in
		// the order they were added.
		List listed = Collections.list(leaf.getHandlers());
		assertEquals(2, listed.size());
		assertSame(first, listed.get(0));
		assertSame(second, listed.get(1));

		leaf.removeAllHandlers();
		assertFalse(leaf.getHandlers().hasMoreElements());
	}

	// --- reset

	@Test
	public void resetPutsLevelsAndThresholdBack()
	{
		Leaf leaf = Leaf.create("reset.node");
		Repository hierarchy = leaf.hierarchy;
		// The numbers are passed through as given; the test only needs a level other than the
		// defaults.
		LogLevel warn = new LogLevel(30000, "WARN", 4);
		leaf.setLevel(warn);
		hierarchy.getRoot().setLevel(warn);
		hierarchy.setThreshold(warn);
		// Four changes for reset to undo: the leaf's level, the root's level, the threshold and a
		// handler.
		leaf.addHandler(new TestHandler());

		hierarchy.reset();

		// After reset a non-root leaf has no level of its own, while the root and the threshold
		// get back the very LogLevel default objects, compared by identity.
		assertNull(leaf.getLevel());
		assertSame(LogLevel.DEFAULT_ROOT_LEVEL, hierarchy.getRoot().getLevel());
		assertSame(LogLevel.DEFAULT_THRESHOLD, hierarchy.getThreshold());
		assertFalse(leaf.getHandlers().hasMoreElements());
	}

	// --- FibonacciSuffix's named-logger call at class load

	@Test
	public void fibonacciSuffixLoadCreatesItsLeaf() throws Exception
	{
		String name = FibonacciSuffix.class.getName();
		// With probe in place, a leaf named exactly after the class is probe's nearest possible
		// ancestor.
		Leaf probe = Leaf.create(name + ".probe");
		// Class.forName runs the class's static initialisation if it has not run yet. A leaf it
		// creates after probe takes probe over, as the ancestor tests show, so the check holds
		// whichever leaf came first.
		Class.forName(name);
		// The leaf of that name existed before this test asked for it.
		assertEquals(name, probe.parent.name);
	}
}

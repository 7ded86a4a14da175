package com.brimeto.image;

/**
 * Simple contract for a task that requires cancel-on-idle queue or equivalent.
 */
public interface CancellableTask
{
	/**
	 * Executes the operation encapsulated by this task.
	 */
	void execute();

	/**
	 * Signals cancellation of this task. This operation may not be realized in
	 * indefinite length (or immediately) if a concurrent thread already begun
	 * executing the associated operation.
	 */
	void cancel();

	/**
	 * Queries whether this task has been cancelled. An implementation of {@code
	 * execute()} should check for this property before and possibly after each
	 * external indeterminate operation such as binary I/O.
	 */
	boolean isCancelled();
}

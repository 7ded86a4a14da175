package com.brimeto.image;

import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs tasks one at a time in FIFO order on a single worker thread. The thread is started on
 * demand and ends once the queue drains.
 */
public final class TaskQueue implements Runnable
{
	private Queue<CancellableTask> pendingTasks;
	private Thread workerThread;
	private CancellableTask currentTask;
	
	public TaskQueue()
	{
		this.pendingTasks = new ConcurrentLinkedQueue<CancellableTask>();
	}
	
	/**
	 * Cancels all queued (awaiting execution) operations placed on this queue.
	 * If the thread responsible for handling task execution has any active
	 * operation the task in progress will be cancelled depending on its own
	 * implementation.
	 */
	public synchronized void cancelAll()
	{
		if (currentTask != null)
			currentTask.cancel();

		// Cancelled tasks stay queued; the worker still calls execute on them, and each task must
		// return early based on its own flag.
		for (CancellableTask task : pendingTasks) {
			task.cancel();
		}
	}

	/**
	 * Enqueues the specified task for execution.
	 */
	public synchronized void enqueue(final CancellableTask task)
	{
		this.pendingTasks.add(task);

		if (this.workerThread == null) {
			this.workerThread = new Thread(this);
			this.workerThread.start();
		}
	}

	public final void run()
	{
		// Gives the worker a looper so that tasks can create Handlers on it; loop() is never
		// called here.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		while (true) {
			// The worker only stops after re-checking emptiness under the lock,
			// so a task enqueued concurrently is not left without a thread.

			if (!this.pendingTasks.isEmpty()) {
				final CancellableTask task = this.pendingTasks.poll();

				synchronized (this) {
					this.currentTask = task;
				}

				// A task that throws ends only itself; the worker goes on with the queue.
				try {
					task.execute();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			} else {
				synchronized (this) {
					if (this.pendingTasks.isEmpty()) {
						this.workerThread = null;
						return;
					}
				}
			}
		}
	}
}

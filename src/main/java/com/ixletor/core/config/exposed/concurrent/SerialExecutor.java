/*
 * Runs tasks one at a time, in FIFO order, on a shared Executor. execute queues a wrapper whose
 * finally block calls scheduleNext, so the next task goes to the executor only after the current
 * one returns or throws. mActiveCommand is non-null while a task is in flight, and both it and
 * mTasks are touched only inside synchronized methods.
 */
package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialExecutor
	implements Executor
{

	private final Queue<Runnable> mTasks = new ArrayDeque<Runnable>();
	private final Executor mExecutor;
	private Runnable mActiveCommand;

	SerialExecutor(Executor executor)
	{
		mExecutor = executor;
	}

	@Override
	public synchronized void execute(final Runnable command)
	{
		mTasks.offer(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					command.run();
				} catch (RuntimeException t) {
					// the exception is swallowed so the queue keeps running
					CoreManager.aLog();
				} finally {
					scheduleNext();
				}
			}
		});

		// Start only when idle; otherwise the running wrapper's finally picks this task up.
		if (mActiveCommand == null) {
			scheduleNext();
		}
	}

	public <T> Cancellable submit(final Callable<T> task)
	{
		return submit(new Runnable() {
			@Override
			public void run() {
				try {
					task.call();
				} catch (Exception e) {
					CoreManager.aLog();
				}
			}
		});
	}

	public Cancellable submit(final Runnable command) {
		final AtomicBoolean cancelled = new AtomicBoolean(false);
		execute(new Runnable() {
			@Override
			public void run() {
				// cancel only sets this flag, so a cancelled task still takes its turn but skips
				// the command.
				if (!cancelled.get()) {
					command.run();
				}
			}
		});
		return new Cancellable() {
			@Override
			public void cancel() {
				cancelled.set(true);
				remove(command);
			}
		};
	}

	public synchronized void remove(Runnable runnable) {
		mTasks.remove(runnable);
	}

	public synchronized void clearQueue()
	{
		mTasks.clear();
	}

	protected Executor getExecutor() {
		return mExecutor;
	}

	protected synchronized void scheduleNext()
	{
		// Polling an empty queue resets mActiveCommand to null, which lets the next execute
		// restart the chain.
		if ((mActiveCommand = mTasks.poll()) != null) {
			mExecutor.execute(mActiveCommand);
		}
	}

}

/*
 * Runs Task objects strictly one at a time, each started on the core no-wait thread pool. add
 * enqueues a task and calls evaluateTasks, which, under the mQueue lock, moves the head into
 * mExecutingTask only when that slot is empty. A task holds the slot until it calls completeTask,
 * which frees it and evaluates again, or until start() throws. Work that finishes asynchronously
 * therefore blocks the queue until it reports completion. mQueue's monitor guards both the queue
 * and mExecutingTask.
 */
package com.ixletor.core.config.exposed.concurrent;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class SerialTaskExecutorQueue 
{	
	
	private final Queue<Task> mQueue = new LinkedList<Task>();
	private Task mExecutingTask = null;
	
	public static enum RemoveResult
	{
		NOT_FOUND,
		SUCCESS,
		EXECUTING;
	}
	
	public static abstract class Task
	{
		/**
		 * Weak, so a task that outlives its queue does nothing on completeTask; add sets it, so
		 * completeTask needs the task to have been added first.
		 */
		private WeakReference<SerialTaskExecutorQueue> mSerialTaskExecutorQueue;
		private boolean mCancelled = false;
		
		/**
		 * Tells the task to start its main logic.
		 */
		public abstract void start();
		
		/**
		 * Tells if the execution of this task was cancelled
		 * @return true if the execution of this task was cancelled
		 */
		public boolean isCancelled()
		{
			return mCancelled;
		}
		
		/**
		 * Signals that this task is complete.
		 */
		public void completeTask()
		{
			// log message is built but not emitted
			CoreManager.aLog();
			new StringBuilder("Completing Execution of Task: ").append(this);
			
			// Clears the executing slot without checking which task holds it, then starts the next
			// queued task.
			SerialTaskExecutorQueue stq = mSerialTaskExecutorQueue.get();
			if (stq != null) {
				synchronized(stq.mQueue) {
					stq.mExecutingTask = null;
				}
				stq.evaluateTasks();
			}
		}
		
		private void executeTask()
		{
			CoreManager.aLog();
			new StringBuilder("Starting Execution of Task: ").append(this);
			start();
		}
		
		private void setSerialTaskExecutorQueue(SerialTaskExecutorQueue stq)
		{
			mSerialTaskExecutorQueue = new WeakReference<SerialTaskExecutorQueue>(stq);
		}
	}
	
	public void add(Task task)
	{
		// Set before enqueuing, so the reference exists by the time the task can run.
		task.setSerialTaskExecutorQueue(this);
		synchronized(mQueue) {
			mQueue.add(task);
		}
		
		CoreManager.aLog();
		new StringBuilder("Added task ").append(task).append(" to serial queue ").append(this);
		evaluateTasks();
	}
	
	public RemoveResult remove(Task task)
	{
		RemoveResult result = RemoveResult.NOT_FOUND;
		synchronized(mQueue) {
			// An executing task can't be pulled out; it is only flagged, and it stops early only
			// if its start() logic checks isCancelled().
			if (mExecutingTask == task) {
				mExecutingTask.mCancelled = true;
				result = RemoveResult.EXECUTING;
			} else if (task != null && mQueue.remove(task)) {
				result = RemoveResult.SUCCESS;
			}
		}
		
		CoreManager.aLog();
		new StringBuilder("Removing task ").append(task).append(" from serial queue ").append(this)
				.append(" with result ").append(result.name());
		
		return result;
	}
		
	private void evaluateTasks()
	{
		synchronized(mQueue) {
			CoreManager.aLog();
			new StringBuilder("Evaluating Serial Queue ").append(this).append(" with executing task: ")
					.append(mExecutingTask);
			if (mExecutingTask == null) {
				mExecutingTask = mQueue.poll();
				CoreManager.aLog();
				new StringBuilder("Serial Queue ").append(this).append(" executing new task: ").append(mExecutingTask);
				if (mExecutingTask != null) {
					final Task task = mExecutingTask;
					CoreManager.aCore().getNoWaitThreadPool().post(new WeakRunnable<SerialTaskExecutorQueue>(this)
					{
						@Override
						protected void safeRun(SerialTaskExecutorQueue stq)
						{
							try {
								task.executeTask();
							}
							catch(Exception e) {
								CoreManager.aLog();
								new StringBuilder("Exception on serial queue ").append(stq).append(" executing task ")
										.append(stq.mExecutingTask).append(" due to:\n")
										.append(Log.getStackTraceString(e));
								// Frees the slot only if no completeTask has already replaced this
								// task, then moves on to the next one.
								synchronized(stq.mQueue) {
									if (stq.mExecutingTask == task) {
										stq.mExecutingTask = null;
									}
								}
								stq.evaluateTasks();
							}
						}
					});
				}
			}
		}
	}
}

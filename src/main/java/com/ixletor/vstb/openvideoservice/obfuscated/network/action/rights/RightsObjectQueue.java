/*
 * Queues rights requests on a task executor, gives each a 60-second watchdog, and delivers its
 * outcome to the caller's listener. initiateRightsRequest wraps a request in a RightsObjectTask
 * and records it in pendingTasks. When the task starts, it schedules a RequestLockupTask and then
 * starts the request with a listener that holds the task weakly. The real response and the
 * watchdog each report only if their own removal of the task from pendingTasks succeeds, so
 * between those two the listener hears once. createErrorResponse builds error responses of the
 * subclass that matches the request type.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RightsObjectQueue {

    /**
     * Executor the tasks are queued on; the state its remove returns decides how
     * cancelRightsRequest treats a task.
     */
    private SerialTaskExecutorQueue executor = new SerialTaskExecutorQueue();

    /**
     * Tasks that are queued or running and have not yet reported. Removing a task from this list
     * is what lets a path report. The list is synchronized because the watchdog runs on a
     * scheduled thread pool apart from the caller.
     */
    private List<RightsObjectTask> pendingTasks = Collections.synchronizedList(new ArrayList<RightsObjectTask>());

    /**
     * The holder class creates the single instance the first time it is used.
     */
    public static synchronized RightsObjectQueue getInstance() {
        return SingletonHolder.instance;
    }

    public void initiateRightsRequest(RightsRequestAction request, ActionResponseListener<RightsRequestActionResponse> actionListener) {
        RightsObjectTask task = new RightsObjectTask(request, actionListener);
        // The task joins pendingTasks before the executor sees it, so a task that starts and
        // finishes at once is still found by its listener's removal.
        pendingTasks.add(task);
        executor.add(task);
        CoreManager.aLog().d("Request %s added to task executor", task);
    }

    /**
     * Handles only the first task whose request equals the given one. The result is true when the
     * executor reports EXECUTING or SUCCESS, and false when no task matches or the executor
     * reports any other state.
     */
    public boolean cancelRightsRequest(RightsRequestAction request) {
        boolean removedRequest = false;
        // Iterating a synchronized list needs a lock on the list itself, and holding that lock
        // also blocks removals by the listener and the watchdog during the scan.
        synchronized (pendingTasks) {
            
            for (RightsObjectTask task : pendingTasks) {
                if (task.getRightsRequest().equals(request)) {
                    switch (executor.remove(task)) {
                        // A running task stays in pendingTasks, so its own response or its
                        // watchdog still reports the outcome.
                        case EXECUTING:
                            removedRequest = true;
                            break;

                        case SUCCESS:
                            pendingTasks.remove(task);
                            // The task has already left pendingTasks here, so the aborted error
                            // that cancel sends is its only report.
                            task.cancel();
                            removedRequest = true;
                            break;
                            
                        default:
                            removedRequest 
                            = false;
                            break;
                    }
                    // Leaving the loop right after a match is what keeps the remove above from
                    // upsetting the for-each iteration.
                    break;
                }
            }
        }
        return removedRequest;
    }

    /**
     * The request's completion listener. It holds its task only weakly, so the listener does not
     * keep the task reachable.
     */
    protected static class ActionResponseListenerImpl implements ActionResponseListener<RightsRequestActionResponse> {
        private final WeakReference<RightsObjectTask> taskReference;

        protected ActionResponseListenerImpl(WeakReference<RightsObjectTask> taskReference) {
            this.taskReference = taskReference;
        }

        @Override
        public void onComplete(RightsRequestActionResponse response) {
            CoreManager.aLog().d("Initiate rights onComplete:%s", response.getRightObject());
            RightsObjectTask task = taskReference.get();
            // If the task has already been collected, the response is dropped and no listener is
            // told.
            if (null == task) {
                CoreManager.aLog();
                return;
            }

            if (null != task.timeoutFuture) {
                // Stops the watchdog before it can report a lockup.
                task.timeoutFuture.cancel(true);
            } else {
                CoreManager.aLog();
            }
            // False means the watchdog or another path has already taken the task out, so this
            // response is discarded.
            if (!RightsObjectQueue.getInstance().pendingTasks.remove(task)) {
                return;
            }
            // Only an error-free response from a cancelled task is replaced by an aborted error; a
            // response that carries an error is passed on as it is.
            if (null == response.getError() && task.isCancelled()) {
            	// A task cancelled while running still reports a failure response to its listener
            	ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED)
            		.setErrorDescription("The rights request " + task.getRightsRequest() + " was cancelled after completed").build();
            	task.getActionListener().onComplete(RightsObjectQueue.createErrorResponse(errorInfo, task.getRightsRequest()));
            } else {
            	task.getActionListener().onComplete(response);
            }
            // Runs after the listener is notified, in the same order the watchdog uses.
            task.completeTask();
        }
    }

    /**
     * STREAMING_TOKEN_RENEWAL yields a token response and PROXY_AUTHORIZATION a proxy
     * authentication response; a null type or any other type yields a rights object response. The
     * parser and payload are null in every case. The request must be an
     * AbstractOpenVideoRightsRequestAction, or the cast throws ClassCastException.
     */
    private static RightsRequestActionResponse createErrorResponse(ErrorInfo errorInfo, RightsRequestAction request) {
        RightsRequestActionResponse response;
        RightsRequestActionType requestType = request.getType();
        if (null == requestType) {
            response = new OpenVideoRightsObjectActionResponse((AbstractOpenVideoRightsRequestAction)request, null, errorInfo, null);
        } else {
            switch (requestType) {
                case STREAMING_TOKEN_RENEWAL:
                    response = new OpenVideoRightsTokenRequestResponse((AbstractOpenVideoRightsRequestAction)request, null, errorInfo, null);
                    break;
                case PROXY_AUTHORIZATION:
                    response = new OpenVideoProxyAuthenticationActionResponse((AbstractOpenVideoRightsRequestAction)request, null, errorInfo);
                    break;
                default:
                    response = new OpenVideoRightsObjectActionResponse((AbstractOpenVideoRightsRequestAction)request, null, errorInfo, null);
                    break;
            }

        }
        return response;
    }

    protected static class RightsObjectTask extends SerialTaskExecutorQueue.Task {

        /**
         * Watchdog delay in seconds, read through getTimeout so that a subclass can change it.
         */
        private static final int timeoutSeconds = 60;

        /**
         * Null until start runs; the response listener and start's catch block cancel it to stop
         * the watchdog.
         */
        private ScheduledFuture<?> timeoutFuture;

        /** The {@link RightsRequestAction} to be executed */
        private final RightsRequestAction rightsRequest;

        /** Listener for the request associated to this task */
        private final ActionResponseListener<RightsRequestActionResponse> actionListener;

        /**
         * Rejecting a null request or a null listener here lets every later path call them without
         * checking.
         */
        protected RightsObjectTask(RightsRequestAction rightsRequest, ActionResponseListener<RightsRequestActionResponse> actionListener) {
            super();

            if (null == rightsRequest) {
                throw new IllegalArgumentException("RightsObjectTask can not accept null rights action");
            } else if (null == actionListener) {
                throw new IllegalArgumentException("RightsObjectTask can not accept null listener");
            }

            this.rightsRequest = rightsRequest;
            this.actionListener = actionListener;
        }

        protected RightsRequestAction getRightsRequest() {
            return rightsRequest;
        }

        protected ActionResponseListener<RightsRequestActionResponse> getActionListener() {
            return actionListener;
        }

        /**
         * Called by cancelRightsRequest after the executor dropped the task. It only notifies the
         * listener and does not call completeTask.
         */
        protected void cancel() {
        	// A task removed before execution still reports a failure response to its listener
        	ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED)
        		.setErrorDescription("The rights request " + getRightsRequest().toString() + " was cancelled before execution").build();
        	getActionListener().onComplete(RightsObjectQueue.createErrorResponse(errorInfo, getRightsRequest()));
        }
        
        @Override
        public void start() {            
            // The watchdog is scheduled before the request begins, so even a request that hangs
            // inside initiateRequest is escaped after getTimeout seconds.
            this.timeoutFuture = CoreManager.aCore().getScheduledThreadPool().schedule(new RequestLockupTask(this), getTimeout(), TimeUnit.SECONDS);
            try {
                CoreManager.aLog().d("Initiate rights action: %s", getRightsRequest().toString());
                getRightsRequest().initiateRequest(getListener());
            } catch (Exception e) {
                // If starting throws, the task is dropped from pendingTasks, its watchdog is
                // cancelled and the listener gets SERVER_ACTION_FAILED. The exception is then
                // rethrown to the caller of start.
                RightsObjectQueue.getInstance().pendingTasks.remove(this);
                if (null != timeoutFuture) {
                    timeoutFuture.cancel(true);
                }
                ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                    .setErrorDescription("There was an exception in initiating the request").setException(e).build();
                getActionListener().onComplete(RightsObjectQueue.createErrorResponse(errorInfo, getRightsRequest()));
                throw e;
            }
        }
        
        protected int getTimeout() {
            return timeoutSeconds;
        }

        /**
         * Each call builds a new listener with its own weak reference to this task.
         */
        protected ActionResponseListener<RightsRequestActionResponse> getListener() {
            return new ActionResponseListenerImpl(new WeakReference<RightsObjectTask>(this));
        }

    }

    /**
     * Watchdog run on the core scheduled thread pool once the task's timeout has passed.
     */
    private static final class RequestLockupTask implements Runnable {
        private final WeakReference<RightsObjectTask> taskReference;

        private RequestLockupTask(RightsObjectTask task) {
            this.taskReference = new WeakReference<RightsObjectTask>(task);
        }

        @Override
        public final void run() {
            CoreManager.aLog();

            RightsObjectTask task = taskReference.get();
            if (null == task) {
                CoreManager.aLog();
                return;
            }

            // A failed removal means the response already arrived or the task was taken out
            // elsewhere, so the watchdog stays silent.
            if (!RightsObjectQueue.getInstance().pendingTasks.remove(task)) {
                return;
            }
            ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED)
                .setErrorDescription("The Rights Request has locked up - this should NOT be ignored - we are escaping to allow app to continue to function").build();
            task.getActionListener().onComplete(RightsObjectQueue.createErrorResponse(errorInfo, task.getRightsRequest()));
            // Marks the task complete after the listener is notified, as the response path does.
            task.completeTask();
        }

    }

    private static class SingletonHolder {
        private static RightsObjectQueue instance = new RightsObjectQueue();
    }

}

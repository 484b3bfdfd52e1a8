/*
 * Presents a list of plug-in process factories as a single ProcessFactory, choosing or chaining
 * their processes for device registration, media authorization, media verification, location
 * acquisition and proxy authorization. Media authorization picks the first plug-in process (or a
 * default), wraps it so configured pre-processors run before it starts, and routes its response
 * through a handle that runs post-processors before the caller hears back; each of those two
 * stages has its own timeout. Device registration and location acquisition try factories in list
 * order, chaining each process that one yields, and fall back to a default process when none does;
 * verification runs every yielded process in turn and merges their results. Each started aggregate
 * process is held in a shared pending map until its completion path removes it, while the wrappers
 * refer back to the factory only through weak references.
 */
package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListenerRequester;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.ProcessFactory;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcess;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessor;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AggregateProcessFactory implements ProcessFactory {

    // Timeout for the media authorization pre- and post-processors.
    private static final int DEFAULT_TIMEOUT_SECONDS = 30;

    /**
     * Plug-in factories in registration order; every first-non-null lookup below asks them in this
     * order, so an earlier factory shadows later ones for the same request.
     */
    private final List<ProcessFactory> processFactories = new ArrayList<>();
    /**
     * Started aggregate processes, keyed by the listener whose completion removes them: the
     * ProcessCompletionHandler for registration, verification and location, and the post-processor
     * handle for media authorization. A concurrent map because timeouts complete requests from the
     * scheduled thread pool.
     */
    private final Map<ProcessResponseListener, NetworkRequestProcess> pendingProcesses = new ConcurrentHashMap<>();

    /**
     * Appends, so the new factory is consulted after all existing ones; adding the same factory
     * twice leaves two entries.
     */
    public void addProcessFactory(ProcessFactory factory) {
        CoreManager.aLog();
        new StringBuilder("Adding Process Factory: ").append(factory);
        processFactories.add(factory);
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a factory added twice is still
     * registered once.
     */
    public void removeProcessFactory(ProcessFactory factory) {
        CoreManager.aLog();
        new StringBuilder("Removing Process Factory: ").append(factory);
        processFactories.remove(factory);
    }

    /**
     * Aggregate processes already started keep the snapshot they took, so clearing does not affect
     * them.
     */
    public void removeAllProcessFactories() {
        CoreManager.aLog();
        processFactories.clear();
    }

    /**
     * Returns an unmodifiable copy; the aggregate processes iterate or copy such snapshots rather
     * than the live list.
     */
    public List<ProcessFactory> getProcessFactoryList() {
        return Collections.unmodifiableList(new ArrayList<>(processFactories));
    }

    @Override
    public String getPluginId() {
        // Fixed identifier for this aggregating factory itself.
        return "internal";
    }

    @Override
    public DeviceRegistrationProcess getDeviceRegistrationProcess(Association association, boolean isForced, ProcessResponseListener<DeviceRegistrationProcessResponse> responseListener) {
        // Only builds the wrapper; the plug-in factories are not consulted until initiateProcess
        // runs, using the list as it stands then.
        return new AggregateDeviceRegistrationProcess(new WeakReference(this), association, isForced, responseListener);
    }

    @Override
    public MediaAuthorizationProcess getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType requestType, MediaItem mediaItem, ProcessResponseListener<MediaAuthorizationProcessResponse> responseListener) {

        // One statistics logger is shared by the wrapper (begin event) and the handle (complete or
        // failed event), so both ends of one request log against the same media item.
        final StatisticLoggerUtility utility = new StatisticLoggerUtility(mediaItem);
        // The handle, not the caller's listener, is given to the plug-in process, so every
        // delegate response passes through the post-processing stage first.
        AggregateMediaAuthorizationProcessPostProcessorHandle handle = new AggregateMediaAuthorizationProcessPostProcessorHandle(this, utility, responseListener);

        List<ProcessFactory> processFactories = getProcessFactoryList();

        CoreManager.aLog();
        new StringBuilder("Requesting Media Authentication Process for: ").append(mediaItem).append(" from: ")
                .append(processFactories);

        // The delegate is chosen now, at creation, from a snapshot: the first factory returning a
        // non-null process wins. With factories [A, B, C], if A returns null and B returns a
        // process, B's process is used and C is never asked.
        MediaAuthorizationProcess retVal = null;
        for(ProcessFactory factory : processFactories) {
            retVal = factory.getMediaAuthorizationProcess(requestType, mediaItem, handle);
            if(retVal != null) {
                break;
            }
        }

        // Set a default implementation of the media authentication process if no process
        // is generated by the plug-ins
        if(retVal == null) {
            CoreManager.aLog();
            // The default also reports to the handle, so post-processing applies to it as well.
            retVal = new DefaultMediaAuthorizationProcess(requestType, mediaItem, handle);
        }

        CoreManager.aLog();
        new StringBuilder("Initiating Media Authentication Request: \n\t MediaItem: ").append(mediaItem)
                .append("\n\t MediaContainer ").append(mediaItem.getMediaContainerDescriptor())
                .append("\n\t Process Class: ").append(retVal.getClass().getName());

        // The caller's listener is reached only through the handle; the wrapper adds the
        // pre-processing stage in front of the delegate.
        return new AggregateMediaAuthorizationProcess(new WeakReference(this), mediaItem, retVal, utility, handle);
    }

    @Override
    public ProxyAuthorizationRequestProcess getProxyAuthenticationRequestProcess(ProxyAuthorizationRequestProcess.RequestType requestType, ProxyClient proxyClient, ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> responseListener) {
        // Unlike the other lookups this walks the live list rather than a snapshot, does not
        // register anything in the pending map and has no default: null is returned when no
        // factory offers a process.
        ProxyAuthorizationRequestProcess process = null;
        for(ProcessFactory factory : processFactories) {
            process = factory.getProxyAuthenticationRequestProcess(requestType, proxyClient, responseListener);
            if(process != null)
                break;
        }
        return process;
    }

    @Override
    public MediaVerificationProcess getMediaVerificationProcess(MediaVerificationProcess.RequestType requestType, ProcessResponseListener<MediaVerificationProcessResponse> responseListener) {
        // Construction only; which factories take part is decided in initiateProcess.
        return new AggregateMediaVerificationProcess(new WeakReference(this), requestType, responseListener);
    }

    @Override
    public LocationAcquisitionProcess getLocationAcquisitionProcess(ProcessResponseListener<LocationAcquisitionProcessResponse> responseListener) {
        return new ProcessFactoryGeneratorLocationAcquisitionProcess(new WeakReference(this), responseListener);
    }

    @Override
    public void removeMediaItemRecords(MediaItem mediaItem) {
        // Every registered factory is told, over a snapshot, whichever one created processes for
        // the item.
        for(ProcessFactory factory : getProcessFactoryList()) {
            factory.removeMediaItemRecords(mediaItem);
        }
    }

    /**
     * Wraps a caller's listener so that completion first drops this handler's entry from the
     * factory's pending map and then forwards the response. The factory is held weakly; once it
     * has been collected, the response is still forwarded.
     */
    private static class ProcessCompletionHandler<ResponseType> implements ProcessResponseListener<ResponseType> {

        private final WeakReference<AggregateProcessFactory> factoryReference;
        private final ProcessResponseListener<ResponseType> listener;

        private ProcessCompletionHandler(WeakReference<AggregateProcessFactory> factoryReference, ProcessResponseListener<ResponseType> listener) {
            this.factoryReference = factoryReference;
            this.listener = listener;
        }

        @Override
        public void onComplete(ResponseType response) {
            AggregateProcessFactory factory = factoryReference.get();
            if(factory != null) {
                // Removes by this handler's own identity, which is the key the registration,
                // verification and location processes register under.
                Object removedObject = factory.pendingProcesses.remove(this);
                CoreManager.aLog();
                new StringBuilder("ProcessCompletionHandler process removed:").append(removedObject);
            }

            // Called whether or not the factory still exists, so reaching completion always
            // notifies the caller.
            listener.onComplete(response);
        }
    }

    /**
     * Media authorization wrapper: runs each configured pre-processor in order, then starts the
     * delegate chosen by the factory. preProcessingDone decides by compare-and-set which single
     * outcome happens: the delegate starts, a pre-processor error is reported, or the timeout is
     * reported; cancel sets it too, so none of them follows.
     */
    private static class AggregateMediaAuthorizationProcess implements MediaAuthorizationProcess {

        private final WeakReference<AggregateProcessFactory> factoryReference;
        private final MediaItem mediaItem;
        private final MediaAuthorizationProcess delegate;
        private final ProcessCompletionHandler<MediaAuthorizationProcessResponse> completionHandler;
        private final AtomicBoolean preProcessingDone = new AtomicBoolean(false);
        private final StatisticLoggerUtility utility;

        private AggregateMediaAuthorizationProcess(WeakReference<AggregateProcessFactory> factoryReference, MediaItem mediaItem, MediaAuthorizationProcess delegate, StatisticLoggerUtility utility, ProcessResponseListener<MediaAuthorizationProcessResponse> responseListener) {
            this.factoryReference = factoryReference;
            this.mediaItem = mediaItem;
            this.utility = utility;
            this.delegate = delegate;
            this.completionHandler = new ProcessCompletionHandler(factoryReference, responseListener);
        }

        @Override
        public void setIgnoreCache(boolean ignoreCache) {
            delegate.setIgnoreCache(ignoreCache);
        }

        @Override
        public void setUpdateCache(boolean updateCache) {
            delegate.setUpdateCache(updateCache);
        }

        @Override
        public void setAdditionalUrlParameters(Map<String, String> additionalUrlParameters) {
            delegate.setAdditionalUrlParameters(additionalUrlParameters);
        }

        @Override
        public void setProxyClient(ProxyClient proxyClient) {
            delegate.setProxyClient(proxyClient);
        }

        @Override
        public RequestType getRequestType() {
            return delegate.getRequestType();
        }

        @Override
        public MediaItem getMediaItem() {
            // Returns the item given at creation rather than asking the delegate.
            return mediaItem;
        }

        @Override
        public void initiateProcess() {
            utility.logStatisticEvent("vstb_event_media_authentication_begin",
                    "MediaAuthorization Performance Event");

            AggregateProcessFactory factory = factoryReference.get();
            if(factory != null) {
                // Keyed by the handle (completionHandler.listener), because the handle's finish
                // path is what removes this entry when the request ends.
                factory.pendingProcesses.put(completionHandler.listener, this);
            }

            // Fires on the shared scheduled pool after DEFAULT_TIMEOUT_SECONDS; if no outcome was
            // claimed by then it sends SERVER_ACTION_ABORTED through completionHandler to the
            // handle, whose error branch skips post-processing and fails the request.
            final ScheduledFuture<?> future = CoreManager.aCore().getScheduledThreadPool().schedule(new WeakRunnable<AggregateMediaAuthorizationProcess>(this) {
                @Override
                protected void safeRun(AggregateMediaAuthorizationProcess mediaAuthorizationProcess) {
                    if (!mediaAuthorizationProcess.preProcessingDone.compareAndSet(false, true)) {
                        return;
                    }
                    CoreManager.aLog();
                    ErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED).setErrorDescription("Aborted request due to pre-processor timeout! " +
                            "- Check your pre-processor, use callback to notify either success of fail.").build();
                    mediaAuthorizationProcess.completionHandler.onComplete(new DefaultMediaAuthorizationProcessResponse(error));
                }
            }, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);

            List<MediaAuthorizationProcessor> processors = LibraryManager.getInstance().getConfiguration().getMediaAuthorizationProcessors();

            CoreManager.aLog();
            new StringBuilder("MediaAuthorization - Handling Preprocessors: ").append(processors);

            // Copied into a LinkedList because runPreProcessors consumes the queue with remove();
            // the configured list itself is left untouched.
            runPreProcessors(new LinkedList<>(processors), future);
        }

        @Override
        public void cancel() {
            // Claims the outcome so a later pre-processor callback or the timer does nothing
            // further, then cancels the delegate; this method itself sends no response.
            preProcessingDone.set(true);
            delegate.cancel();
        }

        /**
         * Callback-driven step: each call removes one processor and returns, and the processor's
         * success callback calls back in with the shorter queue. With [P1, P2]: P1 runs, its
         * success calls in with [P2], P2 runs, its success calls in with [], which claims the
         * outcome, cancels the timer and starts the delegate.
         */
        private void runPreProcessors(final Queue<MediaAuthorizationProcessor> processors, final ScheduledFuture<?> future) {
            // Another outcome was already claimed (cancel or timeout), so only the timer is
            // stopped.
            if (preProcessingDone.get()) {
                future.cancel(true);
                return;
            }
            if (processors.isEmpty()) {
                // The timeout may fire between the check above and here; the compare-and-set keeps
                // the delegate from starting after an abort was reported.
                if (!preProcessingDone.compareAndSet(false, true)) {
                    return;
                }
                CoreManager.aLog();
                future.cancel(true);
                this.delegate.initiateProcess();
            }

            else {
                final MediaAuthorizationProcessor processor = processors.remove();

                CoreManager.aLog();
                new StringBuilder("MediaAuthorization pre-processor execution of ").append(processor);
                // The processor gets this wrapper plus a callback; the chain only advances when
                // the processor invokes that callback, so one that never calls back leaves the
                // timeout to end the request.
                processor.preInitializeMediaAuthorizationRequest(this, new FutureListenerRequester<AggregateMediaAuthorizationProcess, Void>(this) {
                    @Override
                    public void onSuccess(AggregateMediaAuthorizationProcess mediaAuthorizationProcess, Object source, Void futureResult) throws Exception {
                        // A null process argument ends the chain with only a log entry.
                        if (mediaAuthorizationProcess != null) {
                            CoreManager.aLog();
                            new StringBuilder("MediaAuthorization pre-processor execute of ").append(processor)
                                    .append(" completed");
                            mediaAuthorizationProcess.runPreProcessors(processors, future);
                        } else {
                            CoreManager.aLog();
                        }
                    }

                    @Override
                    public void onError(AggregateMediaAuthorizationProcess mediaAuthorizationProcess, Object source, ErrorInfo errorInfo) {
                        if (mediaAuthorizationProcess != null) {
                            CoreManager.aLog();
                            new StringBuilder("MediaAuthorization pre-processor execute of ").append(processor)
                                    .append(" completed with error ").append(errorInfo);
                            mediaAuthorizationProcess.abortPreProcessing(future, errorInfo);
                        } else {
                            CoreManager.aLog();
                        }
                    }
                });
            }
        }

        /**
         * Reports a pre-processor error through completionHandler unless another outcome already
         * won; the remaining processors and the delegate are not run.
         */
        private void abortPreProcessing(ScheduledFuture<?> future, ErrorInfo errorInfo) {
            if (!preProcessingDone.compareAndSet(false, true)) {
                return;
            }
            CoreManager.aLog();
            new StringBuilder("Aborting media authentication pre-processing with error: ").append(errorInfo);
            future.cancel(true);
            this.completionHandler.onComplete(new DefaultMediaAuthorizationProcessResponse(errorInfo));
        }

    }

    /**
     * Listener the delegate reports to. An error-free response is passed through each configured
     * post-processor in order, each able to replace the authorization object; an error response
     * skips them. The finished flag lets the caller's listener be called at most once, whichever
     * of success, failure or the post-processing timeout comes first, and each finish logs its
     * statistic and removes this handle from the pending map.
     */
    private static class AggregateMediaAuthorizationProcessPostProcessorHandle implements ProcessResponseListener<MediaAuthorizationProcessResponse> {

        private final ProcessResponseListener<MediaAuthorizationProcessResponse> listener;
        private final AtomicBoolean finished = new AtomicBoolean(false);
        private final WeakReference<AggregateProcessFactory> factoryReference;
        private final StatisticLoggerUtility utility;

        private AggregateMediaAuthorizationProcessPostProcessorHandle(AggregateProcessFactory factory, StatisticLoggerUtility utility, ProcessResponseListener<MediaAuthorizationProcessResponse> responseListener) {
            // The factory is held weakly, so removeFromFactory does nothing once it has been
            // collected.
            this.factoryReference = new WeakReference(factory);
            this.listener = responseListener;
            this.utility = utility;
        }

        @Override
        public void onComplete(final MediaAuthorizationProcessResponse response) {
            // Only error-free responses are post-processed; this timer is separate from the
            // pre-processing one and starts when the response arrives.
            if (response.getError() == null) {
                List<MediaAuthorizationProcessor> processors = LibraryManager.getInstance().getConfiguration().getMediaAuthorizationProcessors();
                final ScheduledFuture<?> future = CoreManager.aCore().getScheduledThreadPool().schedule(new WeakRunnable<AggregateMediaAuthorizationProcessPostProcessorHandle>(this) {
                    @Override
                    protected void safeRun(AggregateMediaAuthorizationProcessPostProcessorHandle mediaAuthorizationProcess) {
                        CoreManager.aLog();
                        ErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED).setErrorDescription("Aborted request due to post-processor timeout! " +
                                "- Check your post-processor, use callback to notify either success of fail.").build();
                        // Keeps the delegate's authentication listener in the failure response, as
                        // every response built by this handle does.
                        mediaAuthorizationProcess.finishWithFailure(new DefaultMediaAuthorizationProcessResponse(error,
                                response.getAuthenticationProcessListener()), "MediaAuthorization Failed Performance Event");
                    }
                }, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                // Starts from the delegate's token; the configured list is copied because
                // runPostProcessors consumes it.
                runPostProcessors(response, response.getMediaAuthorizationToken(), new LinkedList<>(processors), future);
            } else {
                // Error was detected in underlying media authorization request; skip the
                // post-processors and let the error get returned by this process
                finishWithFailure(response, "MediaAuthorization Failed Performance Event");
            }
        }

        /**
         * First finish wins: a later success, failure or timeout finds finished already set and
         * returns, so the listener and the statistic fire once.
         */
        private void finishWithFailure(final MediaAuthorizationProcessResponse response, String description) {
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            //---------------------------------------------------------------------------------
            // Send stats
            //---------------------------------------------------------------------------------

            utility.logStatisticEvent("vstb_event_media_authentication_failed",
                    description,
                    response.getError());

            listener.onComplete(response);

            removeFromFactory();
        }

        /**
         * Same single-shot rule as finishWithFailure; the response passed in is built from the
         * last post-processor's authorization object.
         */
        private void finishWithSuccess(final MediaAuthorizationProcessResponse response) {
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            //---------------------------------------------------------------------------------
            // Send stats
            //---------------------------------------------------------------------------------

            utility.logStatisticEvent("vstb_event_media_authentication_complete",
                    "MediaAuthorization Performance Event");

            listener.onComplete(response);

            removeFromFactory();
        }

        /**
         * Threads the authorization object through the queue: each processor receives the original
         * response and the current object, and its result becomes the object for the next. With
         * token T0 and [P1, P2], P1 returns T1, P2 receives T1 and returns T2, and the caller gets
         * a response built from T2.
         */
        private void runPostProcessors(final MediaAuthorizationProcessResponse response, final MediaAuthorizationObject mediaAuthorizationObject, final Queue<MediaAuthorizationProcessor> processors, final ScheduledFuture<?> future) {
            if (processors.isEmpty()) {
                CoreManager.aLog();
                future.cancel(true);
                // Built from the last object in the chain rather than the delegate's original
                // token, keeping the delegate's authentication listener.
                finishWithSuccess(new DefaultMediaAuthorizationProcessResponse(mediaAuthorizationObject,
                        response.getAuthenticationProcessListener()));
            }

            else {
                final MediaAuthorizationProcessor processor = processors.remove();

                CoreManager.aLog();
                new StringBuilder("MediaAuthorization post-processor execution of ").append(processor);
                // Unlike the pre-processor callback, this one is given a WeakReference to the
                // handle; a null handle argument ends the chain without any action.
                processor.finalizeMediaAuthorizationRequest(response, mediaAuthorizationObject, new FutureListenerRequester<AggregateMediaAuthorizationProcessPostProcessorHandle, MediaAuthorizationObject>(new WeakReference(this)) {
                    @Override
                    public void onSuccess(AggregateMediaAuthorizationProcessPostProcessorHandle handle, Object source, MediaAuthorizationObject futureResult) throws Exception {
                        if (handle != null) {
                            CoreManager.aLog();
                            new StringBuilder("MediaAuthorization post-processor execute of ").append(processor)
                                    .append(" completed (").append(futureResult).append(")");
                            // A request that already timed out can still get here; the finished
                            // flag turns the eventual finishWithSuccess into a no-op.
                            handle.runPostProcessors(response, futureResult, processors, future);
                        }
                    }

                    @Override
                    public void onError(AggregateMediaAuthorizationProcessPostProcessorHandle handle, Object source, ErrorInfo errorInfo) {
                        if (handle != null) {
                            CoreManager.aLog();
                            new StringBuilder("MediaAuthorization post-processor execute of ").append(processor)
                                    .append(" completed with error ").append(errorInfo);
                            handle.abortWithError(response, future, errorInfo);
                        }
                    }
                });
            }
        }

        /**
         * Stops the timer first, then fails with the post-processor's error; if the request
         * already finished, finishWithFailure returns without effect.
         */
        private void abortWithError(final MediaAuthorizationProcessResponse response, ScheduledFuture<?> future, ErrorInfo errorInfo) {
            future.cancel(true);
            this.finishWithFailure(new DefaultMediaAuthorizationProcessResponse(errorInfo,
                    response.getAuthenticationProcessListener()), "MediaAuthorization Failed Performance Event");
        }

        private void removeFromFactory() {
            AggregateProcessFactory factory = factoryReference.get();
            if(factory != null) {
                // Matches the key registered by the wrapper's initiateProcess.
                Object removedObject = factory.pendingProcesses.remove(this);
                CoreManager.aLog();
                new StringBuilder("AggregateMediaAuthorizationProcessPostProcessorHandle process removed:").append(removedObject);
            }
        }
    }

    /**
     * Device registration that chains the plug-in factories: each factory that yields a process is
     * run in turn, the response of the last one to run is what the caller receives, and when none
     * yields one a default process reports instead.
     */
    private static class AggregateDeviceRegistrationProcess implements DeviceRegistrationProcess {

        private final WeakReference<AggregateProcessFactory> factoryReference;
        private final ProcessResponseListener<DeviceRegistrationProcessResponse> completionHandler;
        private boolean forceRegistration;
        private Association association;

        private AggregateDeviceRegistrationProcess(WeakReference<AggregateProcessFactory> factoryReference, Association association, boolean forceRegistration, ProcessResponseListener<DeviceRegistrationProcessResponse> completionHandler) {
            this.factoryReference = factoryReference;
            this.forceRegistration = forceRegistration;
            this.association = association;
            this.completionHandler = new ProcessCompletionHandler(factoryReference, completionHandler);
        }

        @Override
        public void initiateProcess() {

            AggregateProcessFactory factory = factoryReference.get();

            // A mutable copy, because continueWithFactories removes factories from the front; an
            // empty list (no factories, or the factory already collected) leads straight to the
            // default process.
            List<ProcessFactory> processFactories = new ArrayList<>();
            if(factory != null) {
                processFactories.addAll(factory.getProcessFactoryList());
                factory.pendingProcesses.put(completionHandler, this);
            }

            continueWithFactories(processFactories, null);
        }

        /**
         * Re-entered from each started process's callback with the remaining factories and that
         * process's response. With [A, B, C]: A returns null, B returns a process, which is
         * started and the loop returns; B's response re-enters with [C]; if C returns null the
         * list is empty but a response is held, so the loop continues once more and hands B's
         * response to the caller.
         */
        private void continueWithFactories(final List<ProcessFactory> factories, DeviceRegistrationProcessResponse response) {
            while(!factories.isEmpty() || response != null) {

                if(factories.isEmpty()) {
                    completionHandler.onComplete(response);
                    return;
                }

                ProcessFactory factory = factories.get(0);
                factories.remove(0);
                // This intermediate listener re-enters instead of reporting, so only the final
                // response goes through completionHandler and clears the pending entry.
                final DeviceRegistrationProcess process = factory.getDeviceRegistrationProcess(association, forceRegistration, new ProcessResponseListener<DeviceRegistrationProcessResponse>() {
                    @Override
                    public void onComplete(DeviceRegistrationProcessResponse response) {
                        continueWithFactories(factories, response);
                    }
                });

                if(process != null) {
                    process.initiateProcess();
                    return;
                }
            }

            // Reached when the factories run out with no response in hand, for example when none
            // of them produced a process; the default reports straight to completionHandler.
            new DefaultDeviceRegistrationProcess(completionHandler).initiateProcess();
        }
    }

    /**
     * Media verification that runs every process the factories yield, one at a time, and merges
     * their item lists into one response. It is itself the listener given to each plug-in process,
     * so each completion merges and then starts the next; the first reported error stops the
     * chain.
     */
    private static class AggregateMediaVerificationProcess implements MediaVerificationProcess, ProcessResponseListener<MediaVerificationProcessResponse> {

        /**
         * Processes still to start for this request; unrelated to the factory's pendingProcesses
         * map of the same name.
         */
        private final Queue<MediaVerificationProcess> pendingProcesses = new LinkedList<>();
        private final AtomicBoolean cancelled = new AtomicBoolean(false);
        private final WeakReference<AggregateProcessFactory> factoryReference;
        private final RequestType requestType;
        private final ProcessResponseListener<MediaVerificationProcessResponse> completionHandler;
        private final DefaultMediaVerificationProcessResponse.ResponseBuilder responseBuilder;

        private AggregateMediaVerificationProcess(WeakReference<AggregateProcessFactory> factoryReference, RequestType requestType, ProcessResponseListener<MediaVerificationProcessResponse> response) {
            this.factoryReference = factoryReference;
            this.requestType = requestType;
            this.completionHandler = new ProcessCompletionHandler(factoryReference, response);
            this.responseBuilder = new DefaultMediaVerificationProcessResponse.ResponseBuilder(requestType);
        }

        @Override
        public void initiateProcess() {

            AggregateProcessFactory factory = factoryReference.get();

            // When the factory has been collected no process is queued, and runNext reports the
            // empty merged response at once.
            if(factory != null) {
                List<ProcessFactory> factories = factory.getProcessFactoryList();
                for(ProcessFactory f : factories) {
                    // Unlike the registration chain, every factory is asked and every non-null
                    // process is queued, in registration order.
                    MediaVerificationProcess process = f.getMediaVerificationProcess(requestType, this);
                    if(process != null) {
                        pendingProcesses.add(process);
                    }
                }

                factory.pendingProcesses.put(completionHandler, this);
            }

            runNext();
        }

        private void runNext() {

            // After cancel, nothing further is started and no response is reported; a process
            // already running is not stopped here.
            if(cancelled.get())
                return;

            MediaVerificationProcess process = pendingProcesses.poll();
            // Once an error is recorded, the process just polled and any after it are not started,
            // and the merged result with that error is reported.
            if(process != null && responseBuilder.getError() == null) {
                process.initiateProcess();
            }

            else {
                // No more processes or an error occurred, we're done. Return our final results.
                completionHandler.onComplete(responseBuilder.build());
            }
        }

        @Override
        public void onComplete(MediaVerificationProcessResponse response) {
            // Lists accumulate across processes: if one process expires [a] and the next expires
            // [b, c], the final expired list is [a, b, c].
            responseBuilder.setExpiredMediaItemList(mergeLists(responseBuilder.getExpiredMediaItemList(), response.getExpiredMediaItemList()));
            responseBuilder.setUpdatedMediaItemList(mergeLists(responseBuilder.getUpdatedMediaItemList(), response.getUpdatedMediaItemList()));
            responseBuilder.setFailedItemList(mergeLists(responseBuilder.getFailedItemList(), response.getFailedMediaItemList()));
            // Only non-null errors are stored; since runNext stops at the first one, the final
            // response carries that error.
            if(response.getError() != null)
                responseBuilder.setError(response.getError());

            runNext();
        }

        /**
         * Appends list2 into list1, creating list1 when it is null; a null list2 adds nothing. A
         * non-null list1 is changed in place and returned.
         */
        private <T> List<T> mergeLists(List<T> list1, List<T> list2) {
            if(list1 == null)
                list1 = new ArrayList<>();

            if(list2 != null)
                list1.addAll(list2);

            return list1;
        }

        @Override
        public void cancel() {
           cancelled.set(true);
        }
    }

    /**
     * Location acquisition using the same factory chaining as device registration, with
     * DefaultLocationAcquisitionProcess as the fallback.
     */
    private static class ProcessFactoryGeneratorLocationAcquisitionProcess implements LocationAcquisitionProcess {

        private final WeakReference<AggregateProcessFactory> factoryReference;
        private final ProcessResponseListener<LocationAcquisitionProcessResponse> completionHandler;

        private ProcessFactoryGeneratorLocationAcquisitionProcess(WeakReference<AggregateProcessFactory> factoryReference, ProcessResponseListener<LocationAcquisitionProcessResponse> completionHandler) {
            this.factoryReference = factoryReference;
            this.completionHandler = new ProcessCompletionHandler(factoryReference, completionHandler);
        }

        @Override
        public void initiateProcess() {

            AggregateProcessFactory factory = factoryReference.get();

            // Mutable copy consumed by continueWithFactories; empty when the factory is gone,
            // which leads to the default process.
            List<ProcessFactory> processFactories = new ArrayList<>();
            if(factory != null) {
                processFactories.addAll(factory.getProcessFactoryList());
                factory.pendingProcesses.put(completionHandler, this);
            }

            continueWithFactories(processFactories, null);
        }

        /**
         * Same loop as the registration chain: factories are tried in order, each produced process
         * is started and re-enters with the rest, the response of the last to run reaches
         * completionHandler, and the default runs when the list runs out with no response.
         */
        private void continueWithFactories(final List<ProcessFactory> factories, LocationAcquisitionProcessResponse response) {
            while(!factories.isEmpty() || response != null) {

                if(factories.isEmpty()) {
                    completionHandler.onComplete(response);
                    return;
                }

                ProcessFactory factory = factories.get(0);
                factories.remove(0);
                final LocationAcquisitionProcess process = factory.getLocationAcquisitionProcess(new ProcessResponseListener<LocationAcquisitionProcessResponse>() {
                    @Override
                    public void onComplete(LocationAcquisitionProcessResponse response) {
                        continueWithFactories(factories, response);
                    }
                });

                if(process != null) {
                    process.initiateProcess();
                    return;
                }
            }

            // The default reports to completionHandler, so it too clears the pending entry on
            // completion.
            new DefaultLocationAcquisitionProcess(completionHandler).initiateProcess();
        }
    }

}

/*
 * Wraps a cached download item and a downloader plugin in a task whose behaviour is delegated to a
 * swappable TaskState object chosen from the item's stored state at construction. The public
 * start, pause, suspend and cancel calls go to the current state, while the internal_ methods
 * forward straight to the plugin, bypassing the state. Progress and byte counts are read live from
 * the plugin, and the download policy lives in the cache item's download status. Listeners are
 * held in a listener model that shares the task's worker handler.
 */
package com.ixletor.vstb.hidden.download.v3.core;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.download.v3.core.CacheItem;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.hidden.download.v3.DownloadTaskListener;
import com.ixletor.vstb.hidden.download.v3.DownloadTaskListenerModel;
import com.ixletor.vstb.hidden.download.v3.IDownloadTask;
import com.ixletor.vstb.hidden.download.v3.core.state.DownloadedState;
import com.ixletor.vstb.hidden.download.v3.core.state.FailedState;
import com.ixletor.vstb.hidden.download.v3.core.state.PausedState;
import com.ixletor.vstb.hidden.download.v3.core.state.QueuedState;
import com.ixletor.vstb.hidden.download.v3.core.state.TaskState;
import com.ixletor.vstb.plugin.core.download.DownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

public class DownloadTask implements IDownloadTask {

    private final CacheItemInternal cacheItemInternal;
    private final DownloadTaskListenerModel listenerModel;

    private NetworkStatus networkStatus;

    private final DownloadTaskPluginInterface pluginInterface;
    private Object context;
    private TaskState taskState;
    /**
     * Only stored and reported here; nothing in this class reads it to change behaviour.
     */
    private boolean internallySuspended;
    private DownloadSuspendReason suspendReason;

    private String userId;

    /**
     * The same handler is handed to the listener model in the constructor, so task callbacks and
     * listener dispatch share one Postable.
     */
    protected Postable mWorkerHandler = null;

    public DownloadTask(CacheItemInternal cacheItem, DownloadTaskPluginInterface pluginInterface, Postable workerHandler){

        listenerModel = new DownloadTaskListenerModel();
        this.context = null;

        // Starts as UNKNOWN_REASON until setDownloadSuspendReason replaces it.
        this.suspendReason = DownloadSuspendReason.UNKNOWN_REASON;
        this.mWorkerHandler = workerHandler;
        this.cacheItemInternal = cacheItem;
        this.listenerModel.setCallbackHandler(workerHandler);
        this.pluginInterface = pluginInterface;
        this.internallySuspended = false;

        // Picks the initial state object from the persisted state. The default branch leaves
        // taskState null, so getCachedState, toString and the control methods would throw
        // NullPointerException until setTaskState is called.
        switch (cacheItem.getState())
        {
            case Queued:
                taskState = new QueuedState(this);
                break;
            case Paused:
                taskState = new PausedState(this);
                break;
            case Downloaded:
                CoreManager.aLog();
                decryptString(55, '\0', 0).intern();
                taskState = new DownloadedState(this);
                break;
            case Failed:
                taskState = new FailedState(this);
                break;
            case Downloading:
            case Missing:
            case Deleted:
                CoreManager.aLog();
                new StringBuilder().append(decryptString(51, '\0', 55).intern()).append(cacheItem.getState().toString()).append(decryptString(25, '\0', 106).intern());
                // Unexpected states are treated as queued
                taskState = new QueuedState(this);
                break;
            default:
                break;
        }
    }

    /**
     * Lets state objects replace the current state; later control calls then go to the new state.
     */
    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    /**
     * Depends on the current state object rather than on the cache item's stored state, so the two
     * can differ after transitions.
     */
    public CachedState getCachedState(){
        return taskState.getCachedState();
    }

    @Override
    public CacheItemInternal getCacheItem(){
        return getCacheItem_2();
    }

    public DownloadTaskListener getDownloadTaskListener(){
        return listenerModel;
    }

    public void setPluginListener(DownloadTaskPluginInterface.DownloaderTaskPluginListener listener){
        this.pluginInterface.setListener(listener);
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public Postable getWorkerHandler() {
        return mWorkerHandler;
    }

    public DownloadTaskPluginInterface getPlugin() {
        return pluginInterface;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public DownloadSuspendReason getDownloadSuspendReason(){
        return this.suspendReason;
    }

    public void setDownloadSuspendReason(DownloadSuspendReason reason){
        this.suspendReason = reason;
    }

    public void addListener(DownloadTaskListener listener){
        this.listenerModel.addListener(listener);
    }

    public void removeListener(DownloadTaskListener listener){
        this.listenerModel.removeListener(listener);
    }

    public Object getContext(){
        return this.context;
    }

    public void setContext(Object context){
        this.context = context;
    }

    public void setInternallySuspended(boolean suspended){
        this.internallySuspended = suspended;
    }

    public boolean isInternallySuspended(){
        return this.internallySuspended;
    }

    /**
     * Read from the plugin on every call; nothing is cached in this task.
     */
    public float getProgress(){
        return pluginInterface.getProgress();
    }

    public long getCachedBytes(){
        return pluginInterface.getCachedBytes();
    }

    public CacheItemInternal getCacheItem_2(){
        return this.cacheItemInternal;
    }

    public DownloadPolicy getDownloadPolicy() {
        // Lazily installs a default policy on first access. It is stored in the download status,
        // so later calls, and anyone else reading the status, see the same instance.
        if (this.cacheItemInternal.getDownloadStatus().getDownloadPolicy() == null) {
            this.cacheItemInternal.getDownloadStatus().setDownloadPolicy(new DownloadPolicy());
        }
        return this.cacheItemInternal.getDownloadStatus().getDownloadPolicy();
    }

    /**
     * Stores the given policy as is. A null here is replaced by a fresh default on the next
     * getDownloadPolicy call.
     */
    public void setDownloadPolicy(DownloadPolicy policy) {
        this.cacheItemInternal.getDownloadStatus().setDownloadPolicy(policy);
    }

    public void start() {
        CoreManager.aLog();
        new StringBuilder().append(decryptString(18, '\u77b4', 131).intern()).append(this).append(decryptString(5, '\u1a4a', 149).intern());
        // Delegation lets each state decide whether starting is allowed or what it means.
        this.taskState.start();
    }

    public void pause() {
        CoreManager.aLog();
        new StringBuilder().append(decryptString(18, '\0', 154).intern()).append(this).append(decryptString(5, '\u1a4a', 149).intern());
        this.taskState.pause();
    }

    public void suspend() {
        CoreManager.aLog();
        new StringBuilder().append(decryptString(20, '\0', 172).intern()).append(this).append(decryptString(5, '\u1a4a', 149).intern());
        this.taskState.suspend();
    }

    public void cancel() {
        CoreManager.aLog();
        new StringBuilder().append(decryptString(19, '\u82b3', 192).intern()).append(this).append(decryptString(5, '\u1a4a', 149).intern());
        this.taskState.cancel();
    }

    /**
     * Forwards to the plugin through internal_cleanup without consulting the task state.
     */
    public void cleanup(){
        internal_cleanup();
    }

    public void setNetworkStatus(NetworkStatus status) {
        this.networkStatus = status;
    }

    @Override
    public String toString() {
        // Calls getCachedState, so this needs a non-null taskState.
        StringBuilder append = new StringBuilder().append(super.toString()).append(decryptString(8, '\ua202', 211).intern()).append(this.getCacheItem_2().getCacheId()).append(decryptString(4, '\0', 219).intern()).append(this.getCacheItem_2().getId()).append(decryptString(8, '\0', 223).intern()).append(getCachedState());
        return append.toString();
    }

    protected DownloadTaskPluginInterface getPluginImpl() {
        return this.pluginInterface;
    }

    /**
     * Unlike start, this drives the plugin directly and skips the state object.
     */
    public void internal_start() {
        this.pluginInterface.start();
    }

    public void internal_pause() {
        this.pluginInterface.pause();
    }

    public void internal_cancel() {
        this.pluginInterface.cancel();
    }

    public void internal_cleanup(){
        pluginInterface.cleanup();
    }

    /**
     * Routes a plugin failure to the current state's onNotActive, which decides how the task
     * reacts.
     */
    public void internal_notify_failure(PluginDownloaderErrorInfo errorInfo){
        this.taskState.onNotActive(errorInfo);
    }

    private static long xorKey = -2931467867862568992L;
    private static char[] encodedChars = new char[231];

    /**
     * Builds a string of the given length from encodedChars starting at offset. Each char is XORed
     * with the low 16 bits of index times xorKey, XORed again with key. At index 0 the product is
     * 0, so the mask is just key. offset plus length must not exceed 231, or the array read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decryptString(int length, char key, int offset) {
        char[] decodedChars = new char[length];
        int index = 0;

        for(; index < length; ++index) {
            // The char cast keeps only the low 16 bits of the long product, so the mask changes
            // with position even for the same key.
            decodedChars[index] = (char)(encodedChars[offset + index] ^ ((char)((char)(index * xorKey) ^ key)));
        }
        return new String(decodedChars);
    }

}

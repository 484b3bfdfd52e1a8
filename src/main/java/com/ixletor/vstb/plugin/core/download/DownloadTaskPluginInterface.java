/*
 * Lets a plugin download one item: start, pause, cancel and cleanup drive the task, and the nested
 * listener, set beforehand, receives state, progress and completion callbacks.
 */
package com.ixletor.vstb.plugin.core.download;

import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

public interface DownloadTaskPluginInterface {

	void setListener(DownloaderTaskPluginListener listener);
	
	DownloaderTaskPluginListener getListener();
	
    void start();
    void pause();
    void cancel();
    void cleanup();
    
    long getCachedBytes();
    float getProgress();
	
    
    public interface DownloaderTaskPluginListener{

        void onPartialContentAvailable();
        void onResumable();

        void onActive();
        /**
         * The only state callback that carries a PluginDownloaderErrorInfo.
         */
        void onNotActive(PluginDownloaderErrorInfo errorInfo);

        /**
         * Hands over the same pair that getCachedBytes and getProgress return.
         */
        void onProgressUpdated(long cachedBytes, float progress);

        void onComplete();
        void onCancelled();
        void onSuspeneded();

    }

    
    
}

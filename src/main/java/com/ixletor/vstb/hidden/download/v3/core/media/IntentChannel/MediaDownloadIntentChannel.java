package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request.IntentRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Communication channel that exchanges download requests and responses
 * through local broadcasts.
 */

public class MediaDownloadIntentChannel {

	private final Context context;
	
	private final MediaDownloadManager downloadManager;	
	private BroadcastReceiver requestReceiver;
	private BroadcastReceiver responseReceiver;
	
	private Map<Integer, IntentRequest> pendingRequests;	
	private int nextSequenceNo;
	
	public MediaDownloadIntentChannel(Context context, MediaDownloadManager downloadManager) {
		this.context = context;
		this.downloadManager = downloadManager;
	}
	
	public MediaDownloadManager getMediaDownloadManager() {
		return downloadManager;
	}
	
	public synchronized void initialize() {

		pendingRequests = new HashMap<Integer, IntentRequest>();
		nextSequenceNo = 1;
		
		requestReceiver = new MediaDownloadRequestReceiver(new WeakReference<MediaDownloadIntentChannel>(this));
		
		IntentFilter requestFilter = MediaDownloadIntentRequestBuilder.getIntentFilter();
		LocalBroadcastManager.getInstance(context).registerReceiver(requestReceiver, requestFilter);
		
		responseReceiver = new MediaDownloadResponseReceiver(new WeakReference<MediaDownloadIntentChannel>(this));
		
		IntentFilter responseFilter = MediaDownloadIntentResponseBuilder.getIntentFilter();
		LocalBroadcastManager.getInstance(context).registerReceiver(responseReceiver, responseFilter);
	}
	
	public synchronized void shutdown() {
			
		if (requestReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(requestReceiver);
			
			requestReceiver = null;
		}
		
		if (responseReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(responseReceiver);
			
			responseReceiver = null;			
		}
		
		clearRequests();
		
		pendingRequests = null;
	}
	
	public synchronized void clearRequests() {

		if (pendingRequests != null && !pendingRequests.isEmpty()) {
			for (Map.Entry<Integer, IntentRequest> entry : pendingRequests.entrySet()) {
				VSTBErrorInfo errorInfo = (VSTBErrorInfo) new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(new String(decryptString(0, '\u0000', 69)).intern()).build();
				dispatchError(entry.getValue(), errorInfo);
			}
			pendingRequests.clear();
		}
	}
	
	public synchronized void sendRequest(IntentRequest request) {
		
		if (pendingRequests == null) {
			CoreManager.aLog();
			new String(decryptString(113, '\u0000', 51)).intern();
			return;
		}
		
		Integer sequenceNo = Integer.valueOf(request.getSequenceNo());
		if (pendingRequests.containsKey(sequenceNo)) {
			VSTBErrorInfo errorInfo = (VSTBErrorInfo) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(new String(decryptString(69, '\uA73B', 44)).intern()).build();
			dispatchError(request, errorInfo);
			return;
		}
		
		sequenceNo = Integer.valueOf(nextSequenceNo++);
		pendingRequests.put(sequenceNo, request);
		
		request.sendRequest(sequenceNo.intValue());
	}
	
	private void dispatchError(IntentRequest request, ErrorInfo errorInfo) {
		
		Bundle responseBundle = new MediaDownloadIntentResponseBuilder().setErrorResponse(errorInfo).build().getExtras();
		
		request.handleResponse(responseBundle);
	}

	private synchronized void dispatchRequest(Bundle requestBundle) {
		
		if (pendingRequests != null) {
			int sequenceNo = MediaDownloadIntentBuilder.getSequenceNumber(requestBundle);
			
			IntentRequest request = pendingRequests.get(Integer.valueOf(sequenceNo));
			if (request != null) {		
				request.handleRequest(downloadManager, requestBundle);
			}
			
		} else {
			
			CoreManager.aLog();
			new String(decryptString(164, '\uB0BC', 23)).intern();
		}
	}
	
	private synchronized void dispatchResponse(Bundle responseBundle) {
		
		if (pendingRequests != null) {
			int sequenceNo = MediaDownloadIntentBuilder.getSequenceNumber(responseBundle);
			
			IntentRequest request = pendingRequests.remove(Integer.valueOf(sequenceNo));
			if (request != null) {
				request.handleResponse(responseBundle);
			}
		} else {
			
			CoreManager.aLog();
			new String(decryptString(187, '\u970D', 24)).intern();
		}		
	}
	
	// Static receivers that hold the channel only through a WeakReference
	
	static class MediaDownloadRequestReceiver extends BroadcastReceiver {
		
		private final WeakReference<MediaDownloadIntentChannel> channelRef;
		
	    private MediaDownloadRequestReceiver(WeakReference<MediaDownloadIntentChannel> channelRef) {
	    	this.channelRef = channelRef;
	    }
		
	    @Override
	    public void onReceive(Context context, Intent requestIntent) {	    
	    	
	    	MediaDownloadIntentChannel channel = channelRef.get();  
	    	if (channel != null) {	    		
	    		channel.dispatchRequest(requestIntent.getExtras());
	    	}
	    }
	}
	
	static class MediaDownloadResponseReceiver extends BroadcastReceiver {
		
		private final WeakReference<MediaDownloadIntentChannel> channelRef;
		
	    private MediaDownloadResponseReceiver(WeakReference<MediaDownloadIntentChannel> channelRef) {
	    	this.channelRef = channelRef;
	    }		
		
	    @Override
	    public void onReceive(Context context, Intent responseIntent) {	    
	    	
	    	MediaDownloadIntentChannel channel = channelRef.get();	    	
	    	if (channel != null) {	    		
	    		channel.dispatchResponse(responseIntent.getExtras());
	    	}
	    }
	}

	private static char[] decryptString(int s, char c, int i) {
        char[] array = new char[i];
        for (int j = 0; j < i; j++) {
            array[j] = (char) (decodeTable[s + j] ^ j * decodeKey ^ c);
        }
        return array;
    }
	
	private static long decodeKey = -8217547298517634657L;
	private static char[] decodeTable = new char[211];
}

package com.ixletor.vstb.plugin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public class PluginErrorInfo extends ErrorInfo {

	/**
	 * One constructor per code enum; each passes its domain and number to ErrorInfo, so an error
	 * is identified by the pair, such as com.ixletor.vstb.plugin.player with 9200.
	 */
	protected PluginErrorInfo(PluginAgentErrorCode pluginAgentErrorCode) {
    	super(pluginAgentErrorCode.getDomain(), pluginAgentErrorCode.getErrorCode());
    }
	
	protected PluginErrorInfo(PluginPlayerErrorCode pluginPlayerErrorCode) {
	    super(pluginPlayerErrorCode.getDomain(), pluginPlayerErrorCode.getErrorCode());
	}
	
	protected PluginErrorInfo(PluginDownloaderErrorCode pluginDownloadereErrorCode) {
	    super(pluginDownloadereErrorCode.getDomain(), pluginDownloadereErrorCode.getErrorCode());
	}
    
    /**
     * Reads only the base fields; subclasses append their code name after these and supply their
     * own CREATOR.
     */
    public static final Parcelable.Creator<PluginErrorInfo> CREATOR = new Parcelable.Creator<PluginErrorInfo>() {
        @Override
        public final PluginErrorInfo createFromParcel(final Parcel in) {
            return new PluginErrorInfo(in);
        }

        @Override
        public final PluginErrorInfo[] newArray(final int size) {
            return new PluginErrorInfo[(size)];
        }
    };
    
    /**
	 * Constructor generated for the CREATOR to interact with Android internals.
	 * @param sourceIn source Parcel being used for serialization purposes
	 */
	protected PluginErrorInfo(final Parcel sourceIn) {
		super(sourceIn);
	}
}

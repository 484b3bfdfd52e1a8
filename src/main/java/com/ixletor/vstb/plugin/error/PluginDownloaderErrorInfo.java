/*
 * Carries a downloader plugin error and keeps its PluginDownloaderErrorCode beside the domain and
 * number handed to ErrorInfo. It writes itself to an Android Parcel and is rebuilt from one.
 * Builder makes instances for a chosen code. PairBuilder nests another builder's result as the
 * internal error of a new downloader error. The Parcel constructor must read fields in the order
 * writeToParcel writes them.
 */
package com.ixletor.vstb.plugin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * This class is used to return error information within our downloader plugin. 
 *
 */
public class PluginDownloaderErrorInfo extends PluginErrorInfo {
	
	private final PluginDownloaderErrorCode pluginDownloaderErrorCode;
	
    /**
     * Android looks up this static field to recreate instances from a Parcel, always through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PluginDownloaderErrorInfo> CREATOR = new Parcelable.Creator<PluginDownloaderErrorInfo>() {
        @Override
        public final PluginDownloaderErrorInfo createFromParcel(final Parcel in) {
            return new PluginDownloaderErrorInfo(in);
        }

        @Override
        public final PluginDownloaderErrorInfo[] newArray(final int size) {
            return new PluginDownloaderErrorInfo[(size)];
        }
    };

    /**
     * Constructor 
     */
    protected PluginDownloaderErrorInfo(PluginDownloaderErrorCode pluginDownloaderErrorCode) {
    	super(pluginDownloaderErrorCode);
    	this.pluginDownloaderErrorCode = pluginDownloaderErrorCode;
    }
    
    public PluginDownloaderErrorCode getPluginDownloaderErrorCode() {
		return pluginDownloaderErrorCode;
	}
    
    /**
	 * Constructor generated for the CREATOR to interact with Android internals.
	 * @param sourceIn source Parcel being used for serialization purposes
	 */
	protected PluginDownloaderErrorInfo(final Parcel sourceIn) {
		// The ErrorInfo fields come first in the parcel; reading them first keeps the code string
		// aligned.
		super(sourceIn);
		PluginDownloaderErrorCode tempPluginDownloaderErrorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;

		try {
		    // A null string or one naming no constant makes valueOf throw. The code then stays
		    // PLUGIN_DOWNLOADER_UNKNOWN_ERROR (9300) instead of failing the rebuild.
		    tempPluginDownloaderErrorCode = PluginDownloaderErrorCode.valueOf(sourceIn.readString());
		} catch (final Exception ex) {
		    // unreadable code: keep the unknown error code
		    CoreManager.aLog();
		}
		this.pluginDownloaderErrorCode = tempPluginDownloaderErrorCode;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// The name, not the number, is stored, so renaming a constant turns parcels holding the
		// old name into the unknown error.
		out.writeString(pluginDownloaderErrorCode.name());
	}

	public abstract static class PairBuilder<E extends ErrorInfo, GB extends PairBuilder<E, GB>> extends GenericBuilder<E, GB> {
        /**
         * Protected here, unlike the public constructor of the agent PairBuilder.
         */
        protected PairBuilder(final GenericBuilder.ErrorCode errorCode) {
            super(errorCode);
        }

        /**
         * Builds this builder's own error, then wraps it as the internal error of a new downloader
         * error carrying the given code and message.
         */
        public PluginDownloaderErrorInfo build(final PluginDownloaderErrorCode errorCode, final String message) {
            return new Builder(errorCode)
                    .setErrorDescription(message)
                    .setInternalError(this.build())
                    .build();
        }
    }
	
	public static class Builder extends GenericBuilder<PluginDownloaderErrorInfo, Builder> {

		/**
		 * Stored so that createInstance can pass the chosen code to the constructor.
		 */
		private final PluginDownloaderErrorCode code;
		
		public Builder(PluginDownloaderErrorCode errorCode) {
			super(errorCode);
			this.code = errorCode;
		}

		@Override
		protected PluginDownloaderErrorInfo createInstance() {
			return new PluginDownloaderErrorInfo(code);
		}
		
	}			
	
}

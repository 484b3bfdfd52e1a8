/*
 * Carries a plugin agent error and keeps its enum code beside the domain and number passed to
 * ErrorInfo. It is written to and read from an Android Parcel. Builder creates instances for a
 * given code, and PairBuilder wraps another builder's result as the internal error of a new agent
 * error.
 */
package com.ixletor.vstb.plugin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public class PluginAgentErrorInfo extends PluginErrorInfo {

	private final PluginAgentErrorCode pluginAgentErrorCode;
	
    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel, and each rebuild
     * goes through the Parcel constructor below.
     */
    public static final Parcelable.Creator<PluginAgentErrorInfo> CREATOR = new Parcelable.Creator<PluginAgentErrorInfo>() {
        @Override
        public final PluginAgentErrorInfo createFromParcel(final Parcel in) {
            return new PluginAgentErrorInfo(in);
        }

        @Override
        public final PluginAgentErrorInfo[] newArray(final int size) {
            return new PluginAgentErrorInfo[(size)];
        }
    };

    /**
     * Constructor 
     */
    protected PluginAgentErrorInfo(PluginAgentErrorCode pluginAgentErrorCode) {
    	super(pluginAgentErrorCode);
    	this.pluginAgentErrorCode = pluginAgentErrorCode;
    }
    
    public PluginAgentErrorCode getPluginAgentErrorCode() {
		return pluginAgentErrorCode;
	}
    
    /**
	 * Constructor generated for the CREATOR to interact with Android internals.
	 * @param sourceIn source Parcel being used for serialization purposes
	 */
	protected PluginAgentErrorInfo(final Parcel sourceIn) {
		// The base fields must be read first, in the same order writeToParcel wrote them, or the
		// code string would be read from the wrong position.
		super(sourceIn);
		PluginAgentErrorCode tempPluginAgentErrorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;

		try {
		    // valueOf throws on a null or unmatched name, and the catch then leaves
		    // PLUGIN_AGENT_UNKNOWN_ERROR (9100) in place. A parcel holding the name of a removed
		    // constant therefore still yields an instance.
		    tempPluginAgentErrorCode = PluginAgentErrorCode.valueOf(sourceIn.readString());
		} catch (final Exception ex) {
		    // unreadable code: keep the unknown error code
		}
		this.pluginAgentErrorCode = tempPluginAgentErrorCode;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// Appended after the base fields; the Parcel constructor reads it last.
		out.writeString(pluginAgentErrorCode.name());
	}

	public abstract static class PairBuilder<E extends ErrorInfo, GB extends PairBuilder<E, GB>> extends GenericBuilder<E, GB> {
        public PairBuilder(final GenericBuilder.ErrorCode errorCode) {
            super(errorCode);
        }

        /**
         * Calls this builder's build first. It then returns a new agent error with the given code
         * and message that holds that result as its internal error.
         */
        public PluginAgentErrorInfo build(final PluginAgentErrorCode errorCode, final String message) {
            return new Builder(errorCode)
                    .setErrorDescription(message)
                    .setInternalError(this.build())
                    .build();
        }
    }
	
	public static class Builder extends GenericBuilder<PluginAgentErrorInfo, Builder> {

		/**
		 * Kept so that createInstance can construct the instance with the code passed to the
		 * constructor.
		 */
		private final PluginAgentErrorCode code;
		
		public Builder(PluginAgentErrorCode errorCode) {
			super(errorCode);
			this.code = errorCode;
		}

		@Override
		protected PluginAgentErrorInfo createInstance() {
			return new PluginAgentErrorInfo(code);
		}
		
	}			
    
}

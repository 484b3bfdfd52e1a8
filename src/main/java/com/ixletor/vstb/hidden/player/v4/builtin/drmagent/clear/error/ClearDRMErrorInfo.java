/*
 * Error info for the clear DRM agent, built either through Builder from a ClearDRMErrorCode or
 * rebuilt from a Parcel through CREATOR. Both constructors are private, so those two paths are the
 * only ways to get an instance, and each hands its inputs straight to ErrorInfo.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

public class ClearDRMErrorInfo extends ErrorInfo {

    private ClearDRMErrorInfo(String domain, int errorCode) {
        super(domain, errorCode);
    }

    // Parcelable creator
    public static final Parcelable.Creator<ClearDRMErrorInfo> CREATOR = new Parcelable.Creator<ClearDRMErrorInfo>() {

        @Override
        public ClearDRMErrorInfo createFromParcel(Parcel source) {
            return new ClearDRMErrorInfo(source);
        }

        @Override
        public ClearDRMErrorInfo[] newArray(int size) {
            return new ClearDRMErrorInfo[size];
        }
    };

    private ClearDRMErrorInfo(Parcel source) {
        super(source);
    }

    public static class Builder extends PluginAgentErrorInfo.PairBuilder<ClearDRMErrorInfo, Builder> {

        public Builder(ClearDRMErrorCode errorCode) {
            super(errorCode);
        }

        @Override
        protected ClearDRMErrorInfo createInstance() {
            // mDomain and mErrorCode are fields inherited from PairBuilder; this hook turns them
            // into the finished instance.
            return new ClearDRMErrorInfo(mDomain, mErrorCode);
        }
    }
}

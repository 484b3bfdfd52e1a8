/*
 * Error info for the native player that can carry a what/extra pair of media error integers. The
 * two-int Builder constructor sets the NATIVE_MEDIA_ERROR code with that pair, and the other
 * constructor leaves the pair null. The pair travels through a Parcel after the superclass fields.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

public class NativePlayerErrorInfo extends ErrorInfo
{
    /**
     * Immutable holder for the two integers given to the two-int Builder constructor.
     */
    public static class MediaErrorData
    {
        private final int what;
        private final int extra;
        
        public MediaErrorData(int what, int extra) {
            this.what = what;
            this.extra = extra;
        }
        
        public int getWhat() {
            return what;
        }
        
        public int getExtra() {
            return extra;
        }
    }
    
    //==========================================================================================
    // Builder for the Builtin player error info
    //==========================================================================================
    
    public static class Builder extends PluginPlayerErrorInfo.PairBuilder<NativePlayerErrorInfo, Builder>
    {
        private MediaErrorData mediaErrorData;
        
        /**
         * With this constructor no media data is attached, so getMediaErrorData returns null.
         */
        public Builder(NativePlayerErrorCode errorCode) {
            super (errorCode);
        }
        
        public Builder(int what, int extra) {
            super(NativePlayerErrorCode.NATIVE_MEDIA_ERROR);
            mediaErrorData = new MediaErrorData(what, extra);
        }
        
        @Override
        protected NativePlayerErrorInfo createInstance() {
            
            // mDomain and mErrorCode are inherited builder fields.
            NativePlayerErrorInfo errorInfo = new NativePlayerErrorInfo(mDomain, mErrorCode);
            
            // Passes NATIVE_MEDIA_ERROR and the possibly null data to the inherited check before
            // the data is copied onto the instance.
            checkInvalidDataAssignment(NativePlayerErrorCode.NATIVE_MEDIA_ERROR, mediaErrorData);
            errorInfo.mediaErrorData = mediaErrorData;
            
            return errorInfo;
        }
    }
    
    private MediaErrorData mediaErrorData;
    
    /**
     * Private, so instances come from the Builder or from CREATOR.
     */
    private NativePlayerErrorInfo(String domain, int errorCode) {
        super(domain, errorCode);
    }
    
    public MediaErrorData getMediaErrorData() {
        return mediaErrorData;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        super.writeToParcel(dest, flags);
    
        // Written after the superclass fields. The parcel constructor must read them back in the
        // same order: presence flag, then what, then extra.
        dest.writeInt(mediaErrorData != null ? 1 : 0);
        if (mediaErrorData != null) {
            dest.writeInt(mediaErrorData.getWhat());
            dest.writeInt(mediaErrorData.getExtra());
        }
    }
    
    private NativePlayerErrorInfo(Parcel parcel)
    {
        super(parcel);
        
        // Must mirror writeToParcel: superclass fields first, then presence flag, then what, then extra.
        if (parcel.readInt() != 0) {
            int what = parcel.readInt();
            int extra = parcel.readInt();
            
            mediaErrorData = new MediaErrorData(what, extra);
        }
    }
    
    /**
     * Static CREATOR field that Android's Parcelable mechanism uses to rebuild instances through
     * the private parcel constructor.
     */
    public static final Parcelable.Creator<NativePlayerErrorInfo> CREATOR = new Parcelable.Creator<NativePlayerErrorInfo>() {
        public final NativePlayerErrorInfo createFromParcel(Parcel in) {
            return new NativePlayerErrorInfo(in);
        }

        public final NativePlayerErrorInfo[] newArray(int size) {
            return new NativePlayerErrorInfo[size];
        }
    };
}

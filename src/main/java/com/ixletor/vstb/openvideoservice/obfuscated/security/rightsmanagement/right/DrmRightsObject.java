package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.hidden.player.v4.ad.DefaultCuePoint;
import com.ixletor.vstb.nonservice.security.Base64;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoConstants;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentFormat;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentNetwork;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentSource;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.DefaultMediaAuthorizationPlaybackProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DrmRightsObject extends BaseRightsObject {
    private static long drmMixLong = 7644762463452350353L;
    private static char[] drmDecodeTable = new char[473];

    public DrmRightsObject(JSONObject object) {
        super(object);
    }

    public final DrmRightsObjectType getRightsObjectType() {
        return getContentDeliveryMethod() == ContentSource.DOWNLOAD ? DrmRightsObjectType.Download : getNetwork() == ContentNetwork.CELLULAR ? DrmRightsObjectType.Cellular : DrmRightsObjectType.Wifi;
    }

    public final String getUrl() {
        return getSecureRightsObject().optString(decodeString(10, '\uec51', 50).intern(), null);
    }

    public final String getContentId() {
        return getSecureRightsObject().optString(decodeString(9, '\u0000', 60).intern(), null);
    }

    public final Integer getContentEncodingId() {
        return getSecureRightsObject().optInt(decodeString(10, '\u4776', 69).intern(), 0);
    }

    public final ContentType getContentType() {
        return ContentType.getContentType(getSecureRightsObject().optInt(decodeString(13, '\u0f9b', 79).intern(), -1));
    }

    public final Long getContentDuration() {
        return getSecureRightsObject().optLong(decodeString(8, '\uf16c', 92).intern(), 0L);
    }

    public final Long getContentSize() {
        return getSecureRightsObject().optLong(decodeString(11, '\u0000', 100).intern(), 0L);
    }

    public final ContentFormat getContentFormat() {
        ContentFormat format = ContentFormat.getContentFormat(getSecureRightsObject().optString(decodeString(13, '\u0000', 111).intern(), null));
        if (format == ContentFormat.UNKNOWN) {
            String url = getUrl();
            if (url != null && !url.isEmpty()) {
                return ContentFormat.getContentFormatTypeFromUrl(url);
            }
        }
        return format;
    }

    public final ContentItem getContentItem() {
        ContentItem contentItem = null;
        JSONObject optJSONObject = getRightsObjectDefinition().optJSONObject(decodeString(11, '\u5160', 124).intern());
        if (optJSONObject != null) {
            try {
                contentItem = CatalogObjectParser.getContentItem(optJSONObject);
            } catch (Exception e) {
                // The logger is obtained but the message is never emitted
                CoreManager.aLog();
                new StringBuilder().append(decodeString(63, '\u9290', 135).intern()).append(Log.getStackTraceString(e));
                contentItem = null;
            }
        }
        if (contentItem == null) {
            contentItem = new ContentItem();
            contentItem.setId(getContentId());
            contentItem.setType(getContentType().getType());
        }
        return contentItem;
    }

    public final ContentSource getContentDeliveryMethod() {
        return ContentSource.getContentSource(getSecureRightsObject().optString(decodeString(8, '\u0000', 198).intern(), ""));
    }

    public final ContentNetwork getNetwork() {
        return ContentNetwork.getContentNetwork(getSecureRightsObject().optString(decodeString(7, '\u0000', 206).intern(), ""));
    }

    public final String getProviderId() {
        return getSecureRightsObject().optString(decodeString(10, '\u0000', 213).intern(), null);
    }

    public final Long getExpiryDate() {
        return getSecureRightsObject().optLong(decodeString(7, '\u0000', 223).intern(), 0L);
    }

    public final boolean isExpired() {
        OpenVideoPropertyDataStore dataStore = new OpenVideoPropertyDataStore();
        return Math.max(dataStore.getLatchedTime().longValue(), System.currentTimeMillis()) > getExpiryDate().longValue();
    }

    public final void markExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject secureRightsObject = getSecureRightsObject();
            secureRightsObject.put(decodeString(7, '\u0000', 223).intern(), currentTimeMillis - 30000);
            JSONObject rightsObjectDefinition = getRightsObjectDefinition();
            String key = decodeString(12, '\u0000', 230).intern();
            if (getRightsObjectDefinition().optString(decodeString(12, '\u0000', 230).intern(), null) == null) {
                key = decodeString(5, '\u0000', 242).intern();
            }
            rightsObjectDefinition.put(key, QpSecurityAccess.getInstance().encryptString(secureRightsObject.toString()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final Long getAvailableUntilDate() {
        return getSecureRightsObject().optLong(decodeString(14, '\u0000', 247).intern(), 0L);
    }

    public final DRMType getDrmType() {
        JSONObject secureRightsObject = getSecureRightsObject();
        return secureRightsObject.has(decodeString(5, '\u7609', 261).intern()) ? OpenVideoConstants.OpenVideoConstantsConverter.openVideoConstantToDrmType(secureRightsObject.optInt(decodeString(5, '\u7609', 261).intern())) : getRightsObjectDefinition().has(decodeString(7, '\u0000', 266).intern()) ? OpenVideoConstants.OpenVideoConstantsConverter.openVideoConstantToDrmType(getRightsObjectDefinition().optInt(decodeString(7, '\u0000', 266).intern())) : DRMType.UNKNOWN;
    }

    public final String getDrmVersion() {
        return getSecureRightsObject().optString(decodeString(10, '\u08ba', 273).intern(), "");
    }

    public final DRMDescription getDrmDescription() {
        return new DRMDescription(getDrmType(), getDrmVersion());
    }

    public final Long getSystemTime() {
        return !getSecureRightsObject().has(decodeString(10, '\ua666', 283).intern()) ? getRightsObjectDefinition().optLong(decodeString(10, '\ua666', 283).intern(), 0) : getSecureRightsObject().optLong(decodeString(10, '\ua666', 283).intern(), 0);
    }

    public final Long getTransactionId() {
        return getSecureRightsObject().optLong(decodeString(13, '\u76ca', 293).intern(), -1);
    }

    public final String getDrmToken() {
        return getSecureRightsObject().optString(decodeString(5, '\u0000', 242).intern(), null);
    }

    public final String getPToken() {
        return getSecureRightsObject().optString(decodeString(6, '\u5ce9', 306).intern(), null);
    }

    public final String getDrmKey() {
        return getSecureRightsObject().optString(decodeString(6, '\u0000', 312).intern(), null);
    }

    public final String getChallenge() {
        String optString = getSecureRightsObject().optString(decodeString(17, '\u0000', 318).intern(), null);
        return (optString == null || optString.isEmpty()) ? getSecureRightsObject().optString(decodeString(15, '\u0000', 335).intern(), null) : optString;
    }

    public final String getChallengeResponse() {
        String challenge = getChallenge();
        if (challenge != null) {
            challenge = Base64.encodeString(LibraryManager.getInstance().getCore().getDeviceInfo().getUniqueID() + decodeString(1, '\uc0b7', 350).intern() + QpSecurityAccess.getInstance().getChallengeResponse(challenge));
        }
        return challenge;
    }

    public final String getSecurityRealm() {
        String runtimeParameterString = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getRuntimeParameterString(OpenVideoServiceConfiguration.RuntimeKey.SECURITY_REALM);
        return runtimeParameterString == null ? getSecureRightsObject().optString(decodeString(13, '\ue542', 351).intern(), null) : runtimeParameterString;
    }

    public final MediaAuthorizationPlaybackProperties getPlaybackProperties() {
        return new RightsPlaybackProperties(getRightsObjectDefinition(), getSecureRightsObject());
    }

    public final JSONObject getDrmAttributes() {
        JSONObject optJSONObject = getSecureRightsObject().optJSONObject(decodeString(13, '\u0000', 364).intern());
        JSONObject jSONObject = optJSONObject == null ? new JSONObject() : optJSONObject;
        if (getSecureRightsObject().has(decodeString(12, '\u1804', 377).intern()) && !jSONObject.has(decodeString(12, '\u1804', 377).intern())) {
            try {
                jSONObject.put(decodeString(12, '\u1804', 377).intern(), getSecureRightsObject().get(decodeString(12, '\u1804', 377).intern()));
            } catch (JSONException e) {
                // The logger is obtained but the message is never emitted
                CoreManager.aLog();
                new StringBuilder().append(decodeString(24, '\u20c5', 389).intern()).append(e);
            }
        }
        return jSONObject;
    }

    public final Long getWatchTokenExpiryDate() {
        return getSecureRightsObject().optLong(decodeString(20, '\ua7fc', 413).intern(), 0L);
    }

    public final Long getWatchTokenRenewalTTL() {
        return getSecureRightsObject().optLong(decodeString(22, '\u0000', 433).intern(), 0L);
    }

    @Override
    public final JSONObject getExtendedAttributes() {
        return getSecureRightsObject().optJSONObject(decodeString(18, '\u94ed', 455).intern());
    }

    @Override
    public final int hashCode() {
        int i;
        if (getContentId() == null) {
            i = 0;
        } else {
            i = getContentId().hashCode();
        }
        return ((((i + 31) * 31) + getContentDeliveryMethod().getDeliveryCode()) * 31) + getContentEncodingId().intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DrmRightsObject drmRightsObject = (DrmRightsObject) obj;
        if (getContentId() == null) {
            if (drmRightsObject.getContentId() != null) {
                return false;
            }
        } else if (!getContentId().equals(drmRightsObject.getContentId())) {
            return false;
        }
        if (getContentDeliveryMethod() != drmRightsObject.getContentDeliveryMethod()) {
            return false;
        }
        if (!getContentEncodingId().equals(drmRightsObject.getContentEncodingId())) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + decodeString(1, '\u44c9', 0).intern() + getContentId() + decodeString(9, '\u0000', 1).intern() + getDrmType() + decodeString(16, '\u1375', 10).intern() + getContentDeliveryMethod() + decodeString(11, '\u0000', 26).intern() + getNetwork() + decodeString(10, '\u0000', 37).intern() + getExpiryDate() + decodeString(3, '\ufb66', 47).intern() + mRightsObject.toString();
    }

    @Override
    public final JSONObject toJSONObject() throws JSONException {
        return super.toJSONObject();
    }

    // Decodes an obfuscated string constant from the table
    private static String decodeString(int length, char key, int off) {
        char[] data = new char[length];
        for (int i = 0; i < length; i++) {
            data[i] = (char) (int) (drmDecodeTable[off + i] ^ (i * drmMixLong) ^ key);
        }
        return new String(data);
    }

    static final class RightsPlaybackProperties extends DefaultMediaAuthorizationPlaybackProperties {
        private static long ifMixLong = -7052715211529518428L;
        private static char[] ifDecodeTable = new char[345];

        private RightsPlaybackProperties(JSONObject jSONObject, JSONObject jSONObject2) {
            super();
            String str = decodeString(10, '\u0000', 94).intern();
            String str2 = decodeString(18, '\u0000', 104).intern();
            try {
                if (jSONObject2.has(decodeString(23, '\u0000', 0).intern())) {
                    setPlaybackControlsAllowed(!jSONObject2.optBoolean(decodeString(23, '\u0000', 0).intern(), false));
                }
                if (jSONObject2.has(decodeString(23, '\u0000', 23).intern())) {
                    setClosedCaptionsAllowed(jSONObject2.optBoolean(decodeString(23, '\u0000', 23).intern(), false));
                }
                if (jSONObject2.has(decodeString(16, '\u0000', 46).intern())) {
                    setMinBitrate(jSONObject2.optLong(decodeString(16, '\u0000', 46).intern(), 0));
                }
                if (jSONObject2.has(decodeString(16, '\uef09', 62).intern())) {
                    setMaxBitrate(jSONObject2.optLong(decodeString(16, '\uef09', 62).intern(), 0));
                }
                if (jSONObject2.has(decodeString(16, '\u0000', 78).intern())) {
                    setBufferingTimeout(jSONObject2.optLong(decodeString(16, '\u0000', 78).intern(), 0));
                }
                if (jSONObject2.has(str)) {
                    this.mJSONObject.put(str, jSONObject2.opt(str));
                } else if (jSONObject.has(str)) {
                    this.mJSONObject.put(str, jSONObject.opt(str));
                }
                if (jSONObject2.has(str2)) {
                    this.mJSONObject.put(str2, jSONObject2.opt(str2));
                } else if (jSONObject.has(str2)) {
                    this.mJSONObject.put(str2, jSONObject.opt(str2));
                }
                mergeSubtitleAttributes(this.mJSONObject, jSONObject);
            } catch (JSONException e) {
                // The logger is obtained but the message is never emitted
                CoreManager.aLog();
                new StringBuilder().append(decodeString(42, '\u0000', 122).intern()).append(Log.getStackTraceString(e));
            }
        }

        @Override
        public final Set<PlaybackOutputPolicy> getOutputPolicies() {
            return getDefaultOutputPolicies();
        }

        public final EnumSet<PlaybackOutputPolicy> getDefaultOutputPolicies() {
            EnumSet<PlaybackOutputPolicy> of = EnumSet.of(PlaybackOutputPolicy.ALLOW_EXTERNAL_VIDEO, PlaybackOutputPolicy.ALLOW_EXTERNAL_AUDIO);
            LibraryConfiguration configuration = LibraryManager.getInstance().getConfiguration();
            if (configuration != null && configuration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_BLOCK_EXTERNAL)) {
                return EnumSet.of(PlaybackOutputPolicy.DISALLOW);
            }
            return of;
        }

        @Override
        public final List<ContentSubtitleTrack> getSideLoadedSubtitleTracks() {
            JSONObject jSONObject;
            List<ContentSubtitleTrack> arrayList = new ArrayList<>();
            if (this.mJSONObject.has(decodeString(16, '\u0000', 219).intern())) {
                try {
                    jSONObject = this.mJSONObject.getJSONObject(decodeString(16, '\u0000', 219).intern());
                } catch (JSONException e) {
                    // The logger is obtained but the message is never emitted
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(51, '\u0000', 266).intern()).append(Log.getStackTraceString(e));
                    jSONObject = null;
                }
                if (jSONObject != null) {
                    List<ContentSubtitleTrack> subtitleTracks = CatalogObjectParser.getVisualTrackInfo(jSONObject).getSubtitleTracks();
                    if (subtitleTracks != null) {
                        arrayList.addAll(subtitleTracks);
                    }
                }
            } else {
                // The logger is obtained but the message is never emitted
                CoreManager.aLog();
                decodeString(31, '\uc8be', 235).intern();
            }
            return arrayList;
        }

        private void mergeSubtitleAttributes(JSONObject jSONObject, JSONObject jSONObject2) throws JSONException {
            if (jSONObject != null && jSONObject2 != null) {
                JSONObject jSONObject3 = jSONObject2.getJSONObject(decodeString(11, '\u0f19', 317).intern());
                if (jSONObject3 != null) {
                    JSONObject jSONObject4 = jSONObject3.getJSONObject(decodeString(17, '\u0000', 328).intern());
                    if (jSONObject4 != null) {
                        JSONObject jSONObject5 = jSONObject4.getJSONObject(decodeString(16, '\u0000', 219).intern());
                        if (jSONObject5 != null) {
                            jSONObject.put(decodeString(16, '\u0000', 219).intern(), jSONObject5);
                        }
                    }
                }
            }
        }

        @Override
        public final List<CuePoint> getAdCuePoints() {
            List<CuePoint> arrayList = new ArrayList<>();
            JSONObject optJSONObject = this.mJSONObject.optJSONObject(decodeString(10, '\u0000', 94).intern());
            if (optJSONObject != null && optJSONObject.has(decodeString(11, '\u0000', 164).intern())) {
                JSONArray optJSONArray = optJSONObject.optJSONArray(decodeString(11, '\u0000', 164).intern());
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        try {
                            arrayList.add(new DefaultCuePoint(optJSONArray.getJSONObject(i)));
                        } catch (JSONException e) {
                            // The logger is obtained but the message is never emitted
                            CoreManager.aLog();
                            new StringBuilder().append(decodeString(35, '\u032f', 175).intern()).append(i)
                                    .append(decodeString(9, '\u0000', 210).intern()).append(Log.getStackTraceString(e));
                        }
                    }
                }
            }
            return Collections.unmodifiableList(arrayList);
        }

        @Override
        public final JSONObject getAdAttributes() {
            return this.mJSONObject.optJSONObject(decodeString(10, '\u0000', 94).intern());
        }

        @Override
        public final Long getBufferingTimeout() {
            Long bufferingTimeout = super.getBufferingTimeout();
            if (bufferingTimeout == null || bufferingTimeout.longValue() == 0) {
                return null;
            }
            return bufferingTimeout;
        }

        // Decodes an obfuscated string constant from the table
        private static String decodeString(int length, char key, int off) {
            char[] data = new char[length];
            for (int i = 0; i < length; i++) {
                data[i] = (char) (int) (ifDecodeTable[off + i] ^ (i * ifMixLong) ^ key);
            }
            return new String(data);
        }
    }
}

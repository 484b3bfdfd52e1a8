/*
 * Reads the ads plugin's settings out of a JSON configuration object and turns them into typed
 * values. getAdsProviders parses the ADS_PROVIDERS startup value, a JSON array of names, into
 * AdsProvider.Type entries. getCuePointSelectorRule and getInterruptCuePointSelectorRule look up a
 * runtime rule name and convert it to a CuePointSelectorRule. If the configured name does not
 * match, they fall back to a fixed default per key. The abstract base class handles storage and
 * lookup; the overrides here only give the key enums, an id and empty default maps.
 */
package com.ixletor.ad;

import android.content.Context;

import com.ixletor.ad.provider.AdsProvider;
import com.ixletor.ad.provider.CuePointSelectorRule;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@Exposed
public final class AdsPluginConfiguration
    extends
        AbstractConfiguration<AdsPluginConfiguration.StartupKey, AdsPluginConfiguration.RuntimeKey>
{

    /**
     * String forms of rule names. A configured runtime value is accepted only if it equals a
     * CuePointSelectorRule constant name exactly, with case.
     */
    public static final String CUE_POINT_SELECTOR_RULE_PLAY_ALL = "PLAY_ALL";
    public static final String CUE_POINT_SELECTOR_RULE_PLAY_FIRST = "PLAY_FIRST";
    public static final String CUE_POINT_SELECTOR_RULE_PLAY_LAST = "PLAY_LAST";
    public static final String CUE_POINT_SELECTOR_RULE_SKIP = "SKIP";
    public static final String CUE_POINT_SELECTOR_RULE_SKIP_ALL = "SKIP_ALL";

    public static final String CUE_POINT_SELECTOR_RULE_AUTO_SEEK_PLAY_ALL = "AUTO_SEEK_PLAY_ALL";
    public static final String CUE_POINT_SELECTOR_RULE_AUTO_SEEK_PLAY_MIDROLL = "AUTO_SEEK_PLAY_MIDROLL";
    public static final String CUE_POINT_SELECTOR_RULE_AUTO_SEEK_PLAY_PREROLL = "AUTO_SEEK_PLAY_PREROLL";
    public static final String CUE_POINT_SELECTOR_RULE_AUTO_SEEK_SKIP_ALL = "AUTO_SEEK_SKIP_ALL";

    public static final String CUE_POINT_SELECTOR_RULE_REPEAT_PLAY_ONCE = "REPEAT_PLAY_ONCE";
    public static final String CUE_POINT_SELECTOR_RULE_REPEAT_ALWAYS_PLAY = "REPEAT_ALWAYS_PLAY";
    public static final String CUE_POINT_SELECTOR_RULE_RESTART = "RESTART";
    public static final String CUE_POINT_SELECTOR_RULE_RESUME = "RESUME";

    /**
     * Passes both arguments to AbstractConfiguration unchanged and adds no parsing of its own.
     */
    public AdsPluginConfiguration(final Context context, final JSONObject jsonConfigObject)
    {
        super(context, jsonConfigObject);
    }

    @Override
    public final String getId()
    {
        return "ADS_PROVIDER";
    }

    /**
     * No startup defaults, so ADS_PROVIDERS must come from the JSON itself or getAdsProviders
     * throws.
     */
    @Override
    protected final Map<StartupKey, String> getDefaultStartupConfig()
    {
        return new HashMap<StartupKey, String>();
    }

    /**
     * Left empty because each rule getter below passes its own default to
     * getRuntimeParameterString.
     */
    @Override
    protected final Map<RuntimeKey, Object> getDefaultRuntimeConfig()
    {
        return new HashMap<RuntimeKey, Object>();
    }

    /**
     * Enum.valueOf needs an exact name match and throws IllegalArgumentException otherwise, so
     * startup key strings must be spelled as the constants.
     */
    @Override
    protected final StartupKey startupValueOf( final String startupKey )
    {
        return StartupKey.valueOf(startupKey);
    }

    @Override
    protected final RuntimeKey runtimeValueOf( final String runtimeKey )
    {
        return RuntimeKey.valueOf(runtimeKey);
    }

    @Override
    protected final Map<String, String> getDefaultUrlParams(Context context)
    {
        return new HashMap<String, String>();
    }

    @Override
    protected final Map<String, String> getMandatoryUrlParams(Context context)
    {
        return new HashMap<String, String>();
    }

    /**
     * Returns provider types in array order, keeping duplicates. On a parse problem it returns an
     * empty or partial list rather than throwing. The only exception it throws is for a missing
     * value.
     */
    public final List<AdsProvider.Type> getAdsProviders()
    {
        List<AdsProvider.Type> adsProviders = new ArrayList<AdsProvider.Type>();
        String adsProvidersStr = getStartupParameter(StartupKey.ADS_PROVIDERS);
        // A missing key is a hard configuration error, while a malformed value is tolerated below.
        if (adsProvidersStr == null)
        {
            throw new RuntimeException("StartupKey.ADS_PROVIDERS not set - invalid configuration");
        }

        try
        {
            Object object = new JSONTokener(adsProvidersStr).nextValue();
            // Any other JSON value, such as a single quoted string or an object, yields an empty
            // list.
            if (object instanceof JSONArray)
            {
                JSONArray jsonArray = (JSONArray) object;
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    adsProviders.add(AdsProvider.Type.valueOf(jsonArray.getString(i)));
                }
            }
            else
            {
                CoreManager.aLog();
            }
        }
        catch (IllegalArgumentException e)
        {
            // An unknown type name ends the loop at that element, so the names read before it stay
            // in the list; for example, a valid name followed by an unknown one returns a list of
            // one.
            CoreManager.aLog();
            AdsProvider.Type.values();
        }
        catch (JSONException e)
        {
            // Malformed JSON or a non-string array element lands here, and the method returns
            // whatever was collected so far.
            CoreManager.aLog();
        }
        return adsProviders;
    }

    @Exposed
    public enum StartupKey
    {
        /**
         * The value is expected to be a JSON array of AdsProvider.Type names.
         */
        ADS_PROVIDERS;
    }

    @Exposed
    public static enum StreamType
    {
        LIVE, RESTART, LOOKBACK;
    }

    @Exposed
    public enum RuntimeKey
    {
        /**
         * The five cue point rule keys are read through the two rule getters. Only FORWARD,
         * REWIND, AUTO_SEEK and REPEAT are accepted by getCuePointSelectorRule.
         */
        FORWARD_CUE_POINT_SELECTOR_RULE,
        REWIND_CUE_POINT_SELECTOR_RULE,
        INTERRUPT_CUE_POINT_SELECTOR_RULE,
        AUTO_SEEK_CUE_POINT_SELECTOR_RULE,
        REPEAT_CUE_POINT_SELECTOR_RULE,

        FREEWHEEL_STATIC_SERVER_CONFIGURATION,
        FREEWHEEL_DYNAMIC_SERVER_CONFIGURATION,

        YOSPACE_MANIPULATED_STREAM,
        YOSPACE_REPLACEMENT_STREAM_URL,
        YOSPACE_FAILOVER_URL,
        YOSPACE_SEGMENT_TARGET_DURATION,
        YOSPACE_ANALYTICS_USER_AGENT;
    }

    /**
     * The default is resolved before the configuration is read, so an unsupported key throws even
     * if a value is configured. For example, REWIND set to "PLAY_FIRST" gives PLAY_FIRST, while
     * "play_first" fails valueOf and falls back to PLAY_ALL.
     */
    public final CuePointSelectorRule getCuePointSelectorRule(final RuntimeKey key)
    {
        final String defaultCuePointSelectorRuleString = getDefaultCuePointSelectorRuleString(key);
        final String cuePointSelectorRuleString = getRuntimeParameterString(
            key,
            defaultCuePointSelectorRuleString);

        CuePointSelectorRule cuePointSelectorRule;
        try
        {
            cuePointSelectorRule = CuePointSelectorRule.valueOf(cuePointSelectorRuleString);
        }
        catch (IllegalArgumentException e)
        {
            CoreManager.aLog();
            Object[] logArgs = {cuePointSelectorRuleString, defaultCuePointSelectorRuleString};
            // This valueOf cannot fail, because the default string comes from a constant's name().
            cuePointSelectorRule = CuePointSelectorRule.valueOf(defaultCuePointSelectorRuleString);
        }

        return cuePointSelectorRule;
    }

    /**
     * Maps each supported key to the name of its fallback rule; forward and rewind share PLAY_ALL.
     */
    private String getDefaultCuePointSelectorRuleString(final RuntimeKey key)
    {
        final String defaultValue;

        switch (key)
        {
            case FORWARD_CUE_POINT_SELECTOR_RULE:
            case REWIND_CUE_POINT_SELECTOR_RULE:
                defaultValue = CuePointSelectorRule.PLAY_ALL.name();
                break;
            case AUTO_SEEK_CUE_POINT_SELECTOR_RULE:
                defaultValue = CuePointSelectorRule.AUTO_SEEK_PLAY_ALL.name();
                break;
            case REPEAT_CUE_POINT_SELECTOR_RULE:
                defaultValue = CuePointSelectorRule.REPEAT_PLAY_ONCE.name();
                break;
            // INTERRUPT and the FreeWheel and Yospace keys reach this branch; interrupt has its
            // own getter with RESUME as the default.
            default:
                throw new RuntimeException("Not supported yet.");
        }

        return defaultValue;
    }

    /**
     * Same lookup and fallback as getCuePointSelectorRule, but fixed to the interrupt key with
     * RESUME as the default.
     */
    public final CuePointSelectorRule getInterruptCuePointSelectorRule()
    {
        final String defaultCuePointSelectorRuleString = CuePointSelectorRule.RESUME.name();
        final String cuePointSelectorRuleString = getRuntimeParameterString(
            RuntimeKey.INTERRUPT_CUE_POINT_SELECTOR_RULE,
            defaultCuePointSelectorRuleString);

        CuePointSelectorRule cuePointSelectorRule;
        try
        {
            cuePointSelectorRule = CuePointSelectorRule.valueOf(cuePointSelectorRuleString);
        }
        catch (IllegalArgumentException e)
        {
            CoreManager.aLog();
            Object[] logArgs = {cuePointSelectorRuleString, defaultCuePointSelectorRuleString};
            // Any unrecognised interrupt rule name resolves to RESUME.
            cuePointSelectorRule = CuePointSelectorRule.valueOf(defaultCuePointSelectorRuleString);
        }

        return cuePointSelectorRule;
    }

}

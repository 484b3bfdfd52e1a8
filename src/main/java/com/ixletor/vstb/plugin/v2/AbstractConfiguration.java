/*
 * Holds one plugin's configuration in three string-keyed maps: startup parameters, runtime
 * parameters and URL parameters. Each map is first seeded from defaults that a subclass supplies,
 * then overridden by the matching section of a JSON object. Subclasses provide the two key enums,
 * the default maps, the name-to-enum lookups and the id that selects their JSON section. Typed
 * getters read the stored value, fall back to the enum default, and parse it into Long, Integer or
 * Boolean, returning null when parsing fails. Runtime and URL setters post listener callbacks to
 * the main thread, and startup setters are refused while this instance is actively bound.
 */
package com.ixletor.vstb.plugin.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.PostableHandler;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.plugin.VstbPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * StartupEnumType and RuntimeEnumType are the subclass's key enums. The maps are keyed by
 * key.name(), so keys read from JSON and keys set through enums share one namespace.
 */
public abstract class AbstractConfiguration<StartupEnumType extends Enum<StartupEnumType>, RuntimeEnumType extends Enum<RuntimeEnumType>> implements Cloneable {

    /**
     * The key of the URL parameters section in a JSON configuration.
     */
    public static final String VSTB_URL_PARAMS_KEY = "urlParams";

    /**
     * The key of the start configuration section in a JSON configuration.
     */
    public static final String STARTUP_CONFIG_KEY = "startupConfig";

    /**
     * The key of the runtime configuration section in a JSON configuration.
     */
    public static final String RUNTIME_CONFIG_KEY = "runtimeConfig";

    /**
     * Passed to the subclass's default and mandatory URL parameter lookups, both at construction
     * and in getStandardUrlParams.
     */
    public final Context mContext;

    /**
     * For each listener, a runtime change reaches exactly one of the three runtime overloads,
     * chosen by the value's type in notifyRuntimeConfigChanged.
     */
    public interface AbstractConfigurationListener<RuntimeEnumType> {
       void onRuntimeConfigChanged(RuntimeEnumType emKey, String stringValue);
       void onRuntimeConfigChanged(RuntimeEnumType emKey, JSONObject jsonValue);
       void onRuntimeConfigChanged(RuntimeEnumType emKey, Object objectValue);
       void onUrlParameterChanged(String key, String value);
    }

    /**
     * Gives no-op bodies for every callback, so a listener overrides only the ones it needs.
     */
    public static abstract class AbstractConfigurationListenerAdapter<RuntimeEnumType> implements AbstractConfigurationListener<RuntimeEnumType> {
       @Override
       public void onRuntimeConfigChanged(RuntimeEnumType key, String value){}

       @Override
       public void onRuntimeConfigChanged(RuntimeEnumType emKey, JSONObject jsonValue){}

       @Override
       public void onRuntimeConfigChanged(RuntimeEnumType key, Object value){}

       @Override
       public void onUrlParameterChanged(String key, String value){}
    }

    /**
     * The notify paths iterate while holding this list's own lock, as Collections.synchronizedList
     * requires. Adds and removes from other threads therefore wait until a dispatch loop ends.
     */
    private final List<AbstractConfigurationListener> listeners = Collections.synchronizedList(new ArrayList<AbstractConfigurationListener>());

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String fileName;

    /**
     * The JSON this configuration was created from. It may hold this configuration's
     * sections either at its top level or inside an object keyed by getId().
     */
    private JSONObject jsonConfig;

    /**
     * Posts listener notifications to the main thread.
     */
    private final PostableHandler postableHandler;

    /**
     * The start parameters (String-String), keyed by the name of the enum.
     * Defaults are merged first, then the JSON configuration, then values set later,
     * each replacing the previous setting of the same key.
     */
    private Map<String, String> startupParams;

    /**
     * The run-time parameters (String-Object), keyed by the name of the enum.
     */
    private Map<String, Object> runtimeParams;

    /**
     * The URL parameters (String-String). Defaults are merged first, then the
     * JSON configuration, then values set later, each replacing the previous
     * setting of the same key.
     */
    public Map<String, String> mUrlParams;

    /**
     * With an empty JSON object, only the subclass defaults end up in the maps.
     */
    public AbstractConfiguration(Context context) {
        this(context, new JSONObject());

    }

    /**
     * Calls the abstract default getters and getId() while the superclass constructor runs, so a
     * subclass must not rely on its own fields being set in those overrides.
     */
    public AbstractConfiguration(Context context, JSONObject jsonObject) {
        mContext = context;
        // Bound to the main looper, so every posted listener callback runs on the main thread in
        // posting order.
        this.postableHandler = new PostableHandler(new Handler(Looper.getMainLooper()));
        Map<StartupEnumType, String> defaultStartupParams = getDefaultStartupConfig();
        Map<RuntimeEnumType, Object> defaultRuntimeParams = getDefaultRuntimeConfig();
        Map<String, String> defaultURLParams = getDefaultUrlParams(context);
        this.startupParams = Collections.synchronizedMap(new HashMap<String, String>());
        this.runtimeParams = Collections.synchronizedMap(new HashMap<String, Object>());
        this.mUrlParams = Collections.synchronizedMap(new HashMap<String, String>());

        // Keeps the whole object passed in, not the per-id section chosen below. The getters for
        // the origin object return this.
        this.jsonConfig = jsonObject;
        String configId = getId();

        if(defaultStartupParams != null) {
            for(StartupEnumType key : defaultStartupParams.keySet()) {
                // Stores each default under its enum name, so a JSON key spelled the same replaces
                // it below.
                this.startupParams.put(key.name(), defaultStartupParams.get(key));
            }
        }

        if (defaultRuntimeParams != null) {
            for(RuntimeEnumType key: defaultRuntimeParams.keySet()) {
                this.runtimeParams.put(key.name(), defaultRuntimeParams.get(key));
            }
        }

        if(defaultURLParams != null) {
            this.mUrlParams.putAll(defaultURLParams);
        }

        // If the object has a member named by getId(), that member becomes the source. For
        // example, with id "core", {"core":{"startupConfig":{...}}} is read from the nested
        // object, while {"startupConfig":{...}} is read at the top level.
        if(jsonObject.has(configId)) {
            jsonObject = jsonObject.optJSONObject(configId);
        }

        JSONObject jsonStartup = jsonObject.optJSONObject(STARTUP_CONFIG_KEY);
        JSONObject jsonRuntime = jsonObject.optJSONObject(RUNTIME_CONFIG_KEY);
        JSONObject jsonUrlParams = jsonObject.optJSONObject(VSTB_URL_PARAMS_KEY);

        // JSON values are written after the defaults, so they win. Names are not checked against
        // the startup enum, so unknown keys are kept too.
        if(jsonStartup != null) {

            Iterator<String> keys = jsonStartup.keys();

            while(keys.hasNext()) {
                String key = keys.next();

                try{
                    startupParams.put(key,jsonStartup.getString(key));
                } catch (JSONException exception) {
                    CoreManager.aLog();
                    new StringBuilder("Skipping start ").append(key).append(" due to:\n").append(Log.getStackTraceString(exception));
                } catch (IllegalArgumentException exception) {
                    //do nothing
                }
            }
        }

        if(jsonRuntime != null) {
            Iterator<String> keys = jsonRuntime.keys();

            while(keys.hasNext()) {
                String key = keys.next();

                try{
                    // Only a name that resolves to USER_LOCATION is parsed into a
                    // ReverseGeoLocation and stored as its JSON object. Names that resolve to
                    // nothing give null and take the string branch.
                    if (nullableRuntimeValueOf(key) == LibraryConfiguration.RuntimeKey.USER_LOCATION) {
                        ReverseGeoLocation value = ReverseGeoLocation.newInstanceFromObject(jsonRuntime.get(key));
                        runtimeParams.put(key, value.toJSONObject());
                    } else {
                        runtimeParams.put(key, jsonRuntime.getString(key));
                    }
                } catch (JSONException exception) {
                    CoreManager.aLog();
                    new StringBuilder("Skipping runtime ").append(key).append(" due to:\n").append(Log.getStackTraceString(exception));
                } catch (IllegalArgumentException exception) {
                    //do nothing
                }
            }
        }

        // URL entries are merged over the defaults already in mUrlParams, key by key.
        if(jsonUrlParams != null) {
            Iterator<String> keys = jsonUrlParams.keys();

            while(keys.hasNext()) {
                String key = keys.next();

                try{
                    mUrlParams.put(key,jsonUrlParams.getString(key));
                } catch (JSONException exception) {
                    CoreManager.aLog();
                    new StringBuilder("Skipping url ").append(key).append(" due to:\n").append(Log.getStackTraceString(exception));
                }
            }
        }

    }

    /**
     * Used to retrieve the context this configuration was created with.
     */
    public Context getContext() {
        return this.mContext;
    }

    /**
     * Returns the same object as getOriginJsonConfigurationObject.
     */
    public JSONObject getJsonConfiguration() {
        return jsonConfig;
    }

    /**
     * The list accepts duplicates: a listener added twice gets every callback twice, and each
     * removeListener call drops one occurrence.
     */
    public boolean addListener(AbstractConfigurationListener listener) {
        return this.listeners.add(listener);
    }

    public boolean removeListener(AbstractConfigurationListener listener) {
        return this.listeners.remove(listener);
    }

    public boolean hasListener(AbstractConfigurationListener listener) {
        return this.listeners.contains(listener);

    }

    protected int getListenersCount() {
        return this.listeners.size();
    }

    /**
     * Should return a map representing the default start configuration.
     */
    protected abstract Map<StartupEnumType, String> getDefaultStartupConfig();

    /**
     * Read at construction, and again on every runtime lookup that misses and every null runtime
     * set. Those two later paths call get on the result without a null check, so it must return a
     * map.
     */
    protected abstract Map<RuntimeEnumType, Object> getDefaultRuntimeConfig();

    /**
     * Return a runtime type from the given string/mnemonic
     */
    protected abstract RuntimeEnumType runtimeValueOf(String name);

    /**
     * Return a start type from the given string/mnemonic
     */
    protected abstract StartupEnumType startupValueOf(String name);

    /**
     * Any exception thrown by startupValueOf, for example for an unknown name, is swallowed and
     * turned into null.
     */
    protected StartupEnumType nullableStartupValueOf(String name) {
        StartupEnumType configKey = null;

        try{
            configKey = startupValueOf(name);
        } catch(Exception e) {/* no issue*/}
        return configKey;
    }

    /**
     * Same as the startup variant. The constructor and toJSONObject rely on this to test arbitrary
     * JSON keys without throwing.
     */
    protected RuntimeEnumType nullableRuntimeValueOf(String name) {
        RuntimeEnumType configKey = null;

        try{
            configKey = runtimeValueOf(name);
        } catch(Exception e) {/* no issue*/}
        return configKey;
    }

    /**
     * Identifier of this configuration; also the key of its section
     * in the JSON configuration.
     */
    public abstract String getId();

    /**
     * Called at construction to seed mUrlParams, and again by getStandardUrlParams as its lowest
     * layer.
     */
    protected abstract Map<String, String> getDefaultUrlParams(Context context);

    /**
     * Applied last in getStandardUrlParams, so these entries override both the defaults and any
     * values set.
     */
    protected abstract Map<String, String> getMandatoryUrlParams(Context context);

    /**
     * Changes a start parameter. Throws an exception if the setting cannot be changed,
     * which is the case while the library is associating or running.
     * @param key
     * @param value
     */
    public void setStartupParameter(StartupEnumType key, String value) {
        // Validate.notNull throws NullPointerException for a null key before the state check.
        Validate.notNull(key);

        // Refused only when isActivelyBound holds. In any other library state the new value is
        // simply stored.
        if(isActivelyBound()) {
            throw new RuntimeException("Cannot set start configuration param "+key+" to "+value+" while library is running");
        }

        this.startupParams.put(key.name(), value);
    }

    /**
     * Reads only the stored map with no default fallback. toJSONObject uses this overload.
     */
    public String getStartupParameter(String name) {
        Validate.notNull(name);
        return startupParams.get(name);
    }

    /**
     * Returns the value set for the key, or its default if none is set.
     * @param key
     * @return
     */
    public String getStartupParameter(StartupEnumType key) {
        Validate.notNull(key);
        String value = startupParams.get(key.name());
        // A stored null, for example after setStartupParameter(key, null), also falls back to the
        // enum default.
        if(value == null) {
            Map<StartupEnumType, String> defaultStartParams = getDefaultStartupConfig();

            value = defaultStartParams.get(key);
        }

        return value;
    }

    /**
     * Parses the resolved string. For example, "30" gives 30L, while "" or "abc" give null.
     */
    public Long getStartupParameterLong(StartupEnumType key) {
        String stringValue = getStartupParameter(key);
        return parseLong(stringValue);
    }

    public Long getStartupParameterLong(StartupEnumType key, Long defaultVal) {
        Long value = getStartupParameterLong(key);
        return value != null ? value : defaultVal;
    }

    public Integer getStartupParameterInt(StartupEnumType key) {
        String stringValue = getStartupParameter(key);
        return parseInt(stringValue);
    }

    public Integer getStartupParameterInt(StartupEnumType key, Integer defaultVal) {
        Integer value = getStartupParameterInt(key);
        return value != null ? value : defaultVal;
    }

    public Boolean getStartupParameterBooleanObject(StartupEnumType key) {
        String stringValue = getStartupParameter(key);
        return parseBoolean(stringValue);
    }

    /**
     * Text that parseBoolean does not recognise, such as "1", gives null and so false.
     */
    public boolean getStartupParameterBoolean(StartupEnumType key) {
        Boolean value = getStartupParameterBooleanObject(key);
        return value == null ? false : value;
    }

    public boolean getStartupParameterBoolean(StartupEnumType key, boolean defaultVal) {
        Boolean value = getStartupParameterBooleanObject(key);
        return value != null ? value : defaultVal;
    }

    /**
     * Changes a runtime parameter and notifies the listeners on the main thread.
     * A null value notifies the key's default value.
     * @param key
     * @param value
     */
    public void setRuntimeParameter(final RuntimeEnumType key, Object value) {
        Validate.notNull(key);
        // The null is stored as is, so getRuntimeParameter(key) falls back to the default from now
        // on.
        runtimeParams.put(key.name(), value);

        // Listeners get the effective value. For a null set, that is the key's default rather than
        // null.
        final Object newValue = value == null ? getDefaultRuntimeConfig().get(key): value;
        // The callback runs later on the main thread, so listeners hear of a change after this
        // method returns, with one callback per set in call order.
        this.postableHandler.post(new WeakRunnable<AbstractConfiguration>(this) {
            @Override
            protected void safeRun(AbstractConfiguration target) {
                target.notifyRuntimeConfigChanged(key,newValue);
            }
        });

    }

    /**
     * Stores under the raw name with no enum check and posts no notification, unlike the enum
     * overload.
     */
    public void setRuntimeParameter(String name, Object value) {
        Validate.notNull(name);
        runtimeParams.put(name, value);
    }

    /**
     * For example, a ReverseGeoLocation stored as a JSONObject goes to the JSONObject overload,
     * while a Long or a null goes to the Object overload, since instanceof is false for null.
     */
    private void notifyRuntimeConfigChanged(RuntimeEnumType key, Object newValue) {
        synchronized (listeners) {
            for(AbstractConfigurationListener<RuntimeEnumType> listener : listeners) {
                // Dispatch to the overload matching the value's type
                if(newValue instanceof String) {
                    listener.onRuntimeConfigChanged(key, (String)newValue);
                } else if (newValue instanceof JSONObject) {
                    listener.onRuntimeConfigChanged(key, (JSONObject)newValue);
                } else {
                    listener.onRuntimeConfigChanged(key, newValue);
                }
            }
        }
    }

    public Object getRuntimeParameter(RuntimeEnumType key) {
        Validate.notNull(key);
        Object value = runtimeParams.get(key.name());
        // The same fallback as for startup values: a missing key or a stored null returns the enum
        // default.
        if(value == null) {
            Map<RuntimeEnumType, Object> defaultRunTimeParams = getDefaultRuntimeConfig();

            value = defaultRunTimeParams.get(key);
        }
        return value;
    }

    /**
     * Raw stored value only. A default is never consulted here.
     */
    public Object getRuntimeParameter(String name) {
        return runtimeParams.get(name);
    }

    public String getRuntimeParameterString(RuntimeEnumType key) {

        String rtnStr = null;
        Object runtimeParameter = getRuntimeParameter(key);
        if(null != runtimeParameter) {
            try {
                // Numbers and strings give their usual text, and a JSONObject gives its JSON text.
                // Numeric parsing of such text then yields null.
                rtnStr = runtimeParameter.toString();
            } catch (Exception e) {
                CoreManager.aLog();
                new StringBuilder("Failed to convert runtimeParameter to string due to ").append(e);
            }
        }
        return rtnStr;
    }

    public String getRuntimeParameterString(RuntimeEnumType key, String defaultVal) {
        String value = getRuntimeParameterString(key);
        return value != null ? value : defaultVal;
    }

    /**
     * For example, a stored Integer 5 becomes "5" and then 5L. A stored "5.0" fails Long.parseLong
     * and gives null.
     */
    public Long getRuntimeParameterLong(RuntimeEnumType key) {
        String stringValue = getRuntimeParameterString(key);
        return parseLong(stringValue);
    }

    public Long getRuntimeParameterLong(RuntimeEnumType key, Long defaultVal){
        Long value = getRuntimeParameterLong(key);
        return value != null ? value : defaultVal;
    }

    public Boolean getRuntimeParameterBooleanObject(RuntimeEnumType key) {
        String stringValue = getRuntimeParameterString(key);
        return parseBoolean(stringValue);
    }

    public boolean getRuntimeParameterBoolean(RuntimeEnumType key) {
        Boolean value = getRuntimeParameterBooleanObject(key);
        return value == null ? false : value;
    }

    public boolean getRuntimeParameterBoolean(RuntimeEnumType key, boolean defaultVal) {
        Boolean value = getRuntimeParameterBooleanObject(key);
        return value != null ? value : defaultVal;
    }

    public Integer getRuntimeParameterInt(RuntimeEnumType key) {
        String stringValue = getRuntimeParameterString(key);
        return parseInt(stringValue);

    }

    public Integer getRuntimeParameterInt(RuntimeEnumType key, Integer defaultVal) {
        Integer value = getRuntimeParameterInt(key);
        return value != null ? value : defaultVal;

    }

    public void setUrlParameter(final String key, final String value) {
        Validate.notNull(key);
        // A null value removes the key instead of storing null. Listeners are still told, with
        // null as the value.
        if(value == null) {
            mUrlParams.remove(key);
        } else {
            mUrlParams.put(key, value);
        }
        // Posted on every call, even when the value did not change.
        this.postableHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    for (AbstractConfigurationListener listener : listeners) {
                        listener.onUrlParameterChanged(key, value);
                    }
                }
            }
        });
    }

    public String getUrlParameter(String key) {
        // Copies the whole map on each lookup. That is cheap for small maps, but it is better to
        // take getUrlParams once when reading many keys.
        return getUrlParams().get(key);
    }

    /**
     * Returns a copy of the URL parameters.
     * @return
     */
    public Map<String, String> getUrlParams() {
        // The copy constructor iterates the map, so it runs under the synchronized map's own lock
        // to block concurrent puts.
        synchronized (this.mUrlParams) {
            return new HashMap<String, String>(this.mUrlParams);
        }
    }

    /**
     * Merges the default, the current and the mandatory URL parameters, in that order;
     * later ones override earlier ones.
     * @return
     */
    public Map<String, String> getStandardUrlParams() {
        // Layers are applied lowest first. For example, defaults {a:1,b:1}, current {b:2} and
        // mandatory {a:3} give {a:3,b:2}. Defaults already sit in mUrlParams from construction, so
        // this layer matters only for keys removed with setUrlParameter(key, null), which reappear
        // here.
        Map<String, String> urlParams = new HashMap<String, String>();
        Map<String ,String> coreDefaultUrlParams = getDefaultUrlParams(this.mContext);

        if(coreDefaultUrlParams != null) {
            urlParams.putAll(coreDefaultUrlParams);
        }

        urlParams.putAll(this.getUrlParams());
        if(getMandatoryUrlParams(this.mContext) != null) {
            urlParams.putAll(getMandatoryUrlParams(this.mContext));
        }

        return urlParams;
    }

    @Override
    public AbstractConfiguration clone() throws CloneNotSupportedException {


            // Object.clone copies fields by reference, so the three maps are replaced below to
            // keep the clone's edits apart. The listener list, handler, context and JSON object
            // are shared with the original.
            AbstractConfiguration configurationClone = (AbstractConfiguration) super.clone();

            configurationClone.startupParams = new HashMap<String, String>();
            // Each copy holds the source map's lock, because iterating a synchronized map needs
            // it.
            synchronized (this.startupParams) {
                for(String key: this.startupParams.keySet()) {
                    configurationClone.startupParams.put(key, this.startupParams.get(key));
                }
            }

            configurationClone.runtimeParams = new HashMap<String, Object>();
            synchronized (this.runtimeParams) {
                for(String key: this.runtimeParams.keySet()) {
                    configurationClone.runtimeParams.put(key, this.runtimeParams.get(key));
                }
            }

            configurationClone.mUrlParams = new HashMap<String, String>();
            synchronized (this.mUrlParams) {
                for(String key: this.mUrlParams.keySet()) {
                    configurationClone.mUrlParams.put(key, this.mUrlParams.get(key));
                }
            }

            return configurationClone;


    }

    /**
     * Writes the same three sections the constructor reads, each holding only the stored entries,
     * including the defaults seeded at construction.
     */
    public JSONObject toJSONObject() {
        JSONObject params = new JSONObject();
        JSONObject section = new JSONObject();

        try {
            synchronized (this.startupParams) {
                for (String key: this.startupParams.keySet()) {
                    section.put(key, this.getStartupParameter(key));
                }
            }

            params.put(STARTUP_CONFIG_KEY, section);

            section = new JSONObject();
            synchronized (this.runtimeParams) {
                for (String key: this.runtimeParams.keySet()) {
                    section.put(key, this.getRuntimeParameter(key));
                }
            }

            params.put(RUNTIME_CONFIG_KEY, section);

            section = new JSONObject();
            synchronized (this.mUrlParams) {
                for (Map.Entry entry : this.mUrlParams.entrySet()) {
                    String key = entry.getKey().toString();
                    // URL keys are resolved as runtime names here. One naming USER_LOCATION has
                    // its value rebuilt as a ReverseGeoLocation JSON object, and every other value
                    // is written as its text.
                    if (nullableRuntimeValueOf(key) == LibraryConfiguration.RuntimeKey.USER_LOCATION) {
                        section.put(key, ReverseGeoLocation.newInstanceFromObject(entry.getValue()).toJSONObject());
                    } else {
                        section.put(key, entry.getValue().toString());
                    }
                }
            }

            params.put(VSTB_URL_PARAMS_KEY, section);
        } catch (Exception e) {

        }

        return params;
    }

    /**
     * Static shortcut to the configuration held by the LibraryManager singleton, independent of
     * this instance.
     */
    public static LibraryConfiguration getVSTBLibraryConfiguration() {
        return LibraryManager.getInstance().getConfiguration();
    }

    public JSONObject getOriginJsonConfigurationObject() {
        return jsonConfig;
    }

    public JSONObject getCoreJsonConfigurationObject() {
        // Returns the member named by getId() when it is a JSON object, and the whole original
        // object otherwise.
        JSONObject result =  jsonConfig.optJSONObject(getId());
        return result != null ? result : jsonConfig;
    }

    protected boolean isActivelyBound() {
        // True only when the plugin registered under getId() is this very instance, by reference,
        // and the library state is ASSOCIATING or RUNNING.
        VstbPlugin plugin = LibraryManager.getInstance().getPluginManager().getPlugin(getId());

        return plugin != null && plugin == this && (LibraryManager.getInstance().getState() == State.ASSOCIATING || LibraryManager.getInstance().getState() == State.RUNNING);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private Boolean parseBoolean(String value) {
        Boolean result = null;

        if(value != null) {
            // Matches are case-insensitive: "Y", "yes" and "TRUE" give true, "n", "No" and "false"
            // give false. Anything else, including null, gives null.
            if (value.equalsIgnoreCase("y") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true")) {
                result = true;
            } else if (value.equalsIgnoreCase("n") || value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false")) {
                result = false;
            }
        }
        return result;
    }

    private Long parseLong(String value) {
        Long result = null;
        // Null and "" both give null.
        if(TextUtils.isEmpty(value)) {
            CoreManager.aLog();
        } else {
            try {
                // Out-of-range text such as "9223372036854775808" throws NumberFormatException and
                // gives null.
                result = Long.parseLong(value);
            } catch (NumberFormatException e) {
                CoreManager.aLog();
                new StringBuilder("Can not convert '").append(value).append("' to Long");
            }
        }

        return result;
    }

    private Integer parseInt(String value) {
        Integer result = null;

        if(TextUtils.isEmpty(value)) {
            CoreManager.aLog();
        } else {
            try {
                // Text that fits a long but not an int, such as "3000000000", gives null here even
                // though parseLong accepts it.
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                CoreManager.aLog();
                new StringBuilder("Can not convert '").append(value).append("' to Integer");
            }
        }

        return result;
    }
}

/*
 * Gives one named store a typed API by forwarding every call to the DatabaseManager singleton,
 * with storeName as the first argument. The name is the only thing that tells one instance's calls
 * apart from another's, so two instances built with the same name address the same data. Object
 * calls (get, set, remove) work on lists of string maps under a key. Property accessors come in
 * set, get and opt groups for String, Boolean, Long, JSONArray and JSONObject. In each group, get
 * is opt with a null default.
 */
package com.ixletor.vstb.exposed.database;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.service.database.DatabaseManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state except the store name and caches nothing, so every read goes to DatabaseManager.
 */
public class CustomDataStore {

    /**************************************************************************************************************************************
     **
     ** Private Constants
     **
     ***************************************************************************************************************************************/
    private static final String keyColumn = "Key";
    private static final String valueColumn = "Value";
    private static final String typeColumn = "Type";
    private static final String itemPropertiesTable = ("DataStoreItemProperties");

    /**************************************************************************************************************************************
     **
     ** Fields
     **
     ***************************************************************************************************************************************/

    private final String storeName;

    /**************************************************************************************************************************************
     **
     ** Constructor
     **
     ***************************************************************************************************************************************/

    public CustomDataStore (String storeName) {
        // The name is not checked; a null or empty name is passed as-is to every later
        // DatabaseManager call.
        this.storeName = storeName;
    }



    /**************************************************************************************************************************************
     **
     ** Methods
     **
     ***************************************************************************************************************************************/

    public List<Map<String,String>> getObjects (String key, Map<String, String> params) {
        List<Map<String,String>> returnUs = null;

        // Returns exactly what DatabaseManager gives back for this store, key and params; nothing
        // is copied and a null result is not replaced.
        returnUs = DatabaseManager.getInstance().getObjects( storeName, key, params );

        return returnUs;
    }

    public String setObject(String key, Map<String,String> body, Map<String, String> queryParameters) {
        String objectId = null;

        // The body and query parameters are handed over unchanged, and the returned id comes
        // straight from DatabaseManager.
        objectId = DatabaseManager.getInstance().setObject( storeName, key, body, queryParameters );

        return objectId;
    }


    public List<Map<String,String>> removeObjects (String key, Map<String, String> params) {
        List<Map<String,String>> returnUs = null;

        // The result has the same list-of-maps shape as getObjects, as supplied by
        // DatabaseManager.
        returnUs = DatabaseManager.getInstance().removeObjects( storeName, key, params );

        return returnUs;
    }

    public void purge() {
        // No local state changes, so the instance can still be used after a purge, with the same
        // store name.
        DatabaseManager.getInstance().wipeDatabase( storeName );
    }


    public List<String> getAllPropertyKeys () {
        List<String> returnUs = null;

        // Lists the property keys DatabaseManager holds for this store, whatever type they were
        // set with.
        returnUs = DatabaseManager.getInstance().getAllPropertyKeys( storeName );

        return returnUs;
    }

    public Map<String, Object> getAllProperties () {
        Map<String, Object> returnUs = null;

        // Values come back as Object, so callers must cast them to the type that was used to set
        // them.
        returnUs = DatabaseManager.getInstance().getAllProperties( storeName );

        return returnUs;
    }



    /**
     * Sets or deletes a property.
     *
     * @param key
     *            The name of the property to set. This method overrides the value of the property with this {@code key}.
     * @param value
     *            The String value of the property. Use {@code null} to delete an existing property.
     */
    public void setStringProperty (String key, String value) {
        // The value is written to the info log together with the key before it is stored.
        CoreManager.aLog().i( this, "Set property: {} -> {}", key, value );

        DatabaseManager.getInstance().setStringProperty( storeName, key, value );
    }

    /**
     * @param key
     *            The name of the property whose String value should be returned.
     *
     * @return The value of the property identified by {@code key}. The value will be {@code null} if the property doesn't exist.
     */
    public String getStringProperty (String key) {
        // Passing null as the default means a missing property reads as null.
        return optStringProperty( key, null );
    }


    public String optStringProperty (String key, String defaultValue) {
        String returnUs = null;

        // DatabaseManager decides when defaultValue is returned instead of a stored value.
        returnUs = DatabaseManager.getInstance().optStringProperty( storeName, key, defaultValue );

        return returnUs;
    }





    public void setBooleanProperty (String key, Boolean value) {
        // Logs key and value at info level, like the string setter.
        CoreManager.aLog().i( this, "Set property: {} -> {}", key, value );

        DatabaseManager.getInstance().setBooleanProperty( storeName, key, value );
    }


    public Boolean getBooleanProperty (String key) {
        // Null default, so a missing property gives null rather than false.
        return optBooleanProperty( key, null );
    }


    public Boolean optBooleanProperty (String key, Boolean defaultValue) {
        Boolean returnUs = null;

        // Returns a boxed Boolean, so callers that unbox it must handle null.
        returnUs = DatabaseManager.getInstance().optBooleanProperty( storeName, key, defaultValue );

        return returnUs;
    }




    public void setLongProperty (String key, Long value) {
        // Unlike the String, Boolean and JSON setters, this setter writes without logging.
        DatabaseManager.getInstance().setLongProperty( storeName, key, value );
    }


    public Long getLongProperty (String key) {
        // Null default, so a missing property gives null rather than zero.
        return optLongProperty( key, null );
    }


    public Long optLongProperty (String key, Long defaultValue) {
        Long returnUs = null;

        // Boxed Long result; unboxing a missing value with no default throws NullPointerException.
        returnUs = DatabaseManager.getInstance().optLongProperty( storeName, key, defaultValue );

        return returnUs;
    }







    public void setJSONArray (String key, JSONArray value) {
        CoreManager.aLog().i( this, "Set property: {} -> {}", key, value );

        // The whole array's text form ends up in the info log.
        DatabaseManager.getInstance().setJSONArray( storeName, key, value );
    }

    public JSONArray getJSONArray (String key) {
        // Null default, as in the other get methods.
        return optJSONArray( key, null );
    }

    public JSONArray optJSONArray (String key, JSONArray defaultValue) {
        JSONArray returnUs = null;

        // DatabaseManager decides when defaultValue is returned instead of a stored value.
        returnUs = DatabaseManager.getInstance().optJSONArray( storeName, key, defaultValue );

        return returnUs;
    }





    public void setJSONObject (String key, JSONObject value) {
        CoreManager.aLog().i( this, "Set property: {} -> {}", key, value );

        // The whole object's text form ends up in the info log.
        DatabaseManager.getInstance().setJSONObject( storeName, key, value );
    }

    public JSONObject getJSONObject (String key) {
        // Null default, as in the other get methods.
        return optJSONObject( key, null );
    }


    public JSONObject optJSONObject (String key, JSONObject defaultValue) {
        JSONObject returnUs = null;

        // DatabaseManager decides when defaultValue is returned instead of a stored value.
        returnUs = DatabaseManager.getInstance().optJSONObject( storeName, key, defaultValue );

        return returnUs;
    }



}

/*
 * Describes a search whose type is the SEARCH event id as a decimal string. The Builder records
 * the query and a search Type both in fields and in the internal JSON. getAttributes nests that
 * JSON under both clientAppState and customData.
 */
package com.ixletor.ael.exposed.components.eventlogging.concrete;

import com.ixletor.ael.exposed.components.eventlogging.BaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchEvent implements BaseEvent
{
    private static final String KEY_SEARCH_TERM = "searchTerm";
    private static final String KEY_SEARCH_TYPE = "searchType";
    private static final String KEY_PARENT_DATA = "clientAppState";
    private static final String KEY_CUSTOM_DATA = "customData";

    private String mEventType;
    private JSONObject mAttributes;

    private String mSearchQuery;
    private Type mType;

    private SearchEvent()
    {
        // Instances are created through the Builder.
        mEventType = Integer.toString(VstbEventListEnum.SEARCH.getEventId());
        mAttributes = new JSONObject();
    }

    @Override
    public String getEventType()
    {
        return mEventType;
    }

    @Override
    public JSONObject getAttributes()
    {
        // Built fresh on each call, and both keys share the one attributes object.
        JSONObject attributes = new JSONObject();
        try
        {
            attributes.put(KEY_PARENT_DATA, mAttributes);
            attributes.put(KEY_CUSTOM_DATA, mAttributes);
        }
        catch (JSONException e)
        {
        }
        return attributes;
    }

    public static enum Type
    {
        PEOPLE,
        TITLE,
        ALL;
    }

    public static class Builder
    {
        private SearchEvent mSearchEvent;

        public Builder(String searchQuery)
        {
            mSearchEvent = new SearchEvent();
            mSearchEvent.mSearchQuery = searchQuery;
            // ALL is the default, written to the JSON here so searchType is present even if
            // setType is never called.
            mSearchEvent.mType = Type.ALL;

            putJsonValue(KEY_SEARCH_TERM, searchQuery);
            putJsonValue(KEY_SEARCH_TYPE, Type.ALL.name());
        }

        public Builder setType(Type type)
        {
            mSearchEvent.mType = type;

            // Overwrites the default with the constant's name, e.g. Type.PEOPLE turns searchType
            // "ALL" into "PEOPLE".
            putJsonValue(KEY_SEARCH_TYPE, type.name());

            return this;
        }

        public SearchEvent build()
        {
            return mSearchEvent;
        }

        private void putJsonValue(String key, String value)
        {
            try
            {
                // A null query removes searchTerm, as org.json put drops null values, and any
                // JSONException is ignored.
                mSearchEvent.mAttributes.put(key, value);
            }
            catch (JSONException e)
            {
            }
        }
    }
}

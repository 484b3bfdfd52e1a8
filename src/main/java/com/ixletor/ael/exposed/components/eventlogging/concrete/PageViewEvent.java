/*
 * Describes a page view whose type is the PAGE_VIEW event id as a decimal string. The Builder
 * stores each value in a field and also in the internal JSON under a short key such as page or
 * from. getAttributes exposes that JSON nested under both clientAppState and customData.
 */
package com.ixletor.ael.exposed.components.eventlogging.concrete;

import com.ixletor.ael.exposed.components.eventlogging.BaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class PageViewEvent implements BaseEvent
{
    private static final String KEY_PAGE_NAME = "page";
    private static final String KEY_NAV_FROM = "from";
    private static final String KEY_SELECTED_GENRE = "genre";
    private static final String KEY_SELECTED_LANGUAGE = "language";
    private static final String KEY_EVENT_TITLE = "title";
    private static final String KEY_PARENT_DATA = "clientAppState";
    private static final String KEY_CUSTOM_DATA = "customData";

    private String mEventType;
    private JSONObject mAttributes;

    private String mPageName;
    private String mNavigatedFrom;
    private String mSelectedGenreFilterList;
    private String mSelectedLanguageFilterList;
    private String mTitle;

    private PageViewEvent()
    {
        // Instances are created through the Builder.
        mEventType = Integer.toString(VstbEventListEnum.PAGE_VIEW.getEventId());
        // Filled by the Builder only; getAttributes never returns this object directly.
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
        // A new wrapper is built on each call, so keys a caller adds to the returned object do not
        // appear on the next call. Only the nested object is shared.
        JSONObject attributes = new JSONObject();
        try
        {
            // Both keys refer to the same JSONObject, so for page "Home" each holds
            // {"page":"Home"}.
            attributes.put(KEY_PARENT_DATA, mAttributes);
            attributes.put(KEY_CUSTOM_DATA, mAttributes);
        }
        catch (JSONException e)
        {
        }
        return attributes;
    }

    public static class Builder
    {
        /**
         * build() hands back this instance itself, so later setter calls still change it.
         */
        private PageViewEvent mPageViewEvent;

        public Builder(String pageName)
        {
            mPageViewEvent = new PageViewEvent();
            mPageViewEvent.mPageName = pageName;

            // With org.json put, a null page name removes the key instead of storing null.
            putJsonValue(KEY_PAGE_NAME, pageName);
        }

        public Builder setNavigatedFrom(String navigatedFrom)
        {
            mPageViewEvent.mNavigatedFrom = navigatedFrom;

            putJsonValue(KEY_NAV_FROM, navigatedFrom);

            return this;
        }

        public Builder setTitle(String title)
        {
            mPageViewEvent.mTitle = title;

            putJsonValue(KEY_EVENT_TITLE, title);

            return this;
        }

        public Builder setSelectedGenreFilterList(String genreFilterList)
        {
            mPageViewEvent.mSelectedGenreFilterList = genreFilterList;

            putJsonValue(KEY_SELECTED_GENRE, genreFilterList);

            return this;
        }

        public Builder setSelectedLanguageFilterList(String languageFilterList)
        {
            mPageViewEvent.mSelectedLanguageFilterList = languageFilterList;

            putJsonValue(KEY_SELECTED_LANGUAGE, languageFilterList);

            return this;
        }

        public PageViewEvent build()
        {
            return mPageViewEvent;
        }

        private void putJsonValue(String key, String value)
        {
            try
            {
                // put replaces an earlier value for the key, and a null value removes it, so
                // setTitle("A") then setTitle(null) leaves no title key. Any JSONException is
                // ignored.
                mPageViewEvent.mAttributes.put(key, value);
            }
            catch (JSONException e)
            {
            }
        }
    }
}

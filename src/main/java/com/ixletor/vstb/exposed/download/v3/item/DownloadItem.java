package com.ixletor.vstb.exposed.download.v3.item;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;

import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONObject;

/**
 * Base class for an item that can be downloaded through a plugin.
 */
public abstract class DownloadItem 
{
    /**
     * Subclasses define the id. Equal ids still get distinct unique ids.
     */
    public abstract String getId ();
    
    /**
     * Returns unique identifier of this DownloadItem, generated when this object is instantiated.
     * 
     * @return unique identifier of this DownloadItem
     */
    public String getUniqueId ()
    {
        return m_uniqueId;
    }
    
    public JSONObject getPluginAttributes ()
    {
        return null;
    }
    
    @Override
    public String toString ()
    {
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle () );
    }

    /**
     * Generated anew for every instance, so two items with the same getId still differ here.
     */
    private final String m_uniqueId = UUID.randomUUID ().toString ();
}

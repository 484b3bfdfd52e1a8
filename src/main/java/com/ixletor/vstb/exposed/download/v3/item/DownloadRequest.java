package com.ixletor.vstb.exposed.download.v3.item;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadRequestInformation;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONObject;

public abstract class DownloadRequest
{
    public DownloadRequest ( DownloadRequestInformation requestInformation )
    {
    	// Each request gets its own fresh, all-defaults policy.
    	this ( requestInformation, new DownloadPolicy () );
    }
    
    public DownloadRequest ( DownloadRequestInformation requestInformation, DownloadPolicy policy )
    {
        m_requestInformation = requestInformation;
        // requestInformation must not be null. The item is captured once and never refreshed.
        m_item = requestInformation.getItem ();
        m_downloadPolicy = policy;
    }
    
    /**
     * @return Request information for the download request.
     */
    public DownloadRequestInformation getDownloadRequestInformation ()
    {
    	return m_requestInformation;
    }
    
    public DownloadItem getItem ()
    {
    	return m_item;
    }
    
    /**
     * @return Policy for the download request.  Can be modified to change the policy prior to enqueuing
     *         the request.
     */
    public DownloadPolicy getDownloadPolicy ()
    {
        // Returns the live policy object, so changes made through it apply to this request.
        return m_downloadPolicy;
    }
    
    /**
     * @return A JSONObject where caller can access to set any attributes.
     */
    public JSONObject getExtendedAttributes ()
    {
        // Created lazily. After setExtendedAttributes(null), the next call returns a new empty
        // object, not null.
        if ( m_extendedAttributes == null ) m_extendedAttributes = new JSONObject ();
        
        return m_extendedAttributes;
    }
    
    /**
     * @param extendedAttributes Set extended attributes to a request.
     */
    public void setExtendedAttributes ( JSONObject extendedAttributes )
    {
        // The object is stored by reference, so the caller's later edits show up in this request.
        m_extendedAttributes = extendedAttributes;
    }
    
    @Override
    public String toString ()
    {
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle () );
    }

    private final DownloadRequestInformation m_requestInformation;
    private final DownloadItem m_item;
    
    private DownloadPolicy m_downloadPolicy;
    private JSONObject m_extendedAttributes;
}

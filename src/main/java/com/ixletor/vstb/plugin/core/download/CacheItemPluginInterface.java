/*
 * Extends CacheItem with a writable local URL and plugin attributes, an opaque object the plugin
 * can attach, and the remote file size; three getters restate CacheItem's.
 */
package com.ixletor.vstb.plugin.core.download;

import com.ixletor.vstb.exposed.download.v3.core.CacheItem;

import org.json.JSONObject;

public interface CacheItemPluginInterface extends CacheItem {

	Object getPluginOpaqueReference();
	void setPluginOpaqueReference(Object opaqueReference);
	
	@Override
	JSONObject getPluginAttributes();
	void setPluginAttributes(JSONObject cacheItemAttributes);
	
	void setLocalUrl(String url);
	
	@Override
	String getLocalUrl();
	
	@Override
	String getRemoteUrl();
	
	long getRemoteFileSize();
	
}

package com.ixletor.vstb.plugin;

/**
 * Base interface implemented by plugins.
 *
 */
public interface PluginInterface {
	
	/**
	 * Unique Id for the plugin
	 */
	public String getId();
	
	/**
	 * Version number for the plugin.
	 */
	public String getVersion();


}

package com.ixletor.vstb.openvideoservice.obfuscated.security;

import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

/**
 * An interface that must be implemented by the security service listener caller
 *
 */

public interface IQpSecurityAccessListener
{
    public void onStreamServerFailed(PluginAgentErrorInfo errorInfo);
    
    public void onStreamServerStarted(String serverUrl);
    
    public void onStreamServerStopped();    
}

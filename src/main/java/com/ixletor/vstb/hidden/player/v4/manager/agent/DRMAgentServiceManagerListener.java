/*
 * Callback contract through which the DRM agent service manager reports, for each request, the
 * stages of an agent's life: association or its failure, license request and retrieval, opening
 * with a context, reload, impending close and disassociation.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

public interface DRMAgentServiceManagerListener
{
    public abstract void onDrmAgentAssociated(DRMAgentServiceRequest request, DRMAgentService service);

    public abstract void onDrmAgentAssociationFailed(DRMAgentServiceRequest request, VSTBErrorInfo errorInfo);

    public abstract void onDrmAgentDisassociated(DRMAgentServiceRequest request, VSTBErrorInfo errorInfo);

    public abstract void onDrmAgentLicenseRequested(DRMAgentServiceRequest request);

    public abstract void onDrmAgentLicenseRetrieved(DRMAgentServiceRequest request);

    public abstract void onDrmAgentOpened(DRMAgentServiceRequest request, Object context);

    public abstract void onDrmAgentReloadRequired(DRMAgentServiceRequest request);

    public abstract void onDrmAgentWillClose(DRMAgentServiceRequest request, VSTBErrorInfo errorInfo, FutureWaitHandler<Void> waitHandler);

    /**
     * Unlike the other callbacks, shutdown carries no request, so it concerns the manager as a
     * whole rather than one agent.
     */
    public abstract void onShutdown();
}

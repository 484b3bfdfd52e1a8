/*
 * Runs device registration as a chain of asynchronous network actions and reports the outcome to
 * the listener given at construction. initiateProcess picks a path from the association mode and
 * two startup flags: offline reads a stored session, and online runs either an enhanced login or
 * an optional version check, then a handshake, then a login. Each step registers an anonymous
 * callback that reaches the process only through a WeakReference, and that callback starts the
 * next step or finishes. The shared response object collects each step's result as it arrives. A
 * successful login saves its device session in OpenVideoPropertyDataStore, which is where the
 * offline path later reads it from.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.deviceregistration;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.login.OpenVideoLoginActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;

import java.lang.ref.WeakReference;

/**
 * The device registration process for OpenVideo. An offline association reuses the
 * last stored device session; an online association uses either the enhanced login,
 * or an optional version check followed by a handshake and a login.
 */
public class OpenVideoDeviceRegistrationProcess implements DeviceRegistrationProcess {

    /**
     * Receives the single shared response when the process finishes with success or error; the
     * constructor rejects null.
     */
    private ProcessResponseListener<DeviceRegistrationProcessResponse> listener;

    /**
     * Derived once in the constructor from the association's mode, so every initiateProcess call
     * takes the same offline or online branch.
     */
    private DeviceRegistrationType registrationType;

    /**
     * Recreated at the start of each initiateProcess call so that results from an earlier run are
     * not reported again; callbacks fill it in through the process.
     */
    private OpenVideoDeviceRegistrationProcessResponse response;

    /**
     * Allows one retry after SERVER_ACTION_FAILED per initiateProcess call, shared by the enhanced
     * login and plain login paths; it is set before the retry starts, so a second failure is
     * reported instead of retried.
     */
    private boolean retried;

    /**
     * Passed unchanged to both the enhanced login and the plain login actions.
     */
    private boolean forceLogin;

    /**
     * A null listener fails here with AssertionError rather than later when notifyListener runs;
     * anAssociation must be non-null because its mode is read at once.
     */
    public OpenVideoDeviceRegistrationProcess(Association anAssociation, boolean force, ProcessResponseListener<DeviceRegistrationProcessResponse> responseListener) {
        if (responseListener == null) {
            throw new AssertionError();
        }
        this.forceLogin = force;
        this.listener = responseListener;
        registrationType = DeviceRegistrationType.fromLibraryManagerMode(anAssociation.getMode());
    }

    /**
     * The enhanced login flag is checked before the version check flag. For example, with both
     * flags true only the enhanced login runs, and it handles any version check embedded in its
     * response; with neither flag set the process goes straight to the handshake.
     */
    public void initiateProcess() {
        response = new OpenVideoDeviceRegistrationProcessResponse();
        retried = false;
        if (registrationType == DeviceRegistrationType.OFFLINE) {
            initiateOfflineLogin();
        } else {
            OpenVideoServicePlugin service = OpenVideoServicePlugin.getRegisteredPlugin();
            if (service.getConfiguration().getStartupParameterBoolean(OpenVideoServiceConfiguration.StartupKey.USE_ENHANCED_LOGIN)) {
                startEnhancedLogin();
            } else if (service.getConfiguration().getStartupParameterBoolean(OpenVideoServiceConfiguration.StartupKey.REQUIRE_VERSION_CHECK)) {
                startVersionCheck();
            } else {
                startHandshake();
            }
        }
    }

    private void startEnhancedLogin() {
        // The callback holds the process weakly, so an in-flight request does not keep it alive;
        // if the process is collected first, the response is dropped and the listener is never
        // called.
        final WeakReference<OpenVideoDeviceRegistrationProcess> weakProcess = new WeakReference<OpenVideoDeviceRegistrationProcess>(this);
        ActionResponseListener responseListener = new ActionResponseListener() {
            public void onComplete(Object response) {
                handleEnhancedLoginResponse((EnhancedLoginActionResponse)response);
            }
            public void handleEnhancedLoginResponse(EnhancedLoginActionResponse resp) {
                OpenVideoDeviceRegistrationProcess process = weakProcess.get();
                if (process != null) {
                    // The embedded version check is optional; when it is present, its error or a
                    // mandatory upgrade ends the process before the login part is looked at.
                    VersionCheckActionResponse versionCheckResp = resp.getVersionCheckResponse();
                    if (versionCheckResp != null) {
                        ErrorInfo errorInfo = process.checkVersionUpgrade(versionCheckResp);
                        if (errorInfo != null) {
                            process.notifyError(errorInfo);
                            return;
                        }
                    }
                    
                    LoginActionResponse loginActResp = resp.getLoginActionResponse();
                    if (loginActResp == null) {
                        process.notifyError(new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                        .setErrorDescription("The enhanced login should contain login response").build());
                    } else {
                        ErrorInfo errorInfo = loginActResp.getError();
                        if (errorInfo != null) {
                            // Example: the first SERVER_ACTION_FAILED sets retried and sends a
                            // whole new enhanced login, and a second one is passed to the
                            // listener; any other error code is reported at once.
                            if (errorInfo.getErrorCode() == VSTBErrorCode.SERVER_ACTION_FAILED.getErrorCode() && !process.retried) {
                                process.retried = true;
                                process.startEnhancedLogin();
                            } else {
                                process.notifyError(errorInfo);
                            }
                        } else {
                            process.onLoginSuccess(loginActResp);
                        }
                    }
                }
            }
        };
        
        OpenVideoServicePlugin service = OpenVideoServicePlugin.getRegisteredPlugin();
        service.getActionFactory().getEnhancedLoginAction(forceLogin, responseListener).initiateRequest();
    }

    /**
     * Returns null when a device session was stored by an earlier successful login, otherwise a
     * LIBRARY_INVALID_ASSOCIATION error; it only reads the store.
     */
    private ErrorInfo offlineSessionError() {
        OpenVideoPropertyDataStore store = new OpenVideoPropertyDataStore();
        ErrorInfo errorInfo = null;
        OpenVideoDeviceSession deviceSession = store.getLastDeviceSession();
        if (deviceSession == null) {
            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_ASSOCIATION)
            .setErrorDescription(
                    "Unable to associate offline without a device session. Must login at least once to acquire a deviceSession for offline use.")
                    .build();
        }
        return errorInfo;
    }
    
    /**
     * The offline path makes no network call; it wraps the stored session in a login response
     * whose other fields are null and reports it as a success.
     */
    private void initiateOfflineLogin() {
        ErrorInfo errorInfo = offlineSessionError();
        if (errorInfo == null) {
            OpenVideoPropertyDataStore store = new OpenVideoPropertyDataStore();
            
            // The store is read a second time here because offlineSessionError returns only the
            // error, not the session it checked.
            OpenVideoDeviceSession deviceSession = store.getLastDeviceSession();
            
            OpenVideoLoginActionResponse loginActionResponse = new OpenVideoLoginActionResponse(null, null, null, deviceSession);
            
            response.setLoginActionResponse(loginActionResponse);
            notifyListener();
        } else {
            notifyError( errorInfo );
        }
    }

    /**
     * A version check that passes leads to the handshake; a failed or mandatory-upgrade result
     * ends the process through notifyError.
     */
    private void startVersionCheck() {
        final WeakReference<OpenVideoDeviceRegistrationProcess> weakProcess = new WeakReference<OpenVideoDeviceRegistrationProcess>(this);
        ActionResponseListener responseListener = new ActionResponseListener() {
            public void onComplete(Object response) {
                handleVersionCheckResponse((VersionCheckActionResponse)response);
            }
            public void handleVersionCheckResponse(VersionCheckActionResponse resp) {
                OpenVideoDeviceRegistrationProcess process = weakProcess.get();
                if (process != null) {
                    ErrorInfo errorInfo = process.checkVersionUpgrade(resp);
                    if (errorInfo != null) {
                        process.notifyError(errorInfo);
                    } else {
                        process.startHandshake();
                    }       
                }
            }
        };
        
        OpenVideoServicePlugin service = OpenVideoServicePlugin.getRegisteredPlugin();
        service.getActionFactory().getVersionCheckAction( responseListener ).initiateRequest();
    }
    
    /**
     * Records the version check in the shared response before any checks, so
     * getVersionUpgradeInformation can report it even when the result is an error. The response's
     * own error is returned first. Otherwise a LIBRARY_UPGRADE_REQUIRED error, with the upgrade
     * information under context key "upgrade", is built only for a MANDATORY policy; any other
     * policy, or no upgrade information, returns null and lets the caller continue.
     */
    private ErrorInfo checkVersionUpgrade(VersionCheckActionResponse resp) {
        response.setVersionCheckActionResponse(resp);
        ErrorInfo errorInfo = resp.getError();
        if (errorInfo == null) {
            VersionUpgradeInformation versionUpgradeInfo = resp.getUpgradeProperties();
            if (versionUpgradeInfo != null && versionUpgradeInfo.getUpgradePolicy() == VersionUpgradeInformation.UpgradePolicy.MANDATORY) {
                errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_UPGRADE_REQUIRED).setErrorDescription("Mandatory Upgrade Required")
                    .setContextData("upgrade", versionUpgradeInfo).build();
            }
        }
        
        return errorInfo;
    }

    /**
     * The handshake result is stored only on success, and its challenge is handed to startLogin.
     */
    private void startHandshake() {
        final WeakReference<OpenVideoDeviceRegistrationProcess> weakProcess = new WeakReference<OpenVideoDeviceRegistrationProcess>(this);
        ActionResponseListener responseListener = new ActionResponseListener() {
            public void onComplete(Object response) {
                handleHandshakeResponse((HandshakeActionResponse)response);
            }
            public void handleHandshakeResponse(HandshakeActionResponse resp) {
                OpenVideoDeviceRegistrationProcess process = weakProcess.get();
                if (process != null) {
                    ErrorInfo errorInfo = resp.getError();
                    if (errorInfo != null) {
                        process.notifyError(errorInfo);
                    } else {
                        process.response.setHandshakeActionResponse(resp);
                        process.startLogin(resp.getChallenge());
                    }
                }
            }
        };
        
        OpenVideoServicePlugin service = OpenVideoServicePlugin.getRegisteredPlugin();
        service.getActionFactory().getHandshakeAction(responseListener).initiateRequest();
    }
    
    /**
     * The challenge comes either from the handshake or, on a retry, from the device session
     * carried in the failed login response.
     */
    private void startLogin(final String challenge) {
        final WeakReference<OpenVideoDeviceRegistrationProcess> weakProcess = new WeakReference<OpenVideoDeviceRegistrationProcess>(this);
        ActionResponseListener responseListener = new ActionResponseListener() {
            public void onComplete(Object response) {
                handleLoginResponse((LoginActionResponse)response);
            }
            public void handleLoginResponse(LoginActionResponse resp) {
                OpenVideoDeviceRegistrationProcess process = weakProcess.get();
                if (process != null) {
                    ErrorInfo errorInfo = resp.getError();
                    if (errorInfo != null) {
                        // A retry needs a device session in the failed response. Example: the
                        // first SERVER_ACTION_FAILED with a session whose challenge is non-null
                        // logs in again with that challenge, and one with a null challenge repeats
                        // the handshake to get a fresh one. With no session, or on a second
                        // failure, the error is reported.
                        if (errorInfo.getErrorCode() == VSTBErrorCode.SERVER_ACTION_FAILED.getErrorCode() && !process.retried) {
                            OpenVideoDeviceSession session = (OpenVideoDeviceSession)resp.getDeviceSession();
                            if (session != null) {
                                process.retried = true;
                                String retryChallenge = session.getSessionChallenge();
                                if (retryChallenge != null) {
                                    process.startLogin( retryChallenge );
                                } else {
                                    process.startHandshake();
                                }
                            } else {
                                process.notifyError(errorInfo);
                            }
                        } else {
                            process.notifyError(errorInfo);
                        }
                    } else {
                        process.onLoginSuccess(resp);
                    }
                }
            }
        };
        
        OpenVideoServicePlugin service = OpenVideoServicePlugin.getRegisteredPlugin();
        service.getActionFactory().getLoginAction(forceLogin, challenge, responseListener).initiateRequest();
    }
    
    /**
     * Saves the login's session as the last device session, which is what a later offline
     * association reuses; the cast requires the action to return an OpenVideoDeviceSession.
     */
    private void onLoginSuccess(LoginActionResponse resp) {
        response.setLoginActionResponse(resp);
        
        OpenVideoPropertyDataStore store = new OpenVideoPropertyDataStore();
        store.setLastDeviceSession((OpenVideoDeviceSession)resp.getDeviceSession());

        notifyListener();
    }
    
    /**
     * The error is added to the shared response, which may already hold a version check or
     * handshake result from earlier steps.
     */
    private void notifyError(ErrorInfo errorInfo) {
        response.setError(errorInfo);
        notifyListener();
    }
    
    private void notifyListener() {
        listener.onComplete(response);
    }
    private String appendServerUrl(String frontString)
    {
        final OpenVideoServicePlugin registeredPlugin = (OpenVideoServicePlugin) OpenVideoServicePlugin.getRegisteredPlugin();
        final OpenVideoServiceConfiguration config = registeredPlugin.getConfiguration();

        return frontString + ":" + config.getServerUrl();
    }
}

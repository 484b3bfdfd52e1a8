/*
 * Turns a playback ErrorInfo into a localized user message by matching its code against a fixed
 * chain of known error codes, each mapped to a string resource that may be formatted with the
 * title or the company name. The first matching branch wins, so the order of checks decides which
 * message appears when an error could fit more than one. Two further methods build timeout and
 * authorization messages directly, without any code matching.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import android.content.res.Resources;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.ixletor.concurrency.error.StreamConcurrencyErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;

//Component to create player error message.
public class VSTBPlaybackPlayerErrorMessageCreator {

  /**
   * Source of every message string; all formatting is done by getString with format arguments.
   */
  private final Resources resources;

  VSTBPlaybackPlayerErrorMessageCreator(Resources resources) {
    this.resources = resources;
  }

  /**
   * Returns the message for errorInfo; isLive picks between live and on-demand wording where both
   * exist, and title fills the messages that name the content.
   */
  String createErrorMessage(
      ErrorInfo errorInfo,
      boolean isLive,
      String title,
      NetworkStatus2 networkStatus) {

    // Default message carrying the raw error code; it is returned unchanged when no branch below
    // matches and an internet connection is reported.
    String errorMessage = resources.getString(R.string.playback_general_errorMessage, errorInfo.getErrorCode());
    // An external violation is refined by its internal error: a stream-delete error or a
    // no-network error gets its own message, and any other internal error, or none, gets the 1554
    // message.
    if(errorInfo.equalsErrorCode(VSTBErrorCode.PLAYER_EXTERNAL_VIOLATION)) {
      ErrorInfo internalError = errorInfo.getInternalError();
      if(internalError != null && internalError.equalsErrorCode(StreamConcurrencyErrorCode.STREAM_DELETE_ERROR)) {
        errorMessage = resources.getString(isLive ? R.string.qp_error_message_1004006_live_content : R.string.qp_error_message_1004006_vod_content, title);
      }
      else if(internalError != null && internalError.equalsErrorCode(StreamConcurrencyErrorCode.STREAM_NO_NETWORK_CONNECTION)){
        // Same string as the general network errors further down.
        errorMessage = resources.getString(R.string.qp_error_message_1003);
      }else {
        errorMessage = resources.getString(R.string.qp_error_message_1554);
      }
    }
    else if(errorInfo.getServerError()!=null && ((errorInfo.getServerError().getErrorCode() == VSTBServerErrorCode.LOOKBACK_TIME_EXPIRED.getErrorCode())
          ||(errorInfo.getServerError().getErrorCode() == VSTBServerErrorCode.RESTART_GRACE_PERIOD_TIME_EXPIRED.getErrorCode()))){
        // Matches when the server error's integer code equals that of LOOKBACK_TIME_EXPIRED or
        // RESTART_GRACE_PERIOD_TIME_EXPIRED; it is tested before the remaining code checks, so it
        // takes precedence over them.
        errorMessage = resources.getString(R.string.restartLookback_expired_errorMessage);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)) {
      // Like the timeout message, this one has separate live and on-demand variants, both
      // formatted with the title.
      errorMessage = resources.getString(isLive ? R.string.qp_error_message_1501_live_content : R.string.qp_error_message_1501_vod_content, title);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.MEDIA_NOT_FOUND)) {
      errorMessage = resources.getString(R.string.qp_error_message_1402, title);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.MEDIA_INVALID) ||
        errorInfo.equalsErrorCode(VSTBErrorCode.MEDIA_DRM_LICENSE_INVALID) ||
        errorInfo.equalsErrorCode(VSTBErrorCode.MEDIA_DRM_LICENSE_MISSING)) {
      // Invalid media and both DRM license failures share one message.
      errorMessage = resources.getString(R.string.qp_error_message_1403, title);
    }
    else if (errorInfo.equalsErrorCode(ConfigComponentErrorCode.LOCATION_UNAUTHORIZED)) {
      errorMessage = resources.getString(R.string.qp_error_message_1301, title);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.PLAYER_POLICY_VIOLATION_CELLULAR)) {
      errorMessage = resources.getString(R.string.qp_error_message_1551, title);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.PLAYER_POLICY_VIOLATION_WIFI)) {
      errorMessage = resources.getString(R.string.qp_error_message_1552, title);
    }
    else if (errorInfo.equalsErrorCode(ConfigComponentErrorCode.LOCATION_SERVICE_UNAVAILABLE)) {
      // Formatted with the company_name string instead of the title.
      errorMessage = resources.getString(R.string.qp_error_message_1302, resources.getString(R.string.company_name));
    }
    else if (errorInfo.equalsErrorCode(ConfigComponentErrorCode.LOCATION_UNAVAILABLE)) {
      errorMessage = resources.getString(R.string.qp_error_message_1303);
    }
    else if (errorInfo.equalsErrorCode(ConfigComponentErrorCode.LOCATION_UPDATE_FAILED)) {
      errorMessage = resources.getString(R.string.qp_error_message_1304);
    }
    else if (errorInfo.equalsErrorCode(ConfigComponentErrorCode.LOCATION_VIOLATION)) {
      errorMessage = resources.getString(R.string.qp_error_message_1305);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.GENERAL_NETWORK_ERROR) ||
        errorInfo.equalsErrorCode(NetworkErrorCode.UNKNOWN_ERROR) ||
        errorInfo.equalsErrorCode(NetworkErrorCode.TIMEOUT_ERROR) ||
        errorInfo.equalsErrorCode(NetworkErrorCode.UNAVAILABLE_ERROR) ||
        errorInfo.equalsErrorCode(NetworkErrorCode.HTTP_ERROR)) {
      // All five network-level codes collapse into one message.
      errorMessage = resources.getString(R.string.qp_error_message_1003);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE) )
    {
      errorMessage = resources.getString(R.string.qp_error_message_9001, title);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.GENERAL_DEVICE_NOT_SUPPORTED)) {
      errorMessage = resources.getString(R.string.qp_error_message_1004);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.LIBRARY_DEVICE_SESSION_STALE)) {
      errorMessage = resources.getString(R.string.qp_error_message_1208, resources.getString(R.string.company_name));
    }
    else if (errorInfo.equalsErrorCode(PluginAgentErrorCode.PLUGIN_AGENT_NOT_SUPPORTED) ||
        errorInfo.equalsErrorCode(PluginAgentErrorCode.PLUGIN_AGENT_PLUGIN_INITIALIZATION_ERROR) ||
        errorInfo.equalsErrorCode(PluginAgentErrorCode.PLUGIN_AGENT_INVALID_PARAM_ERROR) ||
        errorInfo.equalsErrorCode(PluginAgentErrorCode.PLUGIN_AGENT_SECURITY_VIOLATION_ERROR)) {
      // The actual code is passed in so one string serves all four plugin-agent codes.
      errorMessage = resources.getString(R.string.qp_error_message_9101_to_9104, errorInfo.getErrorCode());
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT)) {
      errorMessage = resources.getString(R.string.qp_error_message_1553, resources.getString(R.string.company_name));
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)) {
      errorMessage = resources.getString(R.string.qp_error_message_1005);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED)) {
      errorMessage = resources.getString(R.string.qp_error_message_1006);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.GENERAL_INVALID_STATE)) {
      errorMessage = resources.getString(R.string.qp_error_message_1008);
    }
    else if (errorInfo.equalsErrorCode(VSTBErrorCode.GENERAL_DEVICE_INTERNAL_OS_ERROR)) {
      errorMessage = resources.getString(R.string.qp_error_message_1009);
    }
    else if( !networkStatus.isInternetConnection())
    {
      // Checked only after every code match fails, so networkStatus is dereferenced only on this
      // path; without a connection the general coded message is replaced.
      errorMessage = resources.getString(R.string.networkNotAvailable_errorMessageWithoutLink);
    }
    return errorMessage;
  }

  /**
   * Builds the timeout message directly, choosing the live or on-demand variant and inserting the
   * title.
   */
  String create1502PlayerTimeoutErrorMessage(boolean isLive, String title) {
    return resources.getString(isLive ? R.string.qp_error_message_1502_live_content : R.string.qp_error_message_1502_vod_content, title);
  }

  String create1401MediaAuthorizationFailedErrorMessage(boolean isLive, String title) {
    // Formats the authorization-failed string with the title; the same string is used for live and
    // on-demand.
    return resources.getString(R.string.qp_error_message_1401, title);
  }
}

package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackManager {

  // Branch parity counters: the first stays even, the second odd.
  static int evenCounter = 0;
  static int oddCounter = 1;

  private static char[] cipherTable;

  private final SerialThreadPool serialThreadPool = PlayerPluginManager.getInstance().getSerialThreadPool();

  private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();

  private void checkDeviceSecurity(PlaybackManagerControllerHandler pbcHandler) {
    if ((pbcHandler.getPlaybackController()) != null) {
      LibraryConfiguration libConfig = LibraryManager.getInstance().getConfiguration();
      if (libConfig == null) {
        CoreManager.aLog();
        decodeString(35, '\u87cf', 140).intern();
        pbcHandler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(decodeString(43, '\0', 175).intern()).build());
      } else {
        boolean isSecurityCheckRequired = Boolean.parseBoolean(libConfig.getStartupParameter(LibraryConfiguration.StartupKey.REQUIRE_SECURE_DEVICE));
        CoreManager.aLog();
        decodeString(28, '\0', 218).intern();
        (new Object[1])[0] = isSecurityCheckRequired;
        if (isSecurityCheckRequired) {
          IDeviceInfo deviceInfo = CoreManager.aCore().getDeviceInfo();
          DeviceSecurityResults sr = deviceInfo.getLastCachedDeviceSecurityResults();
          if (sr != null) {
            /*
             * Report the device security failures...
             */
            this.reportDeviceSecurityFailures(pbcHandler, sr);
          } else {
            deviceInfo.getDeviceSecurityResultsAsync(new IDeviceInfo.DeviceSecurityResultsHandler() {
              @Override
              public void done(DeviceSecurityResults results) {
                /*
                 * Once completed - we report on the device security status...
                 */
                PlaybackManager.this.reportDeviceSecurityFailures(pbcHandler, results);
              }
            });
          }
        } else {
          CoreManager.aLog();
          decodeString(42, '\0', 246).intern();
        }
      }
    } else {
      CoreManager.aLog();
      decodeString(77, '\ubc7e', 63).intern();
    }
  }

  /**
   * Performs final reporting of any Device security failures . . .
   * @param pbcHandler  Handler for the current playback request.
   * @param deviceSecurityResults Result of the security checks.
   */
  private void reportDeviceSecurityFailures(PlaybackManagerControllerHandler pbcHandler, DeviceSecurityResults deviceSecurityResults) {
    if (deviceSecurityResults != null) {
      if (!deviceSecurityResults.isSecure()) {
        /*
         * Form the error description (text) showing the reason(s) the device is not secure from the
         * security checks that failed.
         */
        String failedSecurityChecks = "";
        for (DeviceSecurityResults.SecurityCheck securityCheck : deviceSecurityResults.getDeviceSecurityFailures()) {
          if (failedSecurityChecks.length() == 0) {
            failedSecurityChecks = securityCheck.name();
          } else {
            failedSecurityChecks = new StringBuilder(failedSecurityChecks).append(decodeString(2, '\u287e', 392).intern()).append(securityCheck.name()).toString();
          }
        }
        CoreManager.aLog();
        decodeString(48, '\0', 394).intern();
        /*
         * Gather the context data into a Map instance so that it can be supplied to the error object
         * that is built. Body of the data will not necessarily be of a string to string type of mapping,
         * so the Map<Object, Object> is used to support multiple types of key/value mappings...
         */
        Map<Object, Object> contextData = new HashMap<Object, Object>();
        contextData.put(decodeString(16, '\0', 442).intern(), deviceSecurityResults.getDeviceSecurityFailures());
        contextData.put(decodeString(15, '\0', 458).intern(), deviceSecurityResults.getBlacklistedApps());
        contextData.put(decodeString(15, '\u76a2', 473).intern(), deviceSecurityResults.getWhitelistedApps());

        /*
         * Report the failure with context...
         */
        VSTBErrorInfo errInfo = (new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)
            .setErrorDescription(decodeString(62, '\0', 488).intern() + failedSecurityChecks + decodeString(1, '\0', 550).intern()))
                .setContextData(contextData)
                .build();
        pbcHandler.notifyPlayerCriticalFailureWithError(errInfo);
      } else {
        CoreManager.aLog();
        decodeString(38, '\0', 551).intern();
      }
    } else {
      pbcHandler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE).setErrorDescription(decodeString(104, '\u0599', 288).intern()).build());
    }
  }

  /**
   * Checks to see if the DRM AGENT Time is trusted.
   * @param handler - handler interface reference for the player host instance
   * @param drmAgent - reference to the current DRM agent
   * @return false if a critical failure was reported, true otherwise
   */
  private boolean verifyDrmTimeTrusted(PlaybackManagerControllerHandler handler, DRMAgentPluginInterface drmAgent) {
    boolean canContinue = true;

    if ((handler.getPlaybackController()) != null) {
      /*
       * If Time is not trusted - the DRM based operations CANNOT continue so we notify failure
       * and report error...
       */
      LibraryConfiguration libConfig = LibraryManager.getInstance().getConfiguration();
      if (libConfig == null) {
        CoreManager.aLog();
        decodeString(35, '\u87cf', 140).intern();
        handler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(decodeString(43, '\0', 175).intern()).build());
        canContinue = false;
      } else {
        boolean isSecurityCheckRequired = Boolean.parseBoolean(libConfig.getStartupParameter(LibraryConfiguration.StartupKey.REQUIRE_SECURE_DEVICE));
        boolean isTimeTrusted;
        if (drmAgent != null) {
          CoreManager.aLog();
          decodeString(34, '\u834f', 589).intern();
          (new Object[1])[0] = drmAgent.getClass().getSimpleName();
          isTimeTrusted = drmAgent.isTimeTrusted();
        } else {
          CoreManager.aLog();
          decodeString(65, '\0', 623).intern();
          isTimeTrusted = true; // Assumed trusted for non DRM operations.
        }

        /* It's only necessary to fail if not trusted AND is marked as
         * required to be trusted...
         */
        if (isSecurityCheckRequired && !isTimeTrusted) {
          CoreManager.aLog();
          decodeString(47, '\0', 688).intern();
          handler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED).setErrorDescription(decodeString(66, '\0', 735).intern()).build());
          canContinue = false;
        } else {
          /*
           * Log Time NOT Trusted...
           */
          if (!isTimeTrusted) {
            CoreManager.aLog();
            decodeString(77, '\0', 801).intern();
          }
        }
      }
    } else {
      CoreManager.aLog();
      decodeString(77, '\ubc7e', 63).intern();
    }
    return canContinue;
  }

  /**
   * Posts a player request for the given handler onto the serial thread pool.
   * While this manager is running the handler is associated with a player;
   * otherwise the handler is notified of a critical failure.
   * @param pbcHandler Handler for the current playback request.
   */
  public void requestPlayerForPlaybackController(final PlaybackManagerControllerHandler pbcHandler) {
    /*
     * Post the request onto the serial threadpool ...
     */
    this.serialThreadPool.post(new WeakRunnable<PlaybackManager>(new WeakReference<PlaybackManager>(this)) {
      private static final long CIPHER_KEY = 6291744779515634270L;

      // This is the method that's called by the threadpool when it runs
      @Override
      protected void safeRun(PlaybackManager obj) {
        if (PlaybackManager.this.runningFlag.get()) {
          CoreManager.aLog();
          new StringBuilder().append(decrypt("").intern()).append(pbcHandler);
          PlaybackManagerControllerHandler handler = new WeakReference<PlaybackManagerControllerHandler>(pbcHandler).get();
          if (handler != null) {
            obj.associateHandler(handler);
          } else {
            CoreManager.aLog();
            decrypt("").intern();
          }
        } else {
          CoreManager.aLog();
          decrypt("").intern();
          pbcHandler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decrypt("").intern()).build());
        }
      }

      // Decodes a string hidden with CIPHER_KEY; the first four characters only seed the decoding.
      private String decrypt(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = CharCipher.decipher(CIPHER_KEY, chars);
        for (int index = 4; index < decoded.length; index++) {
          decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * CIPHER_KEY);
        }
        return new String(decoded, 4, decoded.length - 4);
      }

    });
  }

}

/*
 * Decides whether a download task may run under its policy and the current device state, returning
 * the first failing DownloadSuspendReason or NONE. getDownloadPolicyState checks in a fixed order:
 * internal suspension, the custom validator, power source, battery level, foreground state, and
 * then the current network against the policy's allowed set. startMonitoringAppState registers a
 * network listener, an app-state listener and a battery receiver, each built around one shared
 * DownloadPolicyListenerModel, which forwards recheck requests to the listeners added here.
 * stopMonitoringAppState removes the same three, so the two calls are meant to be paired. Battery
 * readings come from the sticky intent returned when a null receiver is registered.
 */
package com.ixletor.vstb.hidden.download.v3.policy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.appstate.ApplicationStateListener;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.policy.DownloadPolicyValidator;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.hidden.download.v3.ValidationReason;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

import java.util.Set;

import org.apache.commons.lang3.Validate;

public class DefaultDownloadPolicyValidator implements DownloadPolicyValidator {
    // Key parts for decoding the embedded strings
    private static char firstKey = '\u4f4a';
    private static char secondKey = '\ua1db';
    private static char thirdKey = '\u63b3';
    private static char fourthKey = '\u4eac';

    /**
     * Shared by the network listener, the app-state listener and the battery receiver, and holds
     * every listener added through addListener, so change events reach those listeners through
     * this one object.
     */
    private final DownloadPolicyListenerModel listenerModel = new DownloadPolicyListenerModel();
    private final NetworkConnectivityListener networkListener = new NetworkConnectivityListenerImpl(listenerModel);
    private final ApplicationStateListener appStateListener = new ApplicationStateListenerImpl(listenerModel);
    private BatteryLevelReceiver batteryReceiver = new BatteryLevelReceiver(listenerModel);
    private final Context context;

    public DefaultDownloadPolicyValidator(Context context) {
        // A null context is refused at construction because every battery query and the battery
        // receiver registration later go through it.
        Validate.notNull(context, decodeString(new String(new char[2])).intern());
        this.context = context;
    }

    @Override
    public void startMonitoringAppState() {
        CoreManager.aLog();
        decodeString(new String(new char[2])).intern();
        // Each source registered here was built around listenerModel, so after this call any
        // registered DownloadPolicyListener hears about network switches and foreground or
        // background moves.
        CoreManager.aNetworkManager().addNetworkConnectivityListener(networkListener);
        CoreManager.aCore().getAppBackgroundStateManager().addListener(appStateListener);
        batteryReceiver.registerBatteryReceiver(context);

    }

    @Override
    public void stopMonitoringAppState() {
        // Removal passes the same listener instances that were added, which are held in final
        // fields, so it undoes what startMonitoringAppState registered.
        CoreManager.aNetworkManager().removeNetworkConnectivityListener(networkListener);
        CoreManager.aCore().getAppBackgroundStateManager().removeListener(appStateListener);
        batteryReceiver.unregisterBatteryReceiver(context);
        CoreManager.aLog();
        decodeString(new String(new char[2])).intern();

    }


    @Override
    public DownloadSuspendReason getDownloadPolicyState(ValidationReason reason, DownloadTask task) {
        // Starts as NONE and is overwritten by at most one branch, so the order of the chain sets
        // priority: for example, a task that is internally suspended and also on a forbidden cell
        // network reports RESOURCE_CONTENTION, not NOT_ALLOWED_ON_CELL_NETWORK.
        DownloadSuspendReason suspendReason = DownloadSuspendReason.NONE;

        DownloadPolicy downloadPolicy = task.getDownloadPolicy();

        if (task.isInternallySuspended()) {
            //internally suspended?
            suspendReason = DownloadSuspendReason.RESOURCE_CONTENTION;
        } else if (downloadPolicy.getCustomDownloadPolicyValidator() != null
                && !downloadPolicy.getCustomDownloadPolicyValidator().validateTask(task)) {
            suspendReason = DownloadSuspendReason.CUSTOM_POLICY_FAIL;
        } else if (!isPowerSourceSatisfied(downloadPolicy)) {
            suspendReason = DownloadSuspendReason.POWER_SOURCE_REQUIRED;
        } else if (!isBatteryPolicySatisfied(downloadPolicy)) {
            suspendReason = DownloadSuspendReason.BATTERY_POWER_LOW;
        } else if (!isBackgroundStatusValid(downloadPolicy)) {
            suspendReason = DownloadSuspendReason.APPLICATION_BACKGROUNDED;
        } else if ((LibraryManager.getInstance().getAssociation() != null) && (LibraryManager.getInstance().getAssociation().getMode() != Mode.Offline)) {
            NetworkStatus networkStatus = this.getCurrentNetworkStatus();
            Set<NetworkStatus> allowedNetworkStates = downloadPolicy.getAllowedNetworkStates();

            // Cell or Wi-Fi passes only if the policy's allowed set contains that status, so Wi-Fi
            // with an allowed set of {CELL_NETWORK_ACCESS} gives NOT_ALLOWED_ON_WIFI_NETWORK.
            // NO_NETWORK_ACCESS always suspends, and any other status leaves NONE.
            if (networkStatus == NetworkStatus.CELL_NETWORK_ACCESS) {
                if (!allowedNetworkStates.contains(NetworkStatus.CELL_NETWORK_ACCESS)) {
                    suspendReason = DownloadSuspendReason.NOT_ALLOWED_ON_CELL_NETWORK;
                }
            } else if (networkStatus == NetworkStatus.WIFI_NETWORK_ACCESS) {
                if (!allowedNetworkStates.contains(NetworkStatus.WIFI_NETWORK_ACCESS)) {
                    suspendReason = DownloadSuspendReason.NOT_ALLOWED_ON_WIFI_NETWORK;
                }
            } else if (networkStatus == NetworkStatus.NO_NETWORK_ACCESS) {
                suspendReason = DownloadSuspendReason.NO_NETWORK_ACCESS;
            }
        } else {
            suspendReason = DownloadSuspendReason.NO_NETWORK_ACCESS;
        }

        return suspendReason;
    }

    @Override
    public void addListener(DownloadPolicyListener listener) {
        Validate.notNull(listener, decodeString(new String(new char[2])).intern());
        listenerModel.addListener(listener);
    }

    @Override
    public void removeListener(DownloadPolicyListener listener) {
        listenerModel.removeListener(listener);
    }

    /**
     * Protected so that a subclass can supply the network status instead of the core network
     * manager.
     */
    protected NetworkStatus getCurrentNetworkStatus() {
        return CoreManager.aNetworkManager().getNetworkStatus();
    }


    /**
     * Returns true when the policy needs no power source; otherwise it passes only when the status
     * extra matches one of the two compared constants. A missing intent leaves the status at -1,
     * which fails.
     */
    private boolean isPowerSourceSatisfied(DownloadPolicy policy) {

        boolean isValid = true;
        if (policy.isPowerSourceRequired()) {

            IntentFilter ifilter = new IntentFilter(decodeString(new String(new char[2])).intern());
            // Registering a null receiver attaches nothing; it only returns the current sticky
            // intent, or null if there is none.
            Intent batteryStatus = context.registerReceiver(null, ifilter);


            int status = -1;
            if (batteryStatus != null) {
                status = batteryStatus.getIntExtra(decodeString(new String(new char[2])).intern(), -1);
            }

            boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING);
            boolean isUsingAC = (status == BatteryManager.BATTERY_PLUGGED_AC);

            isValid = isCharging || isUsingAC;
        }
        return isValid;
    }


    /**
     * With a power source required, the result is just the charging test. Otherwise a charging
     * device passes outright, and an unplugged one passes only if level divided by total reaches
     * the policy minimum as a fraction, for example 30 of 100 gives 0.3.
     */
    private boolean isBatteryPolicySatisfied(DownloadPolicy policy) {

        boolean isValid = true;

        int level = 0;
        boolean isCharging = false;

        IntentFilter ifilter = new IntentFilter(decodeString(new String(new char[2])).intern());
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra(decodeString(new String(new char[2])).intern(), -1);
            isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING)
                    || (status == BatteryManager.BATTERY_PLUGGED_AC);
        }

        if (!policy.isPowerSourceRequired()) {
            if (!isCharging) {


                if (batteryStatus != null) {
                    level = batteryStatus.getIntExtra(decodeString(new String(new char[2])).intern(), 0);
                }

                // Defaults to 100, so with no intent the ratio is 0/100 = 0, which passes only
                // when the minimum is 0 or less.
                int total = 100;
                if (batteryStatus != null) {
                    total = batteryStatus.getIntExtra(decodeString(new String(new char[2])).intern(), total);
                }

                // The float cast avoids integer division: 45/100 in int arithmetic would be 0 and
                // fail any positive minimum.
                isValid = (((float) level / total) >= policy.getMinimumBatteryLevel());

            }
        } else {
            isValid = isCharging;
        }

        return isValid;
    }

    /**
     * Protected like getCurrentNetworkStatus; when background downloads are allowed, it returns
     * true without asking for the app state.
     */
    protected boolean isBackgroundStatusValid(DownloadPolicy policy) {
        boolean isValid = true;
        if (!policy.isBackgroundDownloadAllowed()) {
            isValid =
                    CoreManager.aCore().getAppBackgroundStateManager().isAppInForeground();
        }

        return isValid;

    }

    // Decodes an embedded string two chars at a time; the first decoded char holds the length
    private static String decodeString(String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] output = new char[input.length];
        char[] block = new char[2];
        // Requires an even-length input, since each step reads index i+1; each decrypted pair goes
        // back into the same two positions of output.
        for (int i = 0; i < input.length; i += 2) {
            block[0] = input[i];
            block[1] = input[i + 1];
            BlockCipher.decrypt(block, firstKey, secondKey, thirdKey, fourthKey);
            output[i] = block[0];
            output[i + 1] = block[1];
        }
        char length = output[0];
        return new String(output, 1, length);
    }

    /**
     * Ignores which status was reported; any change only asks the listeners to recheck with
     * NetworkSwitchVerification.
     */
    static final class NetworkConnectivityListenerImpl implements NetworkConnectivityListener {
        private final DownloadPolicyListenerModel model;

        private NetworkConnectivityListenerImpl(
                DownloadPolicyListenerModel model) {
            this.model = model;
        }

        @Override
        public final void onNetworkStatusChanged(NetworkStatus status) {
            model.onReevaluationRequired(ValidationReason.NetworkSwitchVerification);

        }
    }

    /**
     * Moves to the foreground and to the background both request a SystemTriggerVerification
     * recheck, since foreground state feeds isBackgroundStatusValid; low memory triggers nothing.
     */
    static final class ApplicationStateListenerImpl implements ApplicationStateListener {
        private final DownloadPolicyListenerModel model;

        private ApplicationStateListenerImpl(
                DownloadPolicyListenerModel model) {
            this.model = model;
        }

        @Override
        public final void onAppLowMemory() {
            //Do Nothing
        }

        @Override
        public final void onAppMovedToForeground() {
            model.onReevaluationRequired(ValidationReason.SystemTriggerVerification);
        }

        @Override
        public final void onAppPushedToBackground() {
            model.onReevaluationRequired(ValidationReason.SystemTriggerVerification);
        }
    }


    
}

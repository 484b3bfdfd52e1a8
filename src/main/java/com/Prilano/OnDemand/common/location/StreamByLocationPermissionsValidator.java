/*
 * Decides whether location can be fetched for a list of location providers, and asks the user for
 * the location and phone-state permissions when it can't yet. Both public entry points first turn
 * the providers into their required permission names and drop any name recorded in the static
 * denied set through permissionDenied. If no names remain, the answer is NOT_PERMITTED. Otherwise
 * the result depends only on a fixed trio of permissions, not on the providers' own names:
 * PERMITTED if all three are held, else a system request is started and WAITING_FOR_USER_ACTION is
 * returned, with the answer arriving later in the activity's permission callback.
 */
package com.Prilano.OnDemand.common.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.Prilano.OnDemand.common.controller.PermissionRequestingActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StreamByLocationPermissionsValidator {


    public enum Result {
        PERMITTED,
        NOT_PERMITTED,
        WAITING_FOR_USER_ACTION
    }

    /**
     * Static, so denials recorded by permissionDenied carry over across calls and across callers
     * until the fragment variant replaces the set.
     */
    private static Set<String> deniedPermissions = new HashSet<>();

    public static Result validateLocationFetchingPermitted(PermissionRequestingActivity activity, List<LocationEntityAbs> locationProviders) {
        Result ret;
        FragmentActivity activityInstance = activity.getActivityInstance();

        // An empty provider list leaves nothing to check, so the method returns NOT_PERMITTED
        // without touching the system.
        final int size = locationProviders.size();
        List<String> providerPermissions = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            LocationEntityAbs nextProvider = locationProviders.get(i);
            providerPermissions.add(nextProvider.getRequiredPermissionName());
        }

        // Walks backwards so that removing by index never shifts an entry that still has to be
        // checked.
        for (int i = size - 1; i >= 0; i--) {
            if (deniedPermissions.contains(providerPermissions.get(i))) {
                providerPermissions.remove(i);
            }
        }

        if (providerPermissions.isEmpty()) {
            ret = Result.NOT_PERMITTED;
        } else {

            String[] requiredPermissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE};

            if (areRequiredPermissionsGranted(activityInstance, requiredPermissions)) {
                ret = Result.PERMITTED;
            } else {
                // The request code comes from the activity so that its permission callback can
                // recognize this request.
                grantRequiredPermission(activityInstance, requiredPermissions, activity.getPermissionsRequestCode());
                ret = Result.WAITING_FOR_USER_ACTION;
            }
        }
        return ret;

    }

    public static Result validateLocationFetchingPermittedInFragment(Fragment fragment, List<LocationEntityAbs> locationProviders) {
        Result ret;
        // The fragment must be attached to an activity implementing PermissionRequestingActivity;
        // anything else fails the cast with ClassCastException.
        FragmentActivity activityInstance = ((PermissionRequestingActivity) fragment.getActivity()).getActivityInstance();

        final int size = locationProviders.size();
        // Swaps in a new empty set, so denials recorded earlier are dropped for this call and for
        // any later call of either method.
        deniedPermissions = new HashSet<String>();
        List<String> providerPermissions = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            LocationEntityAbs nextProvider = locationProviders.get(i);
            providerPermissions.add(nextProvider.getRequiredPermissionName());
        }

        for (int i = size - 1; i >= 0; i--) {
            if (deniedPermissions.contains(providerPermissions.get(i))) {
                providerPermissions.remove(i);
            }
        }

        if (providerPermissions.isEmpty()) {
            ret = Result.NOT_PERMITTED;
        } else {

            String[] requiredPermissions = { Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE};

            if (areRequiredPermissionsGranted(activityInstance, requiredPermissions)) {
                ret = Result.PERMITTED;
            } else {
                grantRequiredPermission(activityInstance, requiredPermissions, ((PermissionRequestingActivity) fragment.getActivity()).getPermissionsRequestCode());
                ret = Result.WAITING_FOR_USER_ACTION;
            }
        }
        return ret;

    }

    /**
     * Uses &= rather than an early return, so every permission is checked; an empty array yields
     * true.
     */
    private static boolean areRequiredPermissionsGranted(FragmentActivity activity, String [] permissions) {
        boolean ret = true;
        for (String permissionName : permissions) {
            ret &= isRequiredPermissionsGranted(activity, permissionName);
        }
        return ret;
    }
    private static boolean isRequiredPermissionsGranted(FragmentActivity activity, String permissionName) {
        return ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    private static void grantRequiredPermission(FragmentActivity activity, String [] permissions, int requestCode) {
        requestRequiredPermissions(activity, permissions, requestCode);
    }

    private static void requestRequiredPermissions(FragmentActivity activity, String [] permissions, int requestCode) {
        // Returns at once; the system dialog and its result are asynchronous.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private static boolean shouldExplainRequiredPermissionNeedToUser(FragmentActivity activity, String permissionName) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName);
    }


    /**
     * The denied permission is compared with getRequiredPermissionName results.
     */
    public static void permissionDenied(String deniedPermission) {
        // A set, so recording the same denial twice has no further effect.
        deniedPermissions.add(deniedPermission);

    }

}

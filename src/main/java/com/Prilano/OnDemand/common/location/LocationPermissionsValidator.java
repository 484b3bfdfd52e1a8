/*
 * Static helper deciding whether location fetching may go ahead and, if not yet, starting the
 * runtime permission request. validateLocationFetchingPermitted filters the entities' permission
 * names against a process-wide set of denied permissions filled by permissionDenied; if any
 * remain, it checks a fixed list of location and phone-state permissions and either reports
 * PERMITTED or asks the activity to request them and returns WAITING_FOR_USER_ACTION. Denials only
 * enter the set through permissionDenied, so without that call later validations ask again.
 */
package com.Prilano.OnDemand.common.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.controller.PermissionRequestingActivity;
import com.Prilano.OnDemand.common.phonestate.PhoneStateEntityAbs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocationPermissionsValidator {

    /**
     * Static, so it lasts for the process and is shared by every caller; nothing removes entries,
     * so a permission once recorded stays excluded until the process ends.
     */
    private static Set<String> deniedPermissions = new HashSet<>();

    public static Result validateLocationFetchingPermitted(PermissionRequestingActivity permissionRequestingActivity,
                                                           List<LocationEntityAbs> locationEntities,
                                                           List<PhoneStateEntityAbs> phoneStateEntities) {
        FragmentActivity activity = permissionRequestingActivity.getActivityInstance();

        List<String> possiblyPermittedEntityNames = new ArrayList<>();
        final int permissionsListSize = locationEntities.size();
        for (int i = 0; i < permissionsListSize; i++) {
            possiblyPermittedEntityNames.add(locationEntities.get(i).getRequiredPermissionName());
        }

        // Walks backwards so removing by index does not shift entries still to be checked.
        // Example: names fine and coarse with coarse denied: i=1 removes coarse, i=0 keeps fine.
        for (int i = permissionsListSize - 1; i >= 0; i--) {
            if (deniedPermissions.contains(possiblyPermittedEntityNames.get(i))) {
                possiblyPermittedEntityNames.remove(i);
            }
        }
        // If possiblyPermittedEntityNames is empty, every required permission was denied before,
        // so location fetching is not permitted.
        Result permissionValidationResult = Result.NOT_PERMITTED;

        // An empty entity list also ends here with NOT_PERMITTED, since no names were collected.
        if (!possiblyPermittedEntityNames.isEmpty()) {
            // Granted state is judged on this fixed list minus permissions already denied, not on the
            // entities' own permissions, so one missing permission triggers a request for all remaining.
            List<String> requiredPermissionList = new ArrayList<>(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE));
            requiredPermissionList.removeAll(deniedPermissions);
            String[] requiredPermissions = requiredPermissionList.toArray(new String[0]);
            // Example: fine location denied earlier, coarse and phone state granted: the list
            // becomes coarse and phone state, both granted, so the result is PERMITTED without
            // asking.
            if (!areRequiredPermissionsGranted(activity, requiredPermissions)) {
                // permission is not granted, so try to grant permission:
                //asks for all permission, not only for the one which is denied.
                grantRequiredPermission(activity, requiredPermissions, permissionRequestingActivity.getPermissionsRequestCode());
                permissionValidationResult = Result.WAITING_FOR_USER_ACTION;
            } else {
                permissionValidationResult = Result.PERMITTED;
            }
        }

        return permissionValidationResult;
    }

    private static boolean areRequiredPermissionsGranted(FragmentActivity activity, String[] requiredPermissions) {
        boolean areRequiredPermissionGranted = true;
        for (String requiredPermission : requiredPermissions) {
            // The &= checks every permission without stopping early; one ungranted permission
            // makes the result false, and an empty array yields true.
            areRequiredPermissionGranted &= isRequiredPermissionsGranted(activity, requiredPermission);
        }
        return areRequiredPermissionGranted;
    }

    private static boolean isRequiredPermissionsGranted(FragmentActivity activity, String requiredPermission) {
        return ContextCompat.checkSelfPermission(activity, requiredPermission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void grantRequiredPermission(FragmentActivity activity, String[] requiredPermissions, int requestCode) {
        requestRequiredPermissions(activity, requiredPermissions, requestCode);
    }

    private static boolean shouldExplainRequiredPermissionNeedToUser(FragmentActivity activity, String requiredPermission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, requiredPermission);
    }

    private static void requestRequiredPermissions(FragmentActivity activity, String[] requiredPermissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, requiredPermissions, requestCode);
    }

    /**
     * Records a permission the user refused; adding the same name twice has no further effect in
     * the set.
     */
    public static void permissionDenied(String deniedPermission) {
        deniedPermissions.add(deniedPermission);
    }

    public enum Result {
        PERMITTED,
        NOT_PERMITTED,
        WAITING_FOR_USER_ACTION
    }
}

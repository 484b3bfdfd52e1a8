package com.Prilano.OnDemand.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.Prilano.OnDemand.common.R;
import com.Prilano.infras.logging.Loggers;

import java.util.ArrayList;
import java.util.List;

/**
 * This class requests the permissions that the app needs at runtime.
 */
public class RuntimePermissionHelper {

    private static final String TAG = "RuntimePermissionHelper";

    /**
     * Must match the request code handed to onRequestPermissionsResult; results with any other
     * code are ignored there.
     */
    private static final int MANDATORY_PERMISSION_REQUEST_CODE = 124;

    /**
     * Every entry is checked and requested together, and all of them must be granted for
     * verifyPermissions to pass.
     */
    private static final String[] MANDATORY_PERMISSIONS = new String[] {
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Returns true when everything is granted or the platform is below API 23. Otherwise shows a
     * toast, starts the system request and returns false, and the answer arrives later through
     * onRequestPermissionsResult.
     */
    public static boolean isMandatoryPermissionsAllowed(FragmentActivity activity) {
        boolean isPermissionsAllowed = true;
        // Runtime permissions exist only from Marshmallow (API 23); older versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] missingPermissions = getPendingMandatoryPermissions(activity);
            if (missingPermissions != null && missingPermissions.length > 0) {
                TextsUtils.showToast(R.string.allow_mandatory_permisions, Toast.LENGTH_LONG);
                ActivityCompat.requestPermissions(activity, missingPermissions, MANDATORY_PERMISSION_REQUEST_CODE);
                isPermissionsAllowed = false;
            }
        } else {
            Loggers.logger.debug(TAG, "Android version below Marshmallow, continue...");
        }
        return isPermissionsAllowed;
    }

    /**
     * Returns only the permissions not yet granted, never null; an empty array means nothing is
     * pending.
     */
    private static String[] getPendingMandatoryPermissions(Context context) {
        String[] mandatoryPermissionsDenied = new String[] {};
        List<String> mandatoryPermissionsDeniedList = new ArrayList<String>();
        for (String permission : MANDATORY_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.
                    PERMISSION_GRANTED) {
                mandatoryPermissionsDeniedList.add(permission);
            }
        }
        if (!mandatoryPermissionsDeniedList.isEmpty()) {
            mandatoryPermissionsDenied = mandatoryPermissionsDeniedList.
                    toArray(new String[mandatoryPermissionsDeniedList.size()]);
        }
        return mandatoryPermissionsDenied;
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    public static void onRequestPermissionsResult(Context context, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case MANDATORY_PERMISSION_REQUEST_CODE:
                // Request for Mandatory permissions.
                // Received permission result for the Mandatory permissions
                if (verifyPermissions(grantResults)) {
                    // All Mandatory permissions have been granted, continue...
                    Loggers.logger.debug(TAG, "App mandatory Permission Provided, continue...");
                } else {
                    // The request is not repeated here; showing the extended toast is the only
                    // reaction to a denial.
                    Loggers.logger.debug(TAG, "App mandatory Permission denied, request again...");
                    TextsUtils.showToast(R.string.allow_mandatory_permisions_extended,
                            Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Check that all given permissions have been granted by verifying that each
     * entry in the given array is of the value
     * {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @param grantResults The results from the permissions request
     * @return True if the permissions have been granted.
     */
    private static boolean verifyPermissions(int[] grantResults) {
        boolean isPermitted = false;
        // An empty results array counts as not granted.
        if (grantResults.length > 0) {
            isPermitted = true;
            // All the Permissions must be granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isPermitted = false;
                    break;
                }
            }
        }
        return isPermitted;
    }
}

/*
 * Lets permission code reach the hosting FragmentActivity and the request code to use.
 */
package com.Prilano.OnDemand.common.controller;

import android.support.v4.app.FragmentActivity;

public interface PermissionRequestingActivity {

    FragmentActivity getActivityInstance();

    int getPermissionsRequestCode();
}

/*
 * Phone-state entity that passes its Context and TelephonyManager to the base, which names
 * READ_PHONE_STATE as the required permission, and also carries the Marker type.
 */
package com.Prilano.OnDemand.common.phonestate;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.Prilano.OnDemand.domain.usecase.dependency.Marker;

/**
 * The phone-state entity the use cases are given.
 */
public class PhoneStateChangedEntity extends PhoneStateEntityAbs implements Marker {

    public PhoneStateChangedEntity(Context context, TelephonyManager telephonyManager) {
        super(context, telephonyManager);
    }
}

package com.ixletor.core.config.exposed.defaultimpl.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.ixletor.core.config.exposed.device.DeviceClassProvider;
import com.ixletor.core.config.exposed.device.DeviceIdProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.DeviceSecurityResultsListener;
import com.ixletor.core.config.exposed.device.DrmDeviceIdProvider;
import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

/**
 * Default device info implementation.
 */
public class DefaultDeviceInfoImplementation implements IDeviceInfo
{

    /**
     * Operator codes shorter than five characters give null for both the country and the network
     * code.
     */
    private static final int SIM_OPERATOR_CODE_MIN_LENGTH = 5;
    private static final int SIM_OPERATOR_MCC_LENGTH = 3;
    private final Context mContext;
    private DeviceIdProvider mDefaultDeviceIdProvider;
    private DeviceClassProvider mDeviceClassProvider;
    private DeviceSecurityProvider mDeviceSecurityProvider;
    private DrmDeviceIdProvider mDrmDeviceIdProvider;
    private HardwareInfo mHardwareInfo;

    /**
     * Instantiates a new device info default implementation.
     * 
     * @param context
     *            The application context.
     */
    public DefaultDeviceInfoImplementation(Context context)
    {
        // The security and DRM providers start unset. Until setDeviceSecurityProvider is called,
        // the security queries report unsupported, except on an emulator.
        mContext = context;
        mDefaultDeviceIdProvider = new DefaultDeviceIdProvider();
        mDeviceClassProvider = new DefaultDeviceClassProvider();
        mDeviceSecurityProvider = null;
        mDrmDeviceIdProvider = null;
        mHardwareInfo = new HardwareInfo(mContext);
    }

    /**
     * Returns a unique identifier for this device.
     * 
     * @return The unique identifier.
     */
    @Override
    public String getUniqueID()
    {
        return mDefaultDeviceIdProvider.getDeviceId(mContext);
    }

    /**
     * Gets the device class for this device.
     * 
     * @return See <code>DeviceClass</code> for possible values.
     */
    @Override
    public DeviceClass getDeviceClass()
    {
        return mDeviceClassProvider.getDeviceClass(mContext);
    }

    /**
     * Returns a string that represents the class of a device. I.e. Android Tablet, Android Mobile.
     * 
     * @return The value of the device class name in a unique string.
     */
    @Override
    public String getDeviceClassName()
    {
        return mDeviceClassProvider.getDeviceClassName(mContext);
    }

    /**
     * Checks if the hardware supports mobile phone data, i.e. A phone or tablet device with a sim slot.
     * 
     * @return <code>true</code> if the hardware has mobile capabilities.
     */
    @Override
    public boolean hasMobilePhoneHardware()
    {
        TelephonyManager tm = SystemServiceUtils.getTelephonyManager(mContext);
        return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Gets the mobile country code number for the installed SIM card.
     * 
     * @return the MCC code, or <code>null</code> if not present
     */
    @Override
    public String getMobileCountryCode()
    {
        String simOperatorCode = getSimOperatorName();
        // For example, operator "310260" gives MCC "310".
        if (simOperatorCode != null && simOperatorCode.length() >= SIM_OPERATOR_CODE_MIN_LENGTH)
        {
            // the MCC (mobile country code) is the first 3 digits of the SIM operator code
            return simOperatorCode.subSequence(0, SIM_OPERATOR_MCC_LENGTH).toString();
        }
        return null;
    }

    /**
     * Gets the mobile network operator MNO (also called home network identity, network color code, national destination
     * code, etc.) for the installed SIM card.
     * 
     * @return the MNO code, or <code>null</code> if not present
     */
    @Override
    public String getMobileNetworkCode()
    {
        String simOperatorCode = getSimOperatorName();
        // For example, operator "310260" gives "260", and "31026" gives "26".
        if (simOperatorCode != null && simOperatorCode.length() >= SIM_OPERATOR_CODE_MIN_LENGTH)
        {
            // the MNO code is any digits following the first 3 digits
            return simOperatorCode.subSequence(SIM_OPERATOR_MCC_LENGTH, simOperatorCode.length()).toString();
        }
        return null;
    }

    /**
     * Gets the mobile carrier country code (ISO 3166 2-character country code) of the SIM card.
     * 
     * @return the mobile carrier country code, or <code>null</code> if not present.
     */
    @Override
    public String getMobileCarrierCountryCode()
    {
        String carrierCountryCode = null;
        TelephonyManager tm = SystemServiceUtils.getTelephonyManager(mContext);
        // Only a ready SIM is read. In any other SIM state the result is null.
        if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY)
        {
            carrierCountryCode = tm.getSimCountryIso();
            if (carrierCountryCode != null)
            {
                carrierCountryCode = carrierCountryCode.toUpperCase();
            }
        }

        return carrierCountryCode;
    }

    /**
     * Gets the mobile carrier name given by the network.
     * 
     * @return the carrier name, or <code>null</code> if not present.
     */
    @Override
    public String getMobileCarrierName()
    {
        String cellCarrierName = null;
        TelephonyManager tm = SystemServiceUtils.getTelephonyManager(mContext);
        if (tm != null)
        {
            cellCarrierName = tm.getNetworkOperatorName();
            // An empty operator name is reported as null, so callers see a single "absent" value.
            if (cellCarrierName != null && cellCarrierName.equals(""))
            {
                cellCarrierName = null;
            }
        }
        return cellCarrierName;
    }

    /**
     * This method will retrieve the phone number from the device.
     * 
     * @return If the device has a sim card and is setup to expose the number that data will be retrieved and returned.
     *         Null if there is not phone number.
     */
    @Override
    public String getMobilePhoneNumber()
    {
        String phoneNumber = null;
        TelephonyManager tm = SystemServiceUtils.getTelephonyManager(mContext);
        if (tm != null)
        {
            // Without the needed permission this throws SecurityException, which is turned into a
            // null result.
            try
            {
                phoneNumber = tm.getLine1Number();
            }
            catch (SecurityException exp)
            {
                // Suppressing - this is exposed by function being unavailable (returning null)
            }
        }
        return phoneNumber;
    }

    /**
     * Gets the platform identifier. Android.
     * 
     * @return the platform name
     */
    @Override
    public String getPlatformId()
    {
        return "android";
    }

    /**
     * Gets the sim card state.
     * 
     * @return See <code>SimCardState</code>.
     */
    @Override
    public SimCardState getSimCardState()
    {
        SimCardState simCardState = SimCardState.NotSupported;

        // Media consoles report NotSupported without asking telephony at all.
        if (getDeviceClass() != DeviceClass.MediaConsole)
        {
            TelephonyManager telephonyManager = SystemServiceUtils.getTelephonyManager(mContext);
            int simState = telephonyManager != null ? telephonyManager.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN;

            simCardState = SimCardState.Unknown;
            // States not listed here, and a missing TelephonyManager, map to Unknown.
            switch (simState)
            {
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    simCardState = SimCardState.Unknown;
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                    simCardState = SimCardState.Unavailable;
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    simCardState = SimCardState.Locked;
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    simCardState = SimCardState.Available;
                    break;
                default:
                    break;
            }
        }

        return simCardState;
    }

    /**
     * Returns the current charge of the battery.
     * 
     * @return Current percent charge (0-100) of the battery.
     *         <p>
     *         -1 if the battery information is not available, -3 if the battery is not present.
     */
    @Override
    public int getBatteryPercent()
    {
        int responseCode = -1;
        // A null receiver only returns the last sticky battery broadcast and registers nothing, so
        // nothing needs unregistering.
        Intent batteryIntent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryIntent != null)
        {
            // A missing EXTRA_PRESENT counts as present.
            boolean isBatteryPresent = batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true);

            if (!isBatteryPresent)
            {
                responseCode = -3;
            }
            else
            {
                batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                // Report the specific percent charge (0-100) when the battery information is available
                if (level != -1 && scale != -1)
                {
                    // The result is truncated, not rounded. Level 45 of scale 50 gives 90, and
                    // level 1 of scale 3 gives 33.
                    responseCode = (int) (level * 1.0f / scale * 100.0f);
                }
            }
        }

        return responseCode;
    }

    /**
     * Gets the unique Drm device id for this device. If the id can not be associated with the requested plugin id this
     * method fallback to the regular device id.
     * 
     * <p>
     * This id is only guaranteed to be unique to the device and Drm plugin id. In other words different plugins could
     * potentially return the same value.
     * 
     * @param pluginId
     *            The drm plugin id.
     * @return The unique Drm device id.
     * @see #getUniqueID()
     */
    @Override
    public String getUniqueDrmDeviceIdForPlugin(String pluginId)
    {
        String deviceId = null;
        // Falls back to getUniqueID both when no DRM provider is set and when the provider returns
        // null, so the result comes from the device id provider rather than being null.
        if (mDrmDeviceIdProvider == null)
        {
            deviceId = getUniqueID();
        }
        else
        {
            deviceId = mDrmDeviceIdProvider.getUniqueDrmDeviceIdForPlugin(mContext, pluginId);
            if (deviceId == null)
            {
                deviceId = getUniqueID();
            }
        }
        return deviceId;
    }

    /**
     * Requests async query for device security results. Calls the onComplete method of the passed
     * DeviceSecurityResultsListener with either DeviceSecurityResults or Throwable populated.
     * 
     * @param listener
     *            the DeviceSecurityResultsListener to notify.
     */
    @Override
    public void getDeviceSecurityResultsAsync(DeviceSecurityResultsListener listener)
    {
        // The emulator check comes before the provider check, so emulators always get a result
        // even with no provider set.
        if (mHardwareInfo.isEmulator())
        {
            listener.onComplete(new DeviceSecurityResults(true, null, null), null);
            return;
        }
        // Without a provider the listener gets the error through onComplete rather than a thrown
        // exception.
        if (mDeviceSecurityProvider == null)
        {
            listener.onComplete(null, new UnsupportedOperationException("Checked for is secure is not supported with out device info provided"));
            return;
        }
        mDeviceSecurityProvider.getDeviceSecurityResultsAsync(listener);
    }

    /***
     * getLastCachedDeviceSecurityResults
     * <p>
     * 
     * Will only return results that have already been queried via getDeviceSecurityResultsAsync method. If results have
     * not been retrieved yet null will be returned.
     * 
     * 
     * @return last device security results found, if any.
     */
    @Override
    public DeviceSecurityResults getLastCachedDeviceSecurityResults()
    {
        DeviceSecurityResults results = null;
        // Unlike the async call, a missing provider throws here instead of returning null.
        if (mHardwareInfo.isEmulator())
        {
            results = new DeviceSecurityResults(true, null, null);
        }
        else if (mDeviceSecurityProvider == null)
        {
            throw new UnsupportedOperationException("Checked for is secure is not supported with out device info provided");
        }
        else
        {
            results = mDeviceSecurityProvider.getLastCachedDeviceSecurityResults();
        }
        return results;
    }

    /**
     * Checks if time has been tampered with on device. If device has not been queried queries sync, otherwise return bool
     * set to last time isTimeTrusted method was called
     * 
     * @return the last known state of determining if device time has been tampered with
     * 
     */
    @Override
    public boolean isTimeTrusted()
    {
        // Emulators report true without consulting any provider. Otherwise a provider is required,
        // and its absence throws.
        if (mHardwareInfo.isEmulator())
        {
            return true;
        }
        else if (mDeviceSecurityProvider == null)
        {
            throw new UnsupportedOperationException("Checked for is time trusted is not supported with out device info provided");
        }
        return mDeviceSecurityProvider.isTimeTrusted(mContext);
    }

    /**
     * Sets a custom<code>DeviceIdProvider</code> to use to grab an id. Pass null to use the default one.
     * 
     * @param provider
     *            The provider instance to use.
     */
    @Override
    public void setDeviceIdProvider(DeviceIdProvider provider)
    {
        // Passing null installs a fresh default provider with an empty cache, which reloads the
        // stored id on its next use.
        if (provider == null)
        {
            mDefaultDeviceIdProvider = new DefaultDeviceIdProvider();
        }
        else
        {

            mDefaultDeviceIdProvider = provider;
        }
    }

    /**
     * Returns the current <code>DeviceIdProvider</code> instance that is being used to grab the device id.
     * 
     * @return The device id provider.
     */
    @Override
    public DeviceIdProvider getDeviceIdProvider()
    {
        return mDefaultDeviceIdProvider;
    }

    /**
     * Sets a custom <code>DeviceClassProvider</code> to use to grab the device class and class name.
     * 
     * @param provider
     *            The provider instance to use.
     */
    @Override
    public void setDeviceClassProvider(DeviceClassProvider provider)
    {
        // Unlike setDeviceIdProvider, no default is substituted for null.
        mDeviceClassProvider = provider;
    }

    /**
     * Returns the current <code>DeviceClassProvider</code> instance that is being used to grab the device class or name.
     * 
     * @return The device class provider.
     */
    @Override
    public DeviceClassProvider getDeviceClassProvider()
    {
        return mDeviceClassProvider;
    }

    /**
     * Sets a custom <code>DeviceSecurityProvider</code> to use to check if device as been tampered with.
     * 
     * @param provider
     *            The provider instance to use.
     */
    @Override
    public void setDeviceSecurityProvider(DeviceSecurityProvider provider)
    {
        mDeviceSecurityProvider = provider;
    }

    /**
     * Returns the current <code>DeviceSecurityProvider</code> that is being used to check if device security is intact
     * or if it has been tampered with.
     * 
     * @return The DeviceSecurityProvider of this implementation.
     */
    @Override
    public DeviceSecurityProvider getDeviceSecurityProvider()
    {
        return mDeviceSecurityProvider;
    }

    /**
     * Sets a custom <code>DrmDeviceIdProvider</code> to use to grab drm device id.
     * 
     * @param provider
     *            The provider instance to use.
     */
    @Override
    public void setDrmDeviceIdProvider(DrmDeviceIdProvider provider)
    {
        mDrmDeviceIdProvider = provider;
    }

    /**
     * Gets the drm device id provider.
     * 
     * @return the drm Device Id Provider for this implementation
     */
    @Override
    public DrmDeviceIdProvider getDrmDeviceIdProvider()
    {
        return mDrmDeviceIdProvider;
    }

    @Override
    public HardwareInfo getHardwareInfo()
    {
        return mHardwareInfo;
    }

    /**
     * Gets the device model name. Like Galaxy S3, Samsung.
     * 
     * @return the device model name
     */
    @Override
    public String getDeviceModelName()
    {
        return mDeviceClassProvider.getDeviceModelName();
    }

    private String getSimOperatorName()
    {
        String operatorName = null;
        TelephonyManager tm = SystemServiceUtils.getTelephonyManager(mContext);
        // Only a ready SIM is read. Otherwise this returns null, and both code getters return null
        // too.
        if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY)
        {
            operatorName = tm.getSimOperator();
        }
        return operatorName;
    }
}

package com.ixletor.vstb.eventlogger.hidden.events.model;

import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.network.NetworkStatus;

import java.util.Locale;

/**
 * Device state segment is used as a parameter in VstbEvents.
 */
public class DeviceStateParam {

	/** Sim card state */
	public enum SimcardState {
		unknown,

		/** Sim not present */
		notpresent,

		/** Sim unavailable */
		unavailable,

		/** Sim active */
		active;
	}

	/** Network delivery type */
	public enum ContentDeliveryNetwork {
		/** Cellular network */
		gprs("gprs"),
		edge("edge"),
		hsdpa("hsdpa"),
		cdma1x("1x"),
		evdo("evdo"),
		wcdma("wcdma"),
		iden("iden"),

		/** Wifi network */
		wifi("wifi"),

		/** Cellular network */
		lte("lte"),

		/** Ethernet network */
		ethernet("ethernet"),

		/** No network */
		none("none"),

		/** Unknown case (error case) */
		unknown("unknown");

		/**
		 * This string is what gets stored. It matches the constant name except for cdma1x, which
		 * is stored as "1x".
		 */
		public final String value;

		private ContentDeliveryNetwork(String value) {
			this.value = value;
		}
	}

	/** Battery state */
	private int batteryState;

	/** Sim Card State */
	private String simcardState;

	/** Content delivery network, requiring values from ContentDeliveryNetwork */
	private String deliveryNetwork;

	/** OS Locale e.g. en_CA, fr_CA, ja etc */
	private String locale;

	/** Mobile Network Code */
	private String mnc;

	/** Mobile Country Code */
	private String mcc;

	/** Name of Mobile Carrier the device currently uses */
	private String affiliate;

	/**
	 * Constructor of {@link DeviceStateParam}.
	 */
	public DeviceStateParam(IDeviceInfo deviceInfo) {
	    // Stores the value string, not the constant name. For example, cdma1x is stored as "1x".
	    deliveryNetwork = getDeliveryNetworkType(deviceInfo).value;
		// Stored exactly as the device reports it, with no range check.
		batteryState = deviceInfo.getBatteryPercent();
		// Taken from the JVM default locale at construction time, for example "en_CA". It is not
		// refreshed afterwards.
		locale = Locale.getDefault().toString();
		mnc = deviceInfo.getMobileNetworkCode();
		mcc = deviceInfo.getMobileCountryCode();
		affiliate = deviceInfo.getMobileCarrierName();
		// Maps the device SIM state through the switch below.
		setSimcardState(deviceInfo.getSimCardState());
	}

	/**
	 * Get the current network from device state.
	 *
	 * @param deviceIdentifier the device identifier.
	 *
	 * @return ContentDeliveryNetwork the network type
	 */
	public static ContentDeliveryNetwork getDeliveryNetworkType(IDeviceInfo deviceIdentifier) {
		ContentDeliveryNetwork contentNetworkType = ContentDeliveryNetwork.none;
		HardwareInfo hwIdentifier = deviceIdentifier.getHardwareInfo();
		// The cellular code table is used only when the status is exactly CELL_NETWORK_ACCESS.
		// Every other status uses the connection code table.
		boolean cellularAccessEnabled = hwIdentifier.getNetworkStatus() == NetworkStatus.CELL_NETWORK_ACCESS;

		if (cellularAccessEnabled) {
			// Cellular network type codes
			switch (hwIdentifier.getCellularNetworkType()) {
			// Code 0 gives unknown, while codes outside 0 to 15 fall through to none.
			case 0:
				contentNetworkType = ContentDeliveryNetwork.unknown;
				break;
			case 1:
				contentNetworkType = ContentDeliveryNetwork.gprs;
				break;
			case 2:
				contentNetworkType = ContentDeliveryNetwork.edge;
				break;
			case 3:
			case 8:
			case 9:
			case 10:
			case 15:
				contentNetworkType = ContentDeliveryNetwork.hsdpa;
				break;
			case 4:
				contentNetworkType = ContentDeliveryNetwork.wcdma;
				break;
			case 5:
			case 6:
			case 12:
				contentNetworkType = ContentDeliveryNetwork.evdo;
				break;
			case 13:
			case 14:
				contentNetworkType = ContentDeliveryNetwork.lte;
				break;
			case 11:
				contentNetworkType = ContentDeliveryNetwork.iden;
				break;
			case 7:
				contentNetworkType = ContentDeliveryNetwork.cdma1x;
				break;
			default:
				contentNetworkType = ContentDeliveryNetwork.none;
				break;
			}
		} else {
			// Connection type codes
			switch (hwIdentifier.getNetworkType()) {
			// Only codes 9, 1 and 6 are recognized. Any other code yields none.
			case 9:
				contentNetworkType = ContentDeliveryNetwork.ethernet;
				break;
			case 1:
			case 6:
				contentNetworkType = ContentDeliveryNetwork.wifi;
				break;
			default:
				contentNetworkType = ContentDeliveryNetwork.none;
				break;
			}
		}

		return contentNetworkType;
	}

	public int getBatteryState() {
		return batteryState;
	}

	public void setBatteryState(int battery) {
		this.batteryState = battery;
	}

	public String getSimcardState() {
		return simcardState;
	}

	/**
	 * Set the sim card state.
	 *
	 * @param simCardState the sim card state.
	 */
	public void setSimcardState(IDeviceInfo.SimCardState simCardState) {
		// Locked is reported as active, the same as Available. A null state throws
		// NullPointerException. A state with no case leaves the field as it was, which is null on
		// first construction.
		switch (simCardState) {
		case NotSupported:
			this.simcardState = SimcardState.notpresent.name();
			break;
		case Available:
			this.simcardState = SimcardState.active.name();
			break;
		case Locked:
			this.simcardState = SimcardState.active.name();
			break;
		case Unavailable:
			this.simcardState = SimcardState.unavailable.name();
			break;
		case Unknown:
			this.simcardState = SimcardState.unknown.name();
			break;
		}  
	}

	/**
	 * Set the sim card state.
	 *
	 * @param simCardState the sim card state.
	 */
	public void setSimcardState(SimcardState simCardState) {
		this.simcardState = simCardState.name();
	}

	public String getDeliveryNetwork() {
		return deliveryNetwork;
	}

	public void setDeliveryNetwork(ContentDeliveryNetwork deliveryNetwork) {
		// Stores the value string, so cdma1x becomes "1x".
		this.deliveryNetwork = deliveryNetwork.value;
	}

	public String getAffiliate() {
		return affiliate;
	}

	public void setAffiliate(String affiliate) {
		this.affiliate = affiliate;
	}

	public String getMobileNetworkCode() {
		return mnc;
	}

	public String getMobileCountryCode() {
		return mcc;
	}

	public void setMobileNetworkCode(String mnc) {
		this.mnc = mnc;
	}

	public void setMobileCountryCode(String mcc) {
		this.mcc = mcc;
	}
}

/*
 * Turns an ad provider type into a fully qualified class name and builds that class by reflection
 * through its public no-argument constructor, so each provider implementation is loaded by name
 * only at run time. createAdsProvider gets the name from getAdsProviderClassName, then loads,
 * constructs and type-checks the object. A type with no class name, a reflection failure from the
 * catch clauses, or an object that is not an AdsProvider is logged or dropped and yields null.
 */
package com.ixletor.ad.provider;

import com.ixletor.core.config.exposed.CoreManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Factory class for {@link AdsProvider} creation.
 * 
 */
class AdsProviderFactory {
	
	/**
	 * Class.forName resolves these names, so each must match a loadable class exactly; otherwise
	 * ClassNotFoundException leaves the provider null.
	 */
	private static final String CLASS_NAME_FREEWHEEL_ADS_PROVIDER = "com.ixletor.ad.provider.freewheel.FreewheelAdsProvider";
	private static final String CLASS_NAME_GOOGLE_IMA_ADS_PROVIDER = "com.ixletor.ad.provider.googleima.GoogleImaAdsProvider";
	private static final String CLASS_NAME_YOSPACE_ADS_PROVIDER = "com.ixletor.ad.provider.yospace.YospaceAdsProvider";
		
	/**
	 * Constructor
	 */
	AdsProviderFactory() {}

	/**
	 * Creates {@link AdsProvider} of the specified {@link AdsProvider.Type type}
	 * @param adsProviderType The {@link AdsProvider.Type} to use for the {@link AdsProvider} instantiation
	 * @return The newly instantiated {@link AdsProvider}
	 */
	AdsProvider createAdsProvider(AdsProvider.Type adsProviderType) {
		AdsProvider provider = null;
        String className = getAdsProviderClassName(adsProviderType);
		if (className != null) {
			try {
				Class<?> adsProviderClass = Class.forName(className);
				// Finds only a public no-argument constructor; a class without one throws
				// NoSuchMethodException, which is logged.
				Constructor<?> ctor = adsProviderClass.getConstructor();
				Object adsProviderObject = ctor.newInstance();
				// An instance that does not implement AdsProvider is discarded without logging, so
				// null is returned.
				if (adsProviderObject instanceof AdsProvider) {
					provider = (AdsProvider) adsProviderObject;
				}
			} catch (InstantiationException e) {
				CoreManager.aLog();
			} catch (IllegalAccessException e) {
				CoreManager.aLog();
			} catch (InvocationTargetException e) {
				CoreManager.aLog();
			} catch (NoSuchMethodException e) {
				CoreManager.aLog();
			} catch (ClassNotFoundException e) {
				CoreManager.aLog();
			}
		} else {
			CoreManager.aLog();
		}
        return provider;
	}

	private String getAdsProviderClassName(AdsProvider.Type adsProviderType) {
		String className = null;
		// adsProviderType must not be null, since switching on a null enum throws
		// NullPointerException.
		switch (adsProviderType) {
		case GOOGLE_IMA:
			className = CLASS_NAME_GOOGLE_IMA_ADS_PROVIDER;
			break;
		case FREEWHEEL:
			className = CLASS_NAME_FREEWHEEL_ADS_PROVIDER;
			break;
		case YOSPACE:
			className = CLASS_NAME_YOSPACE_ADS_PROVIDER;
			break;
        // C3 has no class name, so it returns null and createAdsProvider logs and returns null.
        case C3:
			CoreManager.aLog();
			break;
		default:
			CoreManager.aLog();
			break;
		}
		return className;
	}


}

package com.ixletor.core.config.exposed.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Utility class for obtaining locale information
 */
public class LocaleUtils {

	/**
	 * Obtain the ISO 639-1 (ISO-2) code from a ISO 639-2 (ISO-3) language code with the specified alpha code
	 * @param iso3LanguageCode The 3 letter ISO 639-2 (ISO-3) language code
	 * @return The 2 letter ISO 639-1 (ISO-2) language Alpha code.
	 */
	public static String getISO2LanguageCode(String iso3LanguageCode) {
		String iso2LanguageCode = iso3LanguageCode;
		// Null input and codes of two characters or fewer are returned unchanged. A longer code
		// with no match returns null. The lookup is case-sensitive against the lowercase
		// getISO3Language keys, so "eng" gives "en".
		if (iso3LanguageCode != null && iso3LanguageCode.length() > 2) {

			final String[] isoLanguages = Locale.getISOLanguages();
			final Map<String, Locale> countries = new HashMap<String, Locale>(isoLanguages.length);
			for (final String language : isoLanguages) {
				Locale locale = new Locale(language);
				countries.put(locale.getISO3Language(), locale);
			}

			Locale locale = countries.get(iso3LanguageCode);
			iso2LanguageCode = (locale == null) ? null : locale.getLanguage();
		}
		return iso2LanguageCode;
	}

}

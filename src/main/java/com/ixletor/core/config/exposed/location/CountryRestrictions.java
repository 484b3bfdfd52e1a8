package com.ixletor.core.config.exposed.location;

import java.util.List;

/**
 * Defines methods for retrieving lists of Allowed/Restricted countries.
 * 
 * 
 */
public interface CountryRestrictions
{
    /**
     * Return the list of country codes which are allowed
     */
    public List<String> getAllowedCountryCodes(); 
    
    /**
     * Return the list of country codes which are restricted
     */
    public List<String> getRestrictedCountryCodes();
}

package com.ixletor.core.config.exposed.cache;

import java.util.List;
import java.util.Map;

/**
 * The Data Cache provides an easy to use API for writing data to and reading it from the cache
 */
public interface IDataCache
{
    /**
     * @param key the key to access the data when it is needed again
     * @param responseHeaders Meta data about the data being stored
     * @param data The raw data being stored
     */
    void writeToCache(String key, Map<String, List<String>> responseHeaders, byte [] data, long maxAgeInSeconds);

    /**
     * @param key the key to access the data when it is needed again
     * @param data The raw data being stored
     */
    void writeToCache(String key, byte [] data, long maxAgeInSeconds);

    /**
     * @param key the key to access the data when it is needed again
     * @return the DataCache object
     */
    IDataCacheContainer retrieveCachedData(String key);
}

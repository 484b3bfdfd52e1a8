package com.ixletor.core.config.exposed.cache;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The contract to guarantee data extraction methods
 */
public interface IDataCacheContainer extends Serializable
{
    /**
     * @return Meta data about the data being stored
     */
    Map<String, List<String>> getHeaders();

    /**
     * @return the data retrieved from the cache
     */
    byte[] getData();
}

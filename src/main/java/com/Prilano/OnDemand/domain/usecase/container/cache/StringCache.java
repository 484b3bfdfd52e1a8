/*
 * A string-to-string store that can be read, written and emptied.
 */
package com.Prilano.OnDemand.domain.usecase.container.cache;

public interface StringCache {
    String get(String key);

    void deposit(String key, String value);

    void clear();
}

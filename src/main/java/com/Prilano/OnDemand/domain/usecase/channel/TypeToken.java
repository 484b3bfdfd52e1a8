/*
 * Empty generic interface; anonymous subclasses record a type argument, as in the paginated use
 * case.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface TypeToken<T> {}

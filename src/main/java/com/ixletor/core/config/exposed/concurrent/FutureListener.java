package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Basic interface for notifying listeners on the status of their Future.
 * Classes that implement this interface, or a derivation, will have 2 basic
 * methods to learn whether a task has been completed successfully or failed.  A
 * Generics Enum can optionally be declared to provide a more customizable and
 * more explicit error handling method where multiple reasons of a failure is
 * possible.
 *
 * @param <DataReturned> Provides the objects type that is passed back during
 *                       the onSuccess callback.
 */
public interface FutureListener<DataReturned> extends GenericFutureListener<DataReturned, ErrorInfo>
{

}

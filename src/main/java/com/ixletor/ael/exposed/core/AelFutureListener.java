/*
 * Narrows the generic future listener so every failure it receives is an AelErrorInfo.
 */
package com.ixletor.ael.exposed.core;

import com.ixletor.ael.exposed.error.AelErrorInfo;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;

public interface AelFutureListener<ResponseType> extends GenericFutureListener<ResponseType, AelErrorInfo>
{
}

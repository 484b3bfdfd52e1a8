/*
 * Narrows PersonIdVisitor with a typed visit overload for QPPersonId, returning a result of type
 * T.
 */
package com.Prilano.OnDemand.common.cast.identity;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.identity.QPPersonId;
import com.Prilano.OnDemand.domain.data.cast.identity.PersonIdVisitor;

public interface PersonIdResolver<T> extends PersonIdVisitor<T>{

    T visit(QPPersonId id);
}

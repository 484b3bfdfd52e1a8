/*
 * A container id visitor that adds an overload for QPExplorableContainerId, so each visit yields a
 * result of type T.
 */
package com.Prilano.OnDemand.common.container.identity;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.identity.QPExplorableContainerId;
import com.Prilano.OnDemand.domain.data.container.identity.ContainerIdVisitor;

public interface ExplorableContainerIdResolver<T> extends ContainerIdVisitor<T> {

    T visit(QPExplorableContainerId qpExplorableContainerId);

}

/*
 * Resolver contract for program identifiers: a ProgramIdVisitor that also yields a T for
 * QPProgramId.
 */
package com.Prilano.OnDemand.common.program.identity;

import com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity.QPProgramId;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramIdVisitor;

public interface ProgramIdResolver<T> extends ProgramIdVisitor<T> {

    T visit(QPProgramId qpProgramId);

}

/*
 * Declares an interface with no methods, so any class may implement it without adding code.
 */
package com.Prilano.OnDemand.common.crittercism.abstraction;

public interface CrittercismGateway {

}

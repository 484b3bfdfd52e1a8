/*
 * Implements the gateway interface without declaring any fields or methods of its own.
 */
package com.Prilano.OnDemand.common.crittercism;

import com.Prilano.OnDemand.common.crittercism.abstraction.CrittercismGateway;

public class CrittercismGatewayImpl implements CrittercismGateway {

}

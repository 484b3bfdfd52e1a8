/*
 * Class with no fields, so Gson filling it would ignore every key of the reply.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

public class QPEntitlementSubscriptionResponseGSON
{
}

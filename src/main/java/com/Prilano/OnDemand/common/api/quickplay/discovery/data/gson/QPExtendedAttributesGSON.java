/*
 * Empty Gson target with no fields, so JSON mapped onto it keeps no values.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

public class QPExtendedAttributesGSON {
}

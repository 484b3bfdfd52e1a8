/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data;

public class QPLoginResponseDataDTO {
}

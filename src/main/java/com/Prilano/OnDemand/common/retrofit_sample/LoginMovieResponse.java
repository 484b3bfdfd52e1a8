/*
 * Empty body type for the whereAMI call, so Gson maps no response fields into it.
 */
package com.Prilano.OnDemand.common.retrofit_sample;

public class LoginMovieResponse {
}

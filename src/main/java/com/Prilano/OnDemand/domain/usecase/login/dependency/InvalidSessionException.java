package com.Prilano.OnDemand.domain.usecase.login.dependency;

/** Thrown when a silent login is rejected because the session is not valid. */
public class InvalidSessionException extends Exception {
}

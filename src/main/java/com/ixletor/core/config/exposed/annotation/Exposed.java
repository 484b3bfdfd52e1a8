package com.ixletor.core.config.exposed.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks API parts which are exposed to clients of this library artifact.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Exposed {
}

package com.cyvaren.mobile.sdk._internal.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per Injector.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkScope {
}

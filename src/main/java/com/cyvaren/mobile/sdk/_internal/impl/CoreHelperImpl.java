/*
 * CoreHelper implementation that declares nothing besides an @Inject no-argument constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.CoreHelper;

import javax.inject.Inject;

public class CoreHelperImpl implements CoreHelper {
    @Inject
    public CoreHelperImpl() {
    }
}

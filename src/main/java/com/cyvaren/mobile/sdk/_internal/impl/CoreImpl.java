/*
 * Core implementation with no members, built through its @Inject no-argument constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Core;

import javax.inject.Inject;

public class CoreImpl implements Core {
    @Inject
    public CoreImpl() {
    }
}

/*
 * CoreUtility implementation with no members; its no-argument constructor is marked @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.CoreUtility;

import javax.inject.Inject;

public class CoreUtilityImpl implements CoreUtility {
    @Inject
    public CoreUtilityImpl() {
    }
}

/*
 * CoreManager implementation with no members; its no-argument constructor is marked @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.CoreManager;

import javax.inject.Inject;

public class CoreManagerImpl implements CoreManager {
    @Inject
    public CoreManagerImpl() {
    }
}

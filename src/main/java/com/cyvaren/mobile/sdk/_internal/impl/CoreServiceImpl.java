/*
 * CoreService implementation with no members; its no-argument constructor is marked @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.CoreService;

import javax.inject.Inject;

public class CoreServiceImpl implements CoreService {
    @Inject
    public CoreServiceImpl() {
    }
}

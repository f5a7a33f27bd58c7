/*
 * CoreController implementation with no members; its no-argument constructor is marked @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.CoreController;

import javax.inject.Inject;

public class CoreControllerImpl implements CoreController {
    @Inject
    public CoreControllerImpl() {
    }
}

/*
 * An empty PermissionChecker implementation that Dagger builds through its injectable no-argument
 * constructor.
 */
package com.cyvaren.mobile.sdk.permissionimpl;

import com.cyvaren.mobile.sdk.permission.PermissionChecker;

import javax.inject.Inject;

public class PermissionCheckerImpl implements PermissionChecker {
    @Inject
    public PermissionCheckerImpl() {
    }
}

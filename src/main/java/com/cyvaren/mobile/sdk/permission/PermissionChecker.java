/*
 * An interface with no methods; PermissionCheckerFactory obtains it from a PermissionCheckerImpl.
 */
package com.cyvaren.mobile.sdk.permission;

public interface PermissionChecker {
}

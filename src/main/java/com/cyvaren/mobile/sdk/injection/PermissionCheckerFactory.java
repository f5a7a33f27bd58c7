/*
 * Provides the PermissionChecker interface by taking a PermissionCheckerImpl from its provider and
 * routing it through ServiceModule. Consumers receive whatever the module returns once it passes a
 * null check.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.permission.PermissionChecker;
import com.cyvaren.mobile.sdk.permissionimpl.PermissionCheckerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionCheckerFactory implements Factory<PermissionChecker> {
    private final ServiceModule module;
    private final Provider<PermissionCheckerImpl> provider;

    public PermissionCheckerFactory(ServiceModule module, Provider<PermissionCheckerImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public PermissionChecker get() {
        // The implementation is fetched anew each time, and this class holds no cached checker.
        return providePermissionChecker(this.module, this.provider.get());
    }

    public static PermissionCheckerFactory create(ServiceModule module, Provider<PermissionCheckerImpl> provider) {
        return new PermissionCheckerFactory(module, provider);
    }

    public static PermissionChecker providePermissionChecker(ServiceModule module, PermissionCheckerImpl permissionCheckerImpl) {
        // A null from the module raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.providePermissionChecker(permissionCheckerImpl));
    }
}

/*
 * Supplies Core by handing a CoreImpl from its provider to ServiceModule and returning the
 * module's result after a null check.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.Core;
import com.cyvaren.mobile.sdk._internal.impl.CoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreFactory implements Factory<Core> {
    private final ServiceModule module;
    private final Provider<CoreImpl> provider;

    public CoreFactory(ServiceModule module, Provider<CoreImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Core get() {
        // Each call repeats the provider lookup and the module call, and nothing is cached here.
        return provideCore(this.module, this.provider.get());
    }

    public static CoreFactory create(ServiceModule module, Provider<CoreImpl> provider) {
        return new CoreFactory(module, provider);
    }

    public static Core provideCore(ServiceModule module, CoreImpl coreImpl) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideCore(coreImpl));
    }
}

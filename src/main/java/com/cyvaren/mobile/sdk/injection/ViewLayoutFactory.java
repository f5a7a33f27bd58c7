/*
 * Supplies the ViewLayout interface by handing a ViewLayoutImpl from its provider to ServiceModule
 * and returning the module's result after a null check.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewLayoutImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewLayoutFactory implements Factory<ViewLayout> {
    private final ServiceModule module;
    private final Provider<ViewLayoutImpl> provider;

    public ViewLayoutFactory(ServiceModule module, Provider<ViewLayoutImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ViewLayout get() {
        // Nothing is cached in this factory, so each request repeats the provider lookup and the
        // module call.
        return provideViewLayout(this.module, this.provider.get());
    }

    public static ViewLayoutFactory create(ServiceModule module, Provider<ViewLayoutImpl> provider) {
        return new ViewLayoutFactory(module, provider);
    }

    public static ViewLayout provideViewLayout(ServiceModule module, ViewLayoutImpl viewLayoutImpl) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideViewLayout(viewLayoutImpl));
    }
}

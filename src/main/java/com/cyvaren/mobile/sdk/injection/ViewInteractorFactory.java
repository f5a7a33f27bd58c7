/*
 * Binds ViewInteractor for injection by routing a ViewInteractorImpl from its provider through
 * ServiceModule and null-checking the result.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewInteractorImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewInteractorFactory implements Factory<ViewInteractor> {
    private final ServiceModule module;
    private final Provider<ViewInteractorImpl> provider;

    public ViewInteractorFactory(ServiceModule module, Provider<ViewInteractorImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ViewInteractor get() {
        // get() and the static method share one path, so a direct call to provideViewInteractor
        // behaves the same except that it skips the provider.
        return provideViewInteractor(this.module, this.provider.get());
    }

    public static ViewInteractorFactory create(ServiceModule module, Provider<ViewInteractorImpl> provider) {
        return new ViewInteractorFactory(module, provider);
    }

    public static ViewInteractor provideViewInteractor(ServiceModule module, ViewInteractorImpl viewInteractorImpl) {
        // A NullPointerException here means the module returned null.
        return Preconditions.checkNotNullFromProvides(module.provideViewInteractor(viewInteractorImpl));
    }
}

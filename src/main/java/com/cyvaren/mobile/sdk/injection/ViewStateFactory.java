/*
 * Supplies the ViewState interface by passing a ViewStateImpl from its provider through
 * ServiceModule and returning the null-checked result.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewStateImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewStateFactory implements Factory<ViewState> {
    private final ServiceModule module;
    private final Provider<ViewStateImpl> provider;

    public ViewStateFactory(ServiceModule module, Provider<ViewStateImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ViewState get() {
        // Each call fetches the implementation again, so whether consumers share state depends on
        // the provider's scope.
        return provideViewState(this.module, this.provider.get());
    }

    public static ViewStateFactory create(ServiceModule module, Provider<ViewStateImpl> provider) {
        return new ViewStateFactory(module, provider);
    }

    public static ViewState provideViewState(ServiceModule module, ViewStateImpl viewStateImpl) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideViewState(viewStateImpl));
    }
}

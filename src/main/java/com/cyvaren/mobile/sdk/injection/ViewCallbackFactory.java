/*
 * Supplies the ViewCallback interface by passing a ViewCallbackImpl from its provider into
 * ServiceModule and returning the non-null result.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.ViewCallbackImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewCallbackFactory implements Factory<ViewCallback> {
    private final ServiceModule module;
    /**
     * Only used inside get(), so the implementation is requested when a ViewCallback is needed,
     * not when this factory is built.
     */
    private final Provider<ViewCallbackImpl> provider;

    public ViewCallbackFactory(ServiceModule module, Provider<ViewCallbackImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ViewCallback get() {
        return provideViewCallback(this.module, this.provider.get());
    }

    public static ViewCallbackFactory create(ServiceModule module, Provider<ViewCallbackImpl> provider) {
        return new ViewCallbackFactory(module, provider);
    }

    public static ViewCallback provideViewCallback(ServiceModule module, ViewCallbackImpl viewCallbackImpl) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideViewCallback(viewCallbackImpl));
    }
}

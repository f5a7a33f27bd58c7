/*
 * Provides the ViewHolder interface: a ViewHolderImpl from its provider is handed to
 * ServiceModule, and the module's result is returned after a null check.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewHolderImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewHolderFactory implements Factory<ViewHolder> {
    private final ServiceModule module;
    private final Provider<ViewHolderImpl> provider;

    public ViewHolderFactory(ServiceModule module, Provider<ViewHolderImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ViewHolder get() {
        // Each call goes back to the provider, so reuse of one holder depends on that provider's
        // scope.
        return provideViewHolder(this.module, this.provider.get());
    }

    public static ViewHolderFactory create(ServiceModule module, Provider<ViewHolderImpl> provider) {
        return new ViewHolderFactory(module, provider);
    }

    public static ViewHolder provideViewHolder(ServiceModule module, ViewHolderImpl viewHolderImpl) {
        // A null from the module stops here with NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideViewHolder(viewHolderImpl));
    }
}

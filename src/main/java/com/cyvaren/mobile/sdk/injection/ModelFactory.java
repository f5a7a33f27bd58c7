/*
 * Provides the Model interface by taking a ModelImpl from its provider, passing it to
 * ServiceModule and returning the null-checked result.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.Model;
import com.cyvaren.mobile.sdk._internal.impl.ModelImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelFactory implements Factory<Model> {
    private final ServiceModule module;
    /**
     * Read only inside get(), so a ModelImpl is not requested until a Model is.
     */
    private final Provider<ModelImpl> provider;

    public ModelFactory(ServiceModule module, Provider<ModelImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Model get() {
        return provideModel(this.module, this.provider.get());
    }

    public static ModelFactory create(ServiceModule module, Provider<ModelImpl> provider) {
        return new ModelFactory(module, provider);
    }

    public static Model provideModel(ServiceModule module, ModelImpl modelImpl) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideModel(modelImpl));
    }
}

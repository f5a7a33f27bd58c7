/*
 * Yields an IdClassifier by feeding an IdClassifierImpl from its provider to the module's
 * provideIdClassifier. Every get or createResult call fetches the implementation again, and the
 * static provideResult performs the module call and the null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classification.IdClassifier;
import com.cyvaren.mobile.sdk.classificationimpl.IdClassifierImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdClassifierResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<IdClassifierImpl> classifierProvider;

    public IdClassifierResultFactory(ExtractionModule module, Provider<IdClassifierImpl> classifierProvider) {
        this.module = module;
        this.classifierProvider = classifierProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    /**
     * Typed counterpart of get; use it when the IdClassifier type is needed without a cast.
     */
    public IdClassifier createResult() {
        return provideResult(module, classifierProvider.get());
    }

    public static IdClassifierResultFactory create(ExtractionModule module, Provider<IdClassifierImpl> classifierProvider) {
        return new IdClassifierResultFactory(module, classifierProvider);
    }

    public static IdClassifier provideResult(ExtractionModule instance, IdClassifierImpl classifier) {
        // Throws NullPointerException if the module returns null for the given implementation.
        return Preconditions.checkNotNullFromProvides(instance.provideIdClassifier(classifier));
    }
}

/*
 * Produces a Classifier by passing a ClassifierImpl from its provider through the module's
 * provideClassifier. get delegates to createResult, which fetches a fresh input on each call and
 * hands it to the static provideResult.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classification.Classifier;
import com.cyvaren.mobile.sdk.classificationimpl.ClassifierImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassifierResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<ClassifierImpl> classifierProvider;

    public ClassifierResultFactory(ExtractionModule module, Provider<ClassifierImpl> classifierProvider) {
        this.module = module;
        this.classifierProvider = classifierProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    /**
     * get returns Object because the factory implements the raw Factory type; callers that need
     * the Classifier type call this method directly.
     */
    public Classifier createResult() {
        return provideResult(module, classifierProvider.get());
    }

    public static ClassifierResultFactory create(ExtractionModule module, Provider<ClassifierImpl> classifierProvider) {
        return new ClassifierResultFactory(module, classifierProvider);
    }

    public static Classifier provideResult(ExtractionModule instance, ClassifierImpl classifier) {
        // A null from the module surfaces here as a NullPointerException instead of a null
        // Classifier.
        return Preconditions.checkNotNullFromProvides(instance.provideClassifier(classifier));
    }
}

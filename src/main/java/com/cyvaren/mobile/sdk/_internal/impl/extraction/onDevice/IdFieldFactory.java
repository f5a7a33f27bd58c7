/*
 * Supplies an IdField by giving an OnDeviceIdField from its provider to the module's
 * provideIdField. Each get or createResult call repeats the provider lookup and the module call,
 * because the factory stores no result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdField;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdFieldFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<OnDeviceIdField> idFieldProvider;

    public IdFieldFactory(ExtractionModule module, Provider<OnDeviceIdField> idFieldProvider) {
        this.module = module;
        this.idFieldProvider = idFieldProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdField createResult() {
        return provideResult(module, idFieldProvider.get());
    }

    public static IdFieldFactory create(ExtractionModule module, Provider<OnDeviceIdField> idFieldProvider) {
        return new IdFieldFactory(module, idFieldProvider);
    }

    public static IdField provideResult(ExtractionModule instance, OnDeviceIdField idField) {
        // checkNotNullFromProvides throws NullPointerException when provideIdField returns null,
        // so a returned IdField is non-null.
        return Preconditions.checkNotNullFromProvides(instance.provideIdField(idField));
    }
}

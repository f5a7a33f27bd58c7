/*
 * Supplies IdData by passing an OnDeviceIdData from its provider through the module's
 * provideIdData. get forwards to createResult, which fetches a value on every call and hands it to
 * the static provideResult.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdDataFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<OnDeviceIdData> idDataProvider;

    public IdDataFactory(ExtractionModule module, Provider<OnDeviceIdData> idDataProvider) {
        this.module = module;
        this.idDataProvider = idDataProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdData createResult() {
        return provideResult(module, idDataProvider.get());
    }

    public static IdDataFactory create(ExtractionModule module, Provider<OnDeviceIdData> idDataProvider) {
        return new IdDataFactory(module, idDataProvider);
    }

    public static IdData provideResult(ExtractionModule instance, OnDeviceIdData idData) {
        // The module's return value is checked before it is handed back; a null becomes a
        // NullPointerException at this point.
        return Preconditions.checkNotNullFromProvides(instance.provideIdData(idData));
    }
}

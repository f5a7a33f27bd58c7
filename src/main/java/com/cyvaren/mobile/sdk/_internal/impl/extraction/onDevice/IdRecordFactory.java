/*
 * Produces an IdRecord by routing an OnDeviceIdRecord from its provider through the module's
 * provideIdRecord. get delegates to createResult, and the static provideResult makes the module
 * call and checks the result for null.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdRecord;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdRecordFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<OnDeviceIdRecord> idRecordProvider;

    public IdRecordFactory(ExtractionModule module, Provider<OnDeviceIdRecord> idRecordProvider) {
        this.module = module;
        this.idRecordProvider = idRecordProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdRecord createResult() {
        return provideResult(module, idRecordProvider.get());
    }

    public static IdRecordFactory create(ExtractionModule module, Provider<OnDeviceIdRecord> idRecordProvider) {
        return new IdRecordFactory(module, idRecordProvider);
    }

    public static IdRecord provideResult(ExtractionModule instance, OnDeviceIdRecord idRecord) {
        // Fails fast with NullPointerException if the module returns null, so the problem shows
        // here rather than later in the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideIdRecord(idRecord));
    }
}

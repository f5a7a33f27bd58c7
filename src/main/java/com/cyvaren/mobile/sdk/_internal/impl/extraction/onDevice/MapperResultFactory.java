/*
 * Exposes a MapperExtractor as an IdExtractor through the module's provideMapperExtractor. Each
 * get or createResult call takes a mapper from its provider and hands it to the static
 * provideResult.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.MapperExtractor;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapperResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<MapperExtractor> mapperProvider;

    public MapperResultFactory(ExtractionModule module, Provider<MapperExtractor> mapperProvider) {
        this.module = module;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdExtractor createResult() {
        return provideResult(module, mapperProvider.get());
    }

    public static MapperResultFactory create(ExtractionModule module, Provider<MapperExtractor> mapperProvider) {
        return new MapperResultFactory(module, mapperProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, MapperExtractor mapper) {
        // The module's result is returned unchanged unless it is null, in which case
        // checkNotNullFromProvides throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideMapperExtractor(mapper));
    }
}

/*
 * Assembles an ExtractionEngine from three inputs: an EngineBackend, an IdExtractionConfig and an
 * ExtractionContext. All three go to the held module's provideExtractionEngine. createEngine draws
 * each input from its provider in the order backend, config, context, then delegates to the static
 * provideEngine. provideEngine rejects a null engine. get simply forwards to createEngine, and the
 * factory keeps no engine between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.ExtractionContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionConfig;
import com.cyvaren.mobile.sdk.backend.EngineBackend;
import com.cyvaren.mobile.sdk.engine.ExtractionEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractionEngineFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<EngineBackend> backendProvider;

    private final Provider<IdExtractionConfig> configProvider;

    private final Provider<ExtractionContext> contextProvider;

    public ExtractionEngineFactory(ExtractionModule module, Provider<EngineBackend> backendProvider, Provider<IdExtractionConfig> configProvider, Provider<ExtractionContext> contextProvider) {
        this.module = module;
        this.backendProvider = backendProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Returns Object to meet the raw Factory contract; createEngine gives the same value with
        // the ExtractionEngine type.
        return createEngine();
    }

    public ExtractionEngine createEngine() {
        // Each provider is called once per invocation. If any provider throws, the module is never
        // reached and no engine is built.
        return provideEngine(module, backendProvider.get(), configProvider.get(), contextProvider.get());
    }

    public static ExtractionEngineFactory create(ExtractionModule module, Provider<EngineBackend> backendProvider, Provider<IdExtractionConfig> configProvider, Provider<ExtractionContext> contextProvider) {
        return new ExtractionEngineFactory(module, backendProvider, configProvider, contextProvider);
    }

    public static ExtractionEngine provideEngine(ExtractionModule instance, EngineBackend backend, IdExtractionConfig config, ExtractionContext context) {
        // Throws NullPointerException when provideExtractionEngine returns null; otherwise it
        // returns the module's engine as is. Tests or other wiring can call it directly with
        // ready-made inputs.
        return Preconditions.checkNotNullFromProvides(instance.provideExtractionEngine(backend, config, context));
    }
}

/*
 * Holds one of two setups: an on-device engine config alone, or a backend with its ID extraction
 * config and context. Both public constructors delegate to the private one.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk._internal.ExtractionContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionConfig;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceEngineConfig;
import com.cyvaren.mobile.sdk.backend.EngineBackend;

/**
 * Built by ExtractionModule.provideExtractionEngine, either from an engine config or from a
 * backend with its config and context.
 */
public class ExtractionEngine {
    /**
     * Null when built from a backend.
     */
    private final OnDeviceEngineConfig engineConfig;
    /**
     * Null, like config and context, when built from an engine config.
     */
    private final EngineBackend backend;
    private final IdExtractionConfig config;
    private final ExtractionContext context;

    public ExtractionEngine(OnDeviceEngineConfig engineConfig) {
        this(engineConfig, null, null, null);
    }

    public ExtractionEngine(EngineBackend backend, IdExtractionConfig config, ExtractionContext context) {
        this(null, backend, config, context);
    }

    /**
     * The only place the fields are set; the form that was not chosen gets null for its fields.
     */
    private ExtractionEngine(OnDeviceEngineConfig engineConfig, EngineBackend backend, IdExtractionConfig config, ExtractionContext context) {
        this.engineConfig = engineConfig;
        this.backend = backend;
        this.config = config;
        this.context = context;
    }
}

/*
 * Turns a ScannerExtractor from its provider into an IdExtractor by calling the module's
 * provideScannerExtractor. get delegates to createResult, which re-queries the provider on every
 * call before invoking the static provideResult.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.input.ScannerExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScannerResultFactory implements Factory {
    private final ExtractionModule module;

    private final Provider<ScannerExtractor> scannerProvider;

    public ScannerResultFactory(ExtractionModule module, Provider<ScannerExtractor> scannerProvider) {
        this.module = module;
        this.scannerProvider = scannerProvider;
    }

    @Override
    public Object get() {
        return createResult();
    }

    public IdExtractor createResult() {
        return provideResult(module, scannerProvider.get());
    }

    public static ScannerResultFactory create(ExtractionModule module, Provider<ScannerExtractor> scannerProvider) {
        return new ScannerResultFactory(module, scannerProvider);
    }

    public static IdExtractor provideResult(ExtractionModule instance, ScannerExtractor scanner) {
        // checkNotNullFromProvides throws NullPointerException if provideScannerExtractor returns
        // null, so callers can rely on a non-null extractor.
        return Preconditions.checkNotNullFromProvides(instance.provideScannerExtractor(scanner));
    }
}

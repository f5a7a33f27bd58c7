/*
 * Dagger factory for IJsonExactionHelper. It hands a KtaJsonExactionHelper, taken from its
 * provider, to CheckCaptureModule.getIJsonExactionHelperKta and returns what that method gives
 * back.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIJsonExactionHelperKtaFactory implements Factory<IJsonExactionHelper> {
    private final CheckCaptureModule module;
    private final Provider<KtaJsonExactionHelper> ktaJsonExactionHelperProvider;

    public CheckCaptureModule_GetIJsonExactionHelperKtaFactory(CheckCaptureModule module,
                                                               Provider<KtaJsonExactionHelper> ktaJsonExactionHelperProvider) {
        this.module = module;
        this.ktaJsonExactionHelperProvider = ktaJsonExactionHelperProvider;
    }

    @Override
    public IJsonExactionHelper get() {
        // The helper is requested from the provider on each call, so whether callers share one
        // instance depends on the provider's binding, not on this class.
        return getIJsonExactionHelperKta(module, ktaJsonExactionHelperProvider.get());
    }

    /**
     * Stores the module and provider without calling either.
     */
    public static CheckCaptureModule_GetIJsonExactionHelperKtaFactory create(CheckCaptureModule module,
                                                      Provider<KtaJsonExactionHelper> ktaJsonExactionHelperProvider) {
        return new CheckCaptureModule_GetIJsonExactionHelperKtaFactory(module, ktaJsonExactionHelperProvider);
    }

    public static IJsonExactionHelper getIJsonExactionHelperKta(CheckCaptureModule instance,
                                                                KtaJsonExactionHelper jsonExtractionHelper) {
        // The module result is checked by checkNotNullFromProvides, which throws
        // NullPointerException on null, so a null helper never reaches the injection site.
        return Preconditions.checkNotNullFromProvides(instance.getIJsonExactionHelperKta(jsonExtractionHelper));
    }
}

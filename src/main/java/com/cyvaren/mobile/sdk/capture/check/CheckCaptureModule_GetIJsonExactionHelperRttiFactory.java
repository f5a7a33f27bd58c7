/*
 * Dagger factory for IJsonExactionHelper. It passes a RttiJsonExactionHelper from its provider to
 * CheckCaptureModule.getIJsonExactionHelperRtti and returns the module's result.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIJsonExactionHelperRttiFactory implements Factory<IJsonExactionHelper> {
    private final CheckCaptureModule module;
    private final Provider<RttiJsonExactionHelper> rttiJsonExactionHelperProvider;

    public CheckCaptureModule_GetIJsonExactionHelperRttiFactory(CheckCaptureModule module,
                                                                Provider<RttiJsonExactionHelper> rttiJsonExactionHelperProvider) {
        this.module = module;
        this.rttiJsonExactionHelperProvider = rttiJsonExactionHelperProvider;
    }

    @Override
    public IJsonExactionHelper get() {
        // Every call asks the provider for a helper and invokes the module again; this factory
        // keeps no state beyond its two references.
        return getIJsonExactionHelperRtti(module, rttiJsonExactionHelperProvider.get());
    }

    /**
     * Only keeps the given module and provider; the helper is not created until get().
     */
    public static CheckCaptureModule_GetIJsonExactionHelperRttiFactory create(CheckCaptureModule module,
                                                      Provider<RttiJsonExactionHelper> rttiJsonExactionHelperProvider) {
        return new CheckCaptureModule_GetIJsonExactionHelperRttiFactory(module, rttiJsonExactionHelperProvider);
    }

    public static IJsonExactionHelper getIJsonExactionHelperRtti(CheckCaptureModule instance,
                                                                 RttiJsonExactionHelper jsonExactionHelper) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
        // null helper is never handed to callers.
        return Preconditions.checkNotNullFromProvides(instance.getIJsonExactionHelperRtti(jsonExactionHelper));
    }
}

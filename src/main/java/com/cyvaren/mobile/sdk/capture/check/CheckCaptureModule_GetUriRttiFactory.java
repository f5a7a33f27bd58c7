/*
 * Supplies the string returned by CheckCaptureModule.getUriRtti as a Factory<String>. Both get()
 * and the static getUriRtti call that module method, so instance and static callers share one
 * lookup.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetUriRttiFactory implements Factory<String> {
    private final CheckCaptureModule module;

    public CheckCaptureModule_GetUriRttiFactory(CheckCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return getUriRtti(module);
    }

    public static CheckCaptureModule_GetUriRttiFactory create(CheckCaptureModule module) {
        return new CheckCaptureModule_GetUriRttiFactory(module);
    }

    public static String getUriRtti(CheckCaptureModule instance) {
        // A null from the module makes checkNotNullFromProvides throw here, so callers never
        // receive a null string.
        return Preconditions.checkNotNullFromProvides(instance.getUriRtti());
    }
}

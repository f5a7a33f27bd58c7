/*
 * Supplies the string returned by CheckCaptureModule.getUriKta as a Factory<String>. Both get()
 * and the static getUriKta call that module method, so instance and static callers share one
 * lookup.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetUriKtaFactory implements Factory<String> {
    private final CheckCaptureModule module;

    public CheckCaptureModule_GetUriKtaFactory(CheckCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return getUriKta(module);
    }

    public static CheckCaptureModule_GetUriKtaFactory create(CheckCaptureModule module) {
        return new CheckCaptureModule_GetUriKtaFactory(module);
    }

    public static String getUriKta(CheckCaptureModule instance) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // missing value fails at injection time instead of later.
        return Preconditions.checkNotNullFromProvides(instance.getUriKta());
    }
}

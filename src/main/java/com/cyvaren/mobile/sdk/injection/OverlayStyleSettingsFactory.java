/*
 * Supplies OverlayStyleSettings for injection. Each get() obtains an OverlayStyleSettingsImpl,
 * passes it to ServiceModule and returns the module's value after rejecting null.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlayStyleSettingsImpl;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyleSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OverlayStyleSettingsFactory implements Factory<OverlayStyleSettings> {
    private final ServiceModule module;
    /**
     * Provider of the implementation. Whether settings are shared between consumers depends on its
     * scope, since this factory keeps no instance.
     */
    private final Provider<OverlayStyleSettingsImpl> provider;

    public OverlayStyleSettingsFactory(ServiceModule module, Provider<OverlayStyleSettingsImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public OverlayStyleSettings get() {
        return provideOverlayStyleSettings(module, provider.get());
    }

    public static OverlayStyleSettingsFactory create(ServiceModule module, Provider<OverlayStyleSettingsImpl> provider) {
        return new OverlayStyleSettingsFactory(module, provider);
    }

    public static OverlayStyleSettings provideOverlayStyleSettings(ServiceModule module, OverlayStyleSettingsImpl settingsImpl) {
        // NullPointerException is thrown here when the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideOverlayStyleSettings(settingsImpl));
    }
}

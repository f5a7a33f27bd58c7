/*
 * Supplies ILicenseOverlayView by obtaining a LicenseOverlayView from its provider and passing it
 * through ServiceModule's provideLicenseOverlayView, then checking the result for null.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LicenseOverlayFactory implements Factory<ILicenseOverlayView> {
    private final ServiceModule module;
    private final Provider<LicenseOverlayView> provider;

    public LicenseOverlayFactory(ServiceModule module, Provider<LicenseOverlayView> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ILicenseOverlayView get() {
        // Calls the static method, whose name differs from the module's provideLicenseOverlayView,
        // so a search for one name will not find the other.
        return provideLicenseOverlay(module, provider.get());
    }

    public static LicenseOverlayFactory create(ServiceModule module, Provider<LicenseOverlayView> provider) {
        return new LicenseOverlayFactory(module, provider);
    }

    public static ILicenseOverlayView provideLicenseOverlay(ServiceModule module, LicenseOverlayView licenseOverlayView) {
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideLicenseOverlayView(licenseOverlayView));
    }
}

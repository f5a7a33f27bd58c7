/*
 * Fills in the overlay dependencies of an already built LicenseOverlayView. injectMembers pulls
 * one value from each of six providers and hands it to the matching OverlayViewInjector method:
 * style, config, theme, colors, animation, resources. It has no Context provider because it never
 * constructs the view. The providers are held from construction and resolved again on each
 * injectMembers call.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlayViewInjector;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimation;
import com.cyvaren.mobile.sdk._internal.view.OverlayColors;
import com.cyvaren.mobile.sdk._internal.view.OverlayConfig;
import com.cyvaren.mobile.sdk._internal.view.OverlayResources;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyle;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LicenseOverlayView_MembersInjector
    implements MembersInjector<LicenseOverlayView>
{
    private final Provider<OverlayStyle> styleProvider;
    private final Provider<OverlayConfig> configProvider;
    private final Provider<OverlayTheme> themeProvider;
    private final Provider<OverlayColors> colorProvider;
    private final Provider<OverlayAnimation> animationProvider;
    private final Provider<OverlayResources> resourceProvider;

    /**
     * Keeps the providers unresolved; values are fetched only when injectMembers runs.
     */
    public LicenseOverlayView_MembersInjector(final Provider<OverlayStyle> styleProvider,
                                              final Provider<OverlayConfig> configProvider,
                                              final Provider<OverlayTheme> themeProvider,
                                              final Provider<OverlayColors> colorProvider,
                                              final Provider<OverlayAnimation> animationProvider,
                                              final Provider<OverlayResources> resourceProvider)
    {
        this.styleProvider = styleProvider;
        this.configProvider = configProvider;
        this.themeProvider = themeProvider;
        this.colorProvider = colorProvider;
        this.animationProvider = animationProvider;
        this.resourceProvider = resourceProvider;
    }

    /**
     * Returns the instance typed as the MembersInjector interface, so callers depend only on
     * injectMembers.
     */
    public static MembersInjector<LicenseOverlayView> create(final Provider<OverlayStyle> styleProvider,
                                                             final Provider<OverlayConfig> configProvider,
                                                             final Provider<OverlayTheme> themeProvider,
                                                             final Provider<OverlayColors> colorProvider,
                                                             final Provider<OverlayAnimation> animationProvider,
                                                             final Provider<OverlayResources> resourceProvider)
    {
        return new LicenseOverlayView_MembersInjector(styleProvider, configProvider, themeProvider, colorProvider, animationProvider, resourceProvider);
    }

    /**
     * Runs the same six injections as the factory's get(), but on a view built elsewhere. Calling
     * it twice on one view resolves every provider again and overwrites the earlier values.
     */
    @Override
    public void injectMembers(final LicenseOverlayView instance) {
        OverlayViewInjector.injectStyle(instance, this.styleProvider.get() );
        OverlayViewInjector.injectConfig(instance, this.configProvider.get() );
        OverlayViewInjector.injectTheme(instance, this.themeProvider.get() );
        OverlayViewInjector.injectColors(instance, this.colorProvider.get() );
        OverlayViewInjector.injectAnimation(instance, this.animationProvider.get() );
        OverlayViewInjector.injectResources(instance, this.resourceProvider.get() );
    }
}

/*
 * Builds LicenseOverlayView instances for Dagger. get() constructs the view from a provided
 * Context, then pushes style, config, theme, colors, animation and resources into it through
 * OverlayViewInjector. The seven providers are captured once at construction and queried again on
 * every get(), so whether successive views share dependency objects depends on how those providers
 * are bound. The six injection calls match LicenseOverlayView_MembersInjector.injectMembers one
 * for one and in the same order, so both paths leave a view holding the same kinds of values.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlayViewInjector;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimation;
import com.cyvaren.mobile.sdk._internal.view.OverlayColors;
import com.cyvaren.mobile.sdk._internal.view.OverlayConfig;
import com.cyvaren.mobile.sdk._internal.view.OverlayResources;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyle;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseOverlayView_Factory
    implements Factory<LicenseOverlayView>
{
    /**
     * Supplies the only constructor argument of the view; the other six providers feed injection
     * that happens after construction.
     */
    private final Provider<Context> contextProvider;
    private final Provider<OverlayStyle> styleProvider;
    private final Provider<OverlayConfig> configProvider;
    private final Provider<OverlayTheme> themeProvider;
    private final Provider<OverlayColors> colorProvider;
    private final Provider<OverlayAnimation> animationProvider;
    private final Provider<OverlayResources> resourceProvider;

    /**
     * Only stores the providers; none is resolved here, so building the factory asks nothing of
     * the dependency graph until get() runs.
     */
    public LicenseOverlayView_Factory(final Provider<Context> contextProvider,
                                      final Provider<OverlayStyle> styleProvider,
                                      final Provider<OverlayConfig> configProvider,
                                      final Provider<OverlayTheme> themeProvider,
                                      final Provider<OverlayColors> colorProvider,
                                      final Provider<OverlayAnimation> animationProvider,
                                      final Provider<OverlayResources> resourceProvider)
    {
        this.contextProvider = contextProvider;
        this.styleProvider = styleProvider;
        this.configProvider = configProvider;
        this.themeProvider = themeProvider;
        this.colorProvider = colorProvider;
        this.animationProvider = animationProvider;
        this.resourceProvider = resourceProvider;
    }

    /**
     * Each call resolves all seven providers once and returns a new view. The view is constructed
     * before any injection, so its constructor runs without the six injected values.
     */
    @Override
    public LicenseOverlayView get() {
        final LicenseOverlayView instance = newInstance(this.contextProvider.get() );
        OverlayViewInjector.injectStyle(instance, this.styleProvider.get() );
        OverlayViewInjector.injectConfig(instance, this.configProvider.get() );
        OverlayViewInjector.injectTheme(instance, this.themeProvider.get() );
        OverlayViewInjector.injectColors(instance, this.colorProvider.get() );
        OverlayViewInjector.injectAnimation(instance, this.animationProvider.get() );
        OverlayViewInjector.injectResources(instance, this.resourceProvider.get() );
        return instance;
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static LicenseOverlayView_Factory create(final Provider<Context> contextProvider,
                                                    final Provider<OverlayStyle> styleProvider,
                                                    final Provider<OverlayConfig> configProvider,
                                                    final Provider<OverlayTheme> themeProvider,
                                                    final Provider<OverlayColors> colorProvider,
                                                    final Provider<OverlayAnimation> animationProvider,
                                                    final Provider<OverlayResources> resourceProvider)
    {
        return new LicenseOverlayView_Factory(contextProvider, styleProvider, configProvider, themeProvider, colorProvider, animationProvider, resourceProvider);
    }

    /**
     * Creates a bare view with nothing injected. A caller using this directly must apply the six
     * OverlayViewInjector calls itself, as get() does, for the view to receive its style, config
     * and the rest.
     */
    public static LicenseOverlayView newInstance(final Context context) {
        return new LicenseOverlayView(context);
    }
}

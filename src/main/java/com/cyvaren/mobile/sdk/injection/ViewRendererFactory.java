/*
 * Provides ViewRenderer backed by a CaptureMessageView. The provider supplies the view,
 * ServiceModule exposes it as a ViewRenderer, and a null result is rejected.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.CaptureMessageView;
import com.cyvaren.mobile.sdk._internal.view.ViewRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewRendererFactory implements Factory<ViewRenderer> {
    private final ServiceModule module;
    /**
     * Supplies CaptureMessageView rather than a class named after ViewRenderer, so the renderer
     * binding depends on that view type.
     */
    private final Provider<CaptureMessageView> provider;

    public ViewRendererFactory(ServiceModule module, Provider<CaptureMessageView> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ViewRenderer get() {
        return provideViewRenderer(this.module, this.provider.get());
    }

    public static ViewRendererFactory create(ServiceModule module, Provider<CaptureMessageView> provider) {
        return new ViewRendererFactory(module, provider);
    }

    public static ViewRenderer provideViewRenderer(ServiceModule module, CaptureMessageView captureMessageView) {
        // A null from the module raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideViewRenderer(captureMessageView));
    }
}

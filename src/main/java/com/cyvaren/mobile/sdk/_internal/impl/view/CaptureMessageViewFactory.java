/*
 * Builds CaptureMessageView instances for Dagger. Each get creates a new view from the current
 * Context, then sets its boundsProvider and layoutRenderer fields through the members injector's
 * static setters. No instance is cached, so every call returns a fresh view and queries all three
 * providers again.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.view.BoundsProvider;
import com.cyvaren.mobile.sdk._internal.view.LayoutRenderer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureMessageViewFactory implements Factory<CaptureMessageView> {
  private final Provider<Context> contextProvider;

  private final Provider<BoundsProvider> boundsProvider;

  private final Provider<LayoutRenderer> layoutRendererProvider;

  @Override
  public CaptureMessageView get() {
    return provideInstance();
  }

  public CaptureMessageViewFactory(Provider<Context> contextProvider,
      Provider<BoundsProvider> boundsProvider, Provider<LayoutRenderer> layoutRendererProvider) {
    this.contextProvider = contextProvider;
    this.boundsProvider = boundsProvider;
    this.layoutRendererProvider = layoutRendererProvider;
  }

  public CaptureMessageView provideInstance() {
    CaptureMessageView instance = newInstance(contextProvider.get());
    // Both fields are written only after the constructor returns, so they are still null inside
    // CaptureMessageView's constructor. setBounds and draw need both fields set.
    CaptureMessageViewMembersInjector.injectBoundsProvider(instance, boundsProvider.get());
    CaptureMessageViewMembersInjector.injectLayoutRenderer(instance, layoutRendererProvider.get());
    return instance;
  }

  public static CaptureMessageViewFactory create(Provider<Context> contextProvider,
      Provider<BoundsProvider> boundsProvider, Provider<LayoutRenderer> layoutRendererProvider) {
    return new CaptureMessageViewFactory(contextProvider, boundsProvider, layoutRendererProvider);
  }

  /**
   * Returns a view with neither field injected, so a caller must set both before calling setBounds
   * or draw.
   */
  public static CaptureMessageView newInstance(Context context) {
    return new CaptureMessageView(context);
  }
}

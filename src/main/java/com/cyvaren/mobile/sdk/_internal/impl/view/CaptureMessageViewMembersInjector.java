/*
 * Fills the two @Inject fields of a CaptureMessageView that already exists. injectMembers pulls a
 * BoundsProvider and a LayoutRenderer from its providers and writes them straight into the
 * package-visible fields. CaptureMessageViewFactory calls the same static setters right after it
 * constructs the view.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.BoundsProvider;
import com.cyvaren.mobile.sdk._internal.view.LayoutRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureMessageViewMembersInjector implements MembersInjector<CaptureMessageView> {
  private final Provider<BoundsProvider> boundsProvider;

  private final Provider<LayoutRenderer> layoutRendererProvider;

  @Override
  public void injectMembers(CaptureMessageView instance) {
    injectFields(instance);
  }

  public CaptureMessageViewMembersInjector(Provider<BoundsProvider> boundsProvider,
      Provider<LayoutRenderer> layoutRendererProvider) {
    this.boundsProvider = boundsProvider;
    this.layoutRendererProvider = layoutRendererProvider;
  }

  public static MembersInjector<CaptureMessageView> create(Provider<BoundsProvider> boundsProvider,
      Provider<LayoutRenderer> layoutRendererProvider) {
    return new CaptureMessageViewMembersInjector(boundsProvider, layoutRendererProvider);
  }

  /**
   * Each provider is queried at call time. If the second get throws, the bounds provider has
   * already been assigned and stays set.
   */
  public void injectFields(CaptureMessageView instance) {
    injectBoundsProvider(instance, boundsProvider.get());
    injectLayoutRenderer(instance, layoutRendererProvider.get());
  }

  public static void injectBoundsProvider(CaptureMessageView instance,
      BoundsProvider boundsProvider) {
    // Writing the field directly works only because the field is package-private and this class is
    // in the same package.
    instance.boundsProvider = boundsProvider;
  }

  public static void injectLayoutRenderer(CaptureMessageView instance,
      LayoutRenderer layoutRenderer) {
    instance.layoutRenderer = layoutRenderer;
  }
}

/*
 * Supplies CaptureController to the object graph. A CaptureControllerImpl from the held provider
 * is passed through ServiceModule.provideCaptureController and returned as the interface.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk.captureimpl.CaptureControllerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaptureControllerFactory implements Factory<CaptureController> {
  private final ServiceModule module;

  private final Provider<CaptureControllerImpl> provider;

  public CaptureControllerFactory(ServiceModule module, Provider<CaptureControllerImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CaptureController get() {
    // No caching happens here, and every call delegates to the provider. Whether callers share one
    // controller depends on that provider's scope.
    return createCaptureController();
  }

  public CaptureController createCaptureController() {
    return provideCaptureControllerInstance(module, provider.get());
  }

  public static CaptureControllerFactory newCaptureControllerFactory(ServiceModule module,
      Provider<CaptureControllerImpl> provider) {
    return new CaptureControllerFactory(module, provider);
  }

  public static CaptureController provideCaptureControllerInstance(ServiceModule module,
      CaptureControllerImpl captureControllerImpl) {
    // A null from the module method fails here with a NullPointerException, before any injection
    // site receives it.
    return Preconditions.checkNotNullFromProvides(module.provideCaptureController(captureControllerImpl));
  }
}

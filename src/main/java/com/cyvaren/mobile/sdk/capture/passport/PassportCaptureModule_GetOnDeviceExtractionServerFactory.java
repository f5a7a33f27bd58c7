/*
 * Supplies the on-device IExtractionServer to a Dagger graph. get() takes a
 * PassportOnDeviceExtractionServer from the stored provider and passes it to
 * PassportCaptureModule.getOnDeviceExtractionServer. The module's result is null-checked before it
 * is returned.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetOnDeviceExtractionServerFactory implements 
    Factory<IExtractionServer> {
  private final PassportCaptureModule module;

  private final Provider<PassportCaptureModule.PassportOnDeviceExtractionServer> serverProvider;

  public PassportCaptureModule_GetOnDeviceExtractionServerFactory(PassportCaptureModule module,
      Provider<PassportCaptureModule.PassportOnDeviceExtractionServer> serverProvider) {
    this.module = module;
    this.serverProvider = serverProvider;
  }

  @Override
  public IExtractionServer get() {
    // The provider is asked on every call, so this class keeps no server instance.
    return getOnDeviceExtractionServer(module, serverProvider.get());
  }

  public static PassportCaptureModule_GetOnDeviceExtractionServerFactory create(
      PassportCaptureModule module,
      Provider<PassportCaptureModule.PassportOnDeviceExtractionServer> serverProvider) {
    return new PassportCaptureModule_GetOnDeviceExtractionServerFactory(module, serverProvider);
  }

  /**
   * The parameter is typed Object and cast to PassportOnDeviceExtractionServer, so passing any
   * other type throws ClassCastException. A null module result throws NullPointerException.
   */
  public static IExtractionServer getOnDeviceExtractionServer(PassportCaptureModule instance,
      Object server) {
    return Preconditions.checkNotNullFromProvides(instance.getOnDeviceExtractionServer((PassportCaptureModule.PassportOnDeviceExtractionServer) server));
  }
}

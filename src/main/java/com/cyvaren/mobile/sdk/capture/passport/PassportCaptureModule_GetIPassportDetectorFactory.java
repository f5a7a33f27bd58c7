/*
 * Binds IPassportDetector for passport capture. get() obtains a concrete PassportDetector from the
 * provider and passes it to PassportCaptureModule.getIPassportDetector, whose return value is what
 * IPassportDetector injection sites receive.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.kmc.ken.engines.IPassportDetector;
import com.cyvaren.kmc.ken.engines.PassportDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIPassportDetectorFactory implements 
    Factory<IPassportDetector> {
  private final PassportCaptureModule module;

  private final Provider<PassportDetector> detectorProvider;

  public PassportCaptureModule_GetIPassportDetectorFactory(PassportCaptureModule module,
      Provider<PassportDetector> detectorProvider) {
    this.module = module;
    this.detectorProvider = detectorProvider;
  }

  @Override
  public IPassportDetector get() {
    // Resolves the detector provider on every call; this class stores no detector.
    return getIPassportDetector(module, detectorProvider.get());
  }

  public static PassportCaptureModule_GetIPassportDetectorFactory create(
      PassportCaptureModule module, Provider<PassportDetector> detectorProvider) {
    return new PassportCaptureModule_GetIPassportDetectorFactory(module, detectorProvider);
  }

  /**
   * A null returned by the module method triggers NullPointerException here.
   */
  public static IPassportDetector getIPassportDetector(PassportCaptureModule instance,
      PassportDetector detector) {
    return Preconditions.checkNotNullFromProvides(instance.getIPassportDetector(detector));
  }
}

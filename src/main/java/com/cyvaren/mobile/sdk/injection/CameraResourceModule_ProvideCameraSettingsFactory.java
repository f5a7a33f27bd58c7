/*
 * Supplies the CameraSettings binding from CameraResourceModule. createCameraSettings takes a
 * CameraSettingsSource from the provider and passes it to the module's provideCameraSettings,
 * which returns it as CameraSettings; a null result is rejected. Dagger calls get(), while create
 * and the static provideCameraSettings let a component build the factory or invoke the step
 * directly.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSettings;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSettingsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraResourceModule_ProvideCameraSettingsFactory implements Factory {
   private final CameraResourceModule module;
   private final Provider<CameraSettingsSource> cameraSettingsProvider;

   public CameraResourceModule_ProvideCameraSettingsFactory(CameraResourceModule module, Provider<CameraSettingsSource> cameraSettingsProvider) {
      this.module = module;
      this.cameraSettingsProvider = cameraSettingsProvider;
   }

   public CameraSettings createCameraSettings() {
      // The provider is looked up again on each call, so any reuse depends only on how the source
      // itself is scoped.
      return provideCameraSettings(this.module, this.cameraSettingsProvider.get());
   }

   public static CameraResourceModule_ProvideCameraSettingsFactory create(CameraResourceModule module, Provider<CameraSettingsSource> cameraSettingsProvider) {
      return new CameraResourceModule_ProvideCameraSettingsFactory(module, cameraSettingsProvider);
   }

   public static CameraSettings provideCameraSettings(CameraResourceModule module, CameraSettingsSource cameraSettings) {
      return Preconditions.checkNotNullFromProvides(module.provideCameraSettings(cameraSettings));
   }

   @Override
   public Object get() {
      return this.createCameraSettings();
   }
}

package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSettings;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSettingsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies CameraSettings through CameraResourceModule. The static provideCameraSettings lets a
 * caller that already holds a source skip the provider lookup but keep the null check.
 */
public final class CameraSettingsFactory2 implements Factory {
   private final CameraResourceModule module;
   private final Provider<CameraSettingsSource> cameraSettingsProvider;

   public CameraSettingsFactory2(CameraResourceModule module, Provider<CameraSettingsSource> cameraSettingsProvider) {
      this.module = module;
      this.cameraSettingsProvider = cameraSettingsProvider;
   }

   public CameraSettings createCameraSettings() {
      return provideCameraSettings(this.module, this.cameraSettingsProvider.get());
   }

   public static CameraSettingsFactory2 create(CameraResourceModule module, Provider<CameraSettingsSource> cameraSettingsProvider) {
      return new CameraSettingsFactory2(module, cameraSettingsProvider);
   }

   public static CameraSettings provideCameraSettings(CameraResourceModule module, CameraSettingsSource cameraSettings) {
      // Throws NullPointerException here if the module returns null.
      return Preconditions.checkNotNullFromProvides(module.provideCameraSettings(cameraSettings));
   }

   @Override
   public Object get() {
      return this.createCameraSettings();
   }
}

/*
 * Supplies the CameraDevice binding. On every request it pulls a CameraDeviceSource from its
 * provider and hands it to CameraResourceModule.provideCameraDevice, which returns the same object
 * typed as the CameraDevice interface. The static methods let a generated component create the
 * factory or call the provides step directly.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraDevice;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDeviceSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraDeviceFactory implements Factory {
   private final CameraResourceModule module;
   private final Provider<CameraDeviceSource> cameraDeviceProvider;

   public CameraDeviceFactory(CameraResourceModule module, Provider<CameraDeviceSource> cameraDeviceProvider) {
      this.module = module;
      this.cameraDeviceProvider = cameraDeviceProvider;
   }

   public CameraDevice createCameraDevice() {
      return provideCameraDevice(this.module, this.cameraDeviceProvider.get());
   }

   public static CameraDeviceFactory create(CameraResourceModule module, Provider<CameraDeviceSource> cameraDeviceProvider) {
      return new CameraDeviceFactory(module, cameraDeviceProvider);
   }

   public static CameraDevice provideCameraDevice(CameraResourceModule module, CameraDeviceSource cameraDevice) {
      // A null result from the module stops here with a NullPointerException instead of reaching
      // the injection site.
      return Preconditions.checkNotNullFromProvides(module.provideCameraDevice(cameraDevice));
   }

   @Override
   public Object get() {
      return this.createCameraDevice();
   }
}

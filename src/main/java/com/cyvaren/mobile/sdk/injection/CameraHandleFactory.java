/*
 * Supplies CameraHandle to the object graph. It takes a CameraSourceHandle from the held provider
 * and passes it to ServiceModule.provideCameraHandle, which returns that same object typed as
 * CameraHandle.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraHandle;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraHandleFactory implements Factory<CameraHandle> {
  private final ServiceModule module;

  /**
   * This provider serves the CameraSourceHandle binding, so the handle follows whatever camera
   * source ServiceModule selects for that binding.
   */
  private final Provider<CameraSourceHandle> provider;

  public CameraHandleFactory(ServiceModule module, Provider<CameraSourceHandle> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CameraHandle get() {
    return createCameraHandle();
  }

  public CameraHandle createCameraHandle() {
    return provideCameraHandleInstance(module, provider.get());
  }

  public static CameraHandleFactory newCameraHandleFactory(ServiceModule module,
      Provider<CameraSourceHandle> provider) {
    return new CameraHandleFactory(module, provider);
  }

  public static CameraHandle provideCameraHandleInstance(ServiceModule module, CameraSourceHandle cameraSourceHandle) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCameraHandle(cameraSourceHandle));
  }
}

/*
 * Supplies CameraSourceHandle to the object graph. get resolves all four candidate sources from
 * their providers and passes them to ServiceModule.provideCameraSourceHandle. That method picks
 * one of them from CameraSourceParametersHolder settings and creates the handle from it. Because
 * the choice is made inside the module, this factory never reads those settings itself.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.impl.camera.NativeCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoFileCameraSource;
import com.cyvaren.mobile.sdk.camerax.CameraXSourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraSourceHandleFactory implements Factory<CameraSourceHandle> {
  private final ServiceModule module;

  /**
   * The native camera source, which the module uses when neither the CameraX flag nor the
   * video-player flag is set.
   */
  private final Provider<NativeCameraSource> sourceProvider;

  /**
   * The video-file source. The module sets its source type before creating a handle from it.
   */
  private final Provider<VideoFileCameraSource> videoProvider;

  /**
   * Receives the filename and storage type from the module on the video path.
   */
  private final Provider<IVideoResourceProvider> resourceProvider;

  /**
   * Used only when the CameraX flag is set, which the module checks before any other flag.
   */
  private final Provider<CameraXSourceProvider> cameraXProvider;

  public CameraSourceHandleFactory(ServiceModule module, Provider<NativeCameraSource> sourceProvider,
                             Provider<VideoFileCameraSource> videoProvider,
                             Provider<IVideoResourceProvider> resourceProvider,
                             Provider<CameraXSourceProvider> cameraXProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.videoProvider = videoProvider;
    this.resourceProvider = resourceProvider;
    this.cameraXProvider = cameraXProvider;
  }

  @Override
  public CameraSourceHandle get() {
    return createCameraSource();
  }

  public CameraSourceHandle createCameraSource() {
    // All four providers are invoked on every call, even though only one source produces the
    // handle. The unused candidates are still obtained from their providers.
    return provideCameraSourceInstance(module, sourceProvider.get(), videoProvider.get(), resourceProvider.get(), cameraXProvider.get());
  }

  public static CameraSourceHandleFactory newCameraSourceHandleFactory(ServiceModule module,
                                                           Provider<NativeCameraSource> sourceProvider,
                                                           Provider<VideoFileCameraSource> videoProvider,
                                                           Provider<IVideoResourceProvider> resourceProvider,
                                                           Provider<CameraXSourceProvider> cameraXProvider) {
    return new CameraSourceHandleFactory(module, sourceProvider, videoProvider, resourceProvider, cameraXProvider);
  }

  public static CameraSourceHandle provideCameraSourceInstance(ServiceModule module, NativeCameraSource nativeCameraSource,
                                                               VideoFileCameraSource videoFileCameraSource,
                                                               IVideoResourceProvider videoResourceProvider,
                                                               CameraXSourceProvider cameraXSourceProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideCameraSourceHandle(nativeCameraSource, videoFileCameraSource, videoResourceProvider, cameraXSourceProvider));
  }
}

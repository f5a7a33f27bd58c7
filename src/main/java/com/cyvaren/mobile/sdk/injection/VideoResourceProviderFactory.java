/*
 * Supplies the IVideoResourceProvider binding. Each request pulls a VideoResourceSource from its
 * provider and passes it to CameraResourceModule.provideVideoResourceProvider, which returns the
 * same object under the interface type. The result is null-checked before it is handed back.
 * create and the static provides method let a component build the factory or call the step without
 * one.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoResourceSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoResourceProviderFactory implements Factory {
   private final CameraResourceModule module;
   private final Provider<VideoResourceSource> videoResourceProvider;

   public VideoResourceProviderFactory(CameraResourceModule module, Provider<VideoResourceSource> videoResourceProvider) {
      this.module = module;
      this.videoResourceProvider = videoResourceProvider;
   }

   public IVideoResourceProvider createVideoResourceProvider() {
      return provideVideoResourceProvider(this.module, this.videoResourceProvider.get());
   }

   public static VideoResourceProviderFactory create(CameraResourceModule module, Provider<VideoResourceSource> videoResourceProvider) {
      return new VideoResourceProviderFactory(module, videoResourceProvider);
   }

   public static IVideoResourceProvider provideVideoResourceProvider(CameraResourceModule module, VideoResourceSource videoResource) {
      // checkNotNullFromProvides throws NullPointerException if the module returns null.
      return Preconditions.checkNotNullFromProvides(module.provideVideoResourceProvider(videoResource));
   }

   @Override
   public Object get() {
      return this.createVideoResourceProvider();
   }
}

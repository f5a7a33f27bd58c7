/*
 * Supplies a SurfaceView from a CameraSessionSurface. Each request takes the surface object from
 * its provider, passes it to ServiceModule.provideSurfaceView and returns the null-checked result.
 * The static methods let a component create the factory or run the provides step directly.
 */
package com.cyvaren.mobile.sdk.injection;

import android.view.SurfaceView;

import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSessionSurface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SurfaceViewFactory implements Factory {
   private final ServiceModule module;
   private final Provider<CameraSessionSurface> cameraProvider;

   public SurfaceViewFactory(ServiceModule module, Provider<CameraSessionSurface> cameraProvider) {
      this.module = module;
      this.cameraProvider = cameraProvider;
   }

   public SurfaceView createSurfaceView() {
      return provideSurfaceView(this.module, this.cameraProvider.get());
   }

   public static SurfaceViewFactory create(ServiceModule module, Provider<CameraSessionSurface> cameraProvider) {
      return new SurfaceViewFactory(module, cameraProvider);
   }

   public static SurfaceView provideSurfaceView(ServiceModule module, CameraSessionSurface camera) {
      // A null from the module raises NullPointerException here.
      return Preconditions.checkNotNullFromProvides(module.provideSurfaceView(camera));
   }

   @Override
   public Object get() {
      return this.createSurfaceView();
   }
}

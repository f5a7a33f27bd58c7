/*
 * Builds the ResourceFile that CameraResourceModule binds under the "_asset_" name. Each request
 * takes an AssetResourceSource from the injected provider and runs it through the module's
 * provides method. The static create and provideAssetResource let a component build this factory
 * or compute the value without one.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.ResourceFile;
import com.cyvaren.mobile.sdk._internal.impl.camera.AssetResourceSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssetResourceFactory implements Factory {
   private final CameraResourceModule module;
   private final Provider<AssetResourceSource> assetProvider;

   public AssetResourceFactory(CameraResourceModule module, Provider<AssetResourceSource> assetProvider) {
      this.module = module;
      this.assetProvider = assetProvider;
   }

   public ResourceFile createAssetResource() {
      // Nothing is cached here, so every call asks the provider again.
      return provideAssetResource(this.module, this.assetProvider.get());
   }

   public static AssetResourceFactory create(CameraResourceModule module, Provider<AssetResourceSource> assetProvider) {
      return new AssetResourceFactory(module, assetProvider);
   }

   public static ResourceFile provideAssetResource(CameraResourceModule module, AssetResourceSource asset) {
      // checkNotNullFromProvides throws NullPointerException if the module returns null.
      return Preconditions.checkNotNullFromProvides(module.provideAssetResource(asset));
   }

   @Override
   public Object get() {
      return this.createAssetResource();
   }
}

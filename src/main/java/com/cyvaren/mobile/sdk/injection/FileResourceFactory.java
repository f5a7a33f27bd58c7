/*
 * Builds the ResourceFile that CameraResourceModule binds under the "_file_" name. Each call takes
 * a FileResourceSource from the provider and passes it through the module's provides method, which
 * returns it as a ResourceFile. The static methods let a component create the factory or compute
 * the value directly.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.ResourceFile;
import com.cyvaren.mobile.sdk._internal.impl.camera.FileResourceSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileResourceFactory implements Factory {
   private final CameraResourceModule module;
   private final Provider<FileResourceSource> fileProvider;

   public FileResourceFactory(CameraResourceModule module, Provider<FileResourceSource> fileProvider) {
      this.module = module;
      this.fileProvider = fileProvider;
   }

   public ResourceFile createFileResource() {
      return provideFileResource(this.module, this.fileProvider.get());
   }

   public static FileResourceFactory create(CameraResourceModule module, Provider<FileResourceSource> fileProvider) {
      return new FileResourceFactory(module, fileProvider);
   }

   public static ResourceFile provideFileResource(CameraResourceModule module, FileResourceSource file) {
      // A null from the module raises NullPointerException here.
      return Preconditions.checkNotNullFromProvides(module.provideFileResource(file));
   }

   @Override
   public Object get() {
      return this.createFileResource();
   }
}

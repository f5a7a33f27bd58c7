/*
 * Supplies a CameraSource by giving ServiceModule two candidate sources, a DefaultCameraSource and
 * a VideoPlayerCameraSource, and returning whichever object the module produces. Each candidate
 * comes from its own provider, and the result is null-checked before use.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.DefaultCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraPreviewFactory implements Factory<CameraSource> {
    private final ServiceModule module;
    private final Provider<DefaultCameraSource> defaultSourceProvider;
    /**
     * Held alongside the default source provider because the module method takes both sources
     * together.
     */
    private final Provider<VideoPlayerCameraSource> videoPlayerSourceProvider;

    public CameraPreviewFactory(ServiceModule module, Provider<DefaultCameraSource> defaultSourceProvider, Provider<VideoPlayerCameraSource> videoPlayerSourceProvider) {
        this.module = module;
        this.defaultSourceProvider = defaultSourceProvider;
        this.videoPlayerSourceProvider = videoPlayerSourceProvider;
    }

    @Override
    public CameraSource get() {
        // Both providers are asked for an instance on every call, whatever the module returns, so
        // both sources are obtained each time even if only one ends up being used.
        return provideCameraSource(this.module, this.defaultSourceProvider.get(), this.videoPlayerSourceProvider.get());
    }

    public static CameraPreviewFactory create(ServiceModule module, Provider<DefaultCameraSource> defaultSourceProvider, Provider<VideoPlayerCameraSource> videoPlayerSourceProvider) {
        return new CameraPreviewFactory(module, defaultSourceProvider, videoPlayerSourceProvider);
    }

    public static CameraSource provideCameraSource(ServiceModule module, DefaultCameraSource defaultCameraSource, VideoPlayerCameraSource videoPlayerCameraSource) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideCameraSource(defaultCameraSource, videoPlayerCameraSource));
    }
}

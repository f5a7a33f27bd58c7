/*
 * Dagger module that hands out Android system objects, each looked up from the injected Context on
 * every call. The asset manager comes straight from the context, and the other three come through
 * getSystemService, cast to their manager type.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import dagger.Module;
import dagger.Provides;

/**
 * The Android system services the SDK uses.
 */
@Module
public class SystemServiceModule {
    @Provides
    public AssetManager provideAssetManager(Context context) {
        return context.getAssets();
    }

    @Provides
    public ConnectivityManager provideConnectivityManager(Context context) {
        // getSystemService returns null when the device lacks the service, and the cast passes
        // that null on.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    public SensorManager provideSensorManager(Context context) {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Provides
    public WindowManager provideWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}

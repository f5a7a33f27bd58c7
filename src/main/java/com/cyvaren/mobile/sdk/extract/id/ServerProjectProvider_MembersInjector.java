package com.cyvaren.mobile.sdk.extract.id;

import android.net.ConnectivityManager;

import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

/**
 * Fills the injected fields of an already-built ServerProjectProvider. The fields are
 * package-visible, so the Injector sets them through here.
 */
public final class ServerProjectProvider_MembersInjector {
    public static void injectBundleCacheProvider(ServerProjectProvider instance, IBundleCacheProvider bundleCacheProvider) {
        instance.bundleCacheProvider = bundleCacheProvider;
    }

    public static void injectConnectivityManager(ServerProjectProvider instance, ConnectivityManager connectivityManager) {
        instance.connectivityManager = connectivityManager;
    }
}

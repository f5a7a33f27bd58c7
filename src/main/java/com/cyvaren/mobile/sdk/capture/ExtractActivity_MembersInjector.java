/*
 * Writes the inherited injected fields of an extract screen of any response type. imageStore must
 * be set before onResume starts extraction. If it is unset, getImageByBitmapId throws a
 * NullPointerException on the worker thread; that exception is caught and ends the screen with
 * RESULT_CANCELED.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;

/**
 * Sets the fields that every extract screen inherits from ExtractActivity.
 */
public final class ExtractActivity_MembersInjector {
    private ExtractActivity_MembersInjector() {
    }

    public static void inject_imageStore(ExtractActivity<?> instance, IImageStorage imageStore) {
        instance.imageStore = imageStore;
    }

    public static void inject_buttonsBarView(ExtractActivity<?> instance, ButtonsBarView buttonsBarView) {
        instance.buttonsBarView = buttonsBarView;
    }

    public static void inject_imageParamsStore(ExtractActivity<?> instance, ImageParamsStore imageParamsStore) {
        instance.imageParamsStore = imageParamsStore;
    }
}

package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.presenter.CapturePresenter;

/**
 * Sets CheckCaptureActivity's own fields; the inherited ones go through
 * CaptureActivity_MembersInjector. Its imageStorage hides the inherited one, so both get the store.
 */
public final class CheckCaptureActivity_MembersInjector {
    private CheckCaptureActivity_MembersInjector() {
    }

    public static void inject_presenter(CheckCaptureActivity instance, CapturePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void inject_overlayView(CheckCaptureActivity instance, IOverlayView overlayView) {
        instance.overlayView = overlayView;
    }

    public static void inject_imageStorage(CheckCaptureActivity instance, IImageStorage imageStorage) {
        instance.imageStorage = imageStorage;
    }
}

/*
 * Static setters that write CheckCaptureActivity's presenter and overlayView fields directly, with
 * no null check.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.presenter.CapturePresenter;

/**
 * Sets CheckCaptureActivity's own fields; the inherited ones go through
 * CaptureActivity_MembersInjector.
 */
public final class CheckCaptureActivity_MembersInjector {
    /**
     * Private, because the class only holds static methods.
     */
    private CheckCaptureActivity_MembersInjector() {
    }

    public static void inject_presenter(CheckCaptureActivity instance, CapturePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void inject_overlayView(CheckCaptureActivity instance, IOverlayView overlayView) {
        instance.overlayView = overlayView;
    }
}

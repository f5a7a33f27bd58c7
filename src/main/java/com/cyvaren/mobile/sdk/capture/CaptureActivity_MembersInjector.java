/*
 * Writes the injected dependencies into the fields of CaptureActivity, with one static method per
 * field. These must run before initController. That method calls captureController, and its
 * capture listener uses stringIdGenerator and imageStorage, so any of those left unset throws a
 * NullPointerException. Being in the same package is what lets it reach the package-private
 * fields.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;

/**
 * Sets the fields that every capture screen inherits from CaptureActivity.
 */
public final class CaptureActivity_MembersInjector {
    private CaptureActivity_MembersInjector() {
    }

    public static void inject_permissionChecker(CaptureActivity instance, PermissionChecker permissionChecker) {
        instance.permissionChecker = permissionChecker;
    }

    public static void inject_imageStorage(CaptureActivity instance, IImageStorage imageStorage) {
        instance.imageStorage = imageStorage;
    }

    public static void inject_imageParamsStore(CaptureActivity instance, ImageParamsStore imageParamsStore) {
        instance.imageParamsStore = imageParamsStore;
    }

    public static void inject_captureController(CaptureActivity instance, CaptureController captureController) {
        // initController calls init, getView and getCaptureView on the controller set here.
        instance.captureController = captureController;
    }

    public static void inject_buttonsBarView(CaptureActivity instance, ButtonsBarView buttonsBarView) {
        instance.buttonsBarView = buttonsBarView;
    }

    public static void inject_stringIdGenerator(CaptureActivity instance, StringIdGenerator stringIdGenerator) {
        instance.stringIdGenerator = stringIdGenerator;
    }
}

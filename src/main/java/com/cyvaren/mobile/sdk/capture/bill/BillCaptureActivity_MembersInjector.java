/*
 * Dagger members injector that fills the injectable fields of a BillCaptureActivity. It holds one
 * Provider for each field. injectMembers reads each provider once and assigns the result. Six of
 * the fields belong to the base class and are set through CaptureActivity_MembersInjector's static
 * helpers. The last two, adapter and frameView, are declared on BillCaptureActivity itself and are
 * set by this class's own static helpers.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.adapter.CaptureAdapter;
import com.cyvaren.mobile.sdk.capture.CaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillCaptureActivity_MembersInjector implements MembersInjector<BillCaptureActivity> {
  private final Provider<PermissionChecker> permissionChecker;

  private final Provider<IImageStorage> imageStorage;

  private final Provider<ImageParamsStore> imageParamsStore;

  private final Provider<CaptureController> captureController;

  private final Provider<ButtonsBarView> buttonsBarView;

  private final Provider<StringIdGenerator> stringIdGenerator;

  private final Provider<CaptureAdapter> adapter;

  private final Provider<IOverlayView> frameView;

  /**
   * Only stores the providers and does not call them, so no dependency is resolved until
   * injectMembers runs.
   */
  public BillCaptureActivity_MembersInjector(Provider<PermissionChecker> permissionChecker,
      Provider<IImageStorage> imageStorage, Provider<ImageParamsStore> imageParamsStore,
      Provider<CaptureController> captureController, Provider<ButtonsBarView> buttonsBarView,
      Provider<StringIdGenerator> stringIdGenerator, Provider<CaptureAdapter> adapter,
      Provider<IOverlayView> frameView) {
    this.permissionChecker = permissionChecker;
    this.imageStorage = imageStorage;
    this.imageParamsStore = imageParamsStore;
    this.captureController = captureController;
    this.buttonsBarView = buttonsBarView;
    this.stringIdGenerator = stringIdGenerator;
    this.adapter = adapter;
    this.frameView = frameView;
  }

  /**
   * Static entry point that forwards the eight providers, in the same order, to the constructor.
   * Passing them in a different order would mix up providers of compatible types.
   */
  public static MembersInjector<BillCaptureActivity> create(
      Provider<PermissionChecker> permissionChecker, Provider<IImageStorage> imageStorage,
      Provider<ImageParamsStore> imageParamsStore, Provider<CaptureController> captureController,
      Provider<ButtonsBarView> buttonsBarView, Provider<StringIdGenerator> stringIdGenerator,
      Provider<CaptureAdapter> adapter, Provider<IOverlayView> frameView) {
    return new BillCaptureActivity_MembersInjector(
        permissionChecker,
        imageStorage,
        imageParamsStore,
        captureController,
        buttonsBarView,
        stringIdGenerator,
        adapter,
        frameView);
  }

  /**
   * Calls get() on every provider each time it runs, so injecting the same activity again fetches
   * the values again. Base-class fields are set first, then the two subclass fields.
   */
  @Override
  public void injectMembers(BillCaptureActivity instance) {
    CaptureActivity_MembersInjector.inject_permissionChecker(instance, permissionChecker.get());
    CaptureActivity_MembersInjector.inject_imageStorage(instance, imageStorage.get());
    CaptureActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStore.get());
    CaptureActivity_MembersInjector.inject_captureController(instance, captureController.get());
    CaptureActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarView.get());
    CaptureActivity_MembersInjector.inject_stringIdGenerator(instance, stringIdGenerator.get());
    inject_adapter(instance, adapter.get());
    inject_frameView(instance, frameView.get());
  }

  /**
   * Assigns the field directly. This works because the field has default access and this helper is
   * in the same package as BillCaptureActivity.
   */
  public static void inject_adapter(BillCaptureActivity instance, CaptureAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void inject_frameView(BillCaptureActivity instance, IOverlayView frameView) {
    instance.frameView = frameView;
  }
}

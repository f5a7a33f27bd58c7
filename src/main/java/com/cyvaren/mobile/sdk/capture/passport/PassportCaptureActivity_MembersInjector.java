/*
 * Injects a PassportCaptureActivity using eight providers. Six of them fill fields declared in
 * CaptureActivity through the static setters of CaptureActivity_MembersInjector. The other two
 * fill this class's adapter and frameView fields. injectMembers sets the base-class fields first,
 * then the subclass fields, and it calls get() on each provider every time it runs.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.adapter.PassportCaptureAdapter;
import com.cyvaren.mobile.sdk.capture.CaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassportCaptureActivity_MembersInjector implements MembersInjector<PassportCaptureActivity> {
  /**
   * The first six providers feed fields that CaptureActivity declares. This class only forwards
   * them to CaptureActivity_MembersInjector.
   */
  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<IImageStorage> imageStorageProvider;

  private final Provider<ImageParamsStore> imageParamsStoreProvider;

  private final Provider<CaptureController> captureControllerProvider;

  private final Provider<ButtonsBarView> buttonsBarViewProvider;

  private final Provider<StringIdGenerator> stringIdGeneratorProvider;

  /**
   * These last two providers feed the fields that PassportCaptureActivity declares itself.
   */
  private final Provider<PassportCaptureAdapter> adapterProvider;

  private final Provider<IOverlayView> frameViewProvider;

  /**
   * The constructor stores each provider without resolving it. No dependency is built until
   * injectMembers runs.
   */
  public PassportCaptureActivity_MembersInjector(
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<IImageStorage> imageStorageProvider,
      Provider<ImageParamsStore> imageParamsStoreProvider,
      Provider<CaptureController> captureControllerProvider,
      Provider<ButtonsBarView> buttonsBarViewProvider,
      Provider<StringIdGenerator> stringIdGeneratorProvider,
      Provider<PassportCaptureAdapter> adapterProvider, Provider<IOverlayView> frameViewProvider) {
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.imageParamsStoreProvider = imageParamsStoreProvider;
    this.captureControllerProvider = captureControllerProvider;
    this.buttonsBarViewProvider = buttonsBarViewProvider;
    this.stringIdGeneratorProvider = stringIdGeneratorProvider;
    this.adapterProvider = adapterProvider;
    this.frameViewProvider = frameViewProvider;
  }

  /**
   * Returns a new injector on each call. The parameter order must match the constructor: the six
   * base-class providers first, then adapter, then frameView.
   */
  public static MembersInjector<PassportCaptureActivity> create(
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<IImageStorage> imageStorageProvider,
      Provider<ImageParamsStore> imageParamsStoreProvider,
      Provider<CaptureController> captureControllerProvider,
      Provider<ButtonsBarView> buttonsBarViewProvider,
      Provider<StringIdGenerator> stringIdGeneratorProvider,
      Provider<PassportCaptureAdapter> adapterProvider, Provider<IOverlayView> frameViewProvider) {
    return new PassportCaptureActivity_MembersInjector(permissionCheckerProvider, imageStorageProvider, imageParamsStoreProvider, captureControllerProvider, buttonsBarViewProvider, stringIdGeneratorProvider, adapterProvider, frameViewProvider);
  }

  /**
   * The activity calls this through Injector.getInjector(this).inject(this). Every field is
   * overwritten with a value freshly taken from its provider, so injecting the same activity twice
   * replaces the earlier values.
   */
  @Override
  public void injectMembers(PassportCaptureActivity instance) {
    // The inherited fields are set through the base class's own injector. That way their field
    // access and any qualifiers stay defined in one place.
    CaptureActivity_MembersInjector.inject_permissionChecker(instance, permissionCheckerProvider.get());
    CaptureActivity_MembersInjector.inject_imageStorage(instance, imageStorageProvider.get());
    CaptureActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStoreProvider.get());
    CaptureActivity_MembersInjector.inject_captureController(instance, captureControllerProvider.get());
    CaptureActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarViewProvider.get());
    CaptureActivity_MembersInjector.inject_stringIdGenerator(instance, stringIdGeneratorProvider.get());
    // The subclass fields are assigned last. Their order relative to each other does not matter,
    // because each setter writes only its own field.
    inject_adapter(instance, adapterProvider.get());
    inject_frameView(instance, frameViewProvider.get());
  }

  /**
   * This is a static setter, so other injectors or tests can set the field without building this
   * injector.
   */
  public static void inject_adapter(PassportCaptureActivity instance, PassportCaptureAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * The given IOverlayView is stored exactly as passed.
   */
  public static void inject_frameView(PassportCaptureActivity instance, IOverlayView frameView) {
    instance.frameView = frameView;
  }
}

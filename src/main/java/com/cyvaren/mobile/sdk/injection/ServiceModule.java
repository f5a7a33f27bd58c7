/*
 * A Dagger module that maps the SDK's camera, capture, extraction, view and core interfaces to
 * concrete classes for the object graph. Most @Provides methods receive an implementation the
 * graph has already built and return it unchanged as the interface, so changing an implementation
 * means changing one parameter type. A few methods choose at provision time. The camera source and
 * camera source handle read static CameraSourceParametersHolder settings, and the extraction
 * server reads ExtractionParameters through the Injector for the module's Context. These settings
 * are read on every call, so they must be in place before the graph is asked for the matching
 * type.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.GlareRemover;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.IGlareRemover;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.CoreController;
import com.cyvaren.mobile.sdk._internal.CoreHelper;
import com.cyvaren.mobile.sdk._internal.CoreManager;
import com.cyvaren.mobile.sdk._internal.CoreService;
import com.cyvaren.mobile.sdk._internal.CoreUtility;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.camera.CameraConfigurator;
import com.cyvaren.mobile.sdk._internal.camera.CameraHandle;
import com.cyvaren.mobile.sdk._internal.camera.CameraParametersHelper;
import com.cyvaren.mobile.sdk._internal.camera.CameraSizeProvider;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder;
import com.cyvaren.mobile.sdk._internal.camera.CameraStateHolder;
import com.cyvaren.mobile.sdk._internal.camera.CameraSurfaceProvider;
import com.cyvaren.mobile.sdk._internal.camera.CaptureView;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.capture.CaptureEventHandler;
import com.cyvaren.mobile.sdk._internal.capture.CaptureFrameProcessor;
import com.cyvaren.mobile.sdk._internal.capture.CaptureSession;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.Base64DecoderImpl;
import com.cyvaren.mobile.sdk._internal.impl.BusImpl;
import com.cyvaren.mobile.sdk._internal.impl.CoreControllerImpl;
import com.cyvaren.mobile.sdk._internal.impl.CoreHelperImpl;
import com.cyvaren.mobile.sdk._internal.impl.CoreManagerImpl;
import com.cyvaren.mobile.sdk._internal.impl.CoreServiceImpl;
import com.cyvaren.mobile.sdk._internal.impl.CoreUtilityImpl;
import com.cyvaren.mobile.sdk._internal.impl.IBase64ImageDecoder;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;
import com.cyvaren.mobile.sdk._internal.impl.ViewResourceLoaderImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraConfiguratorImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraParametersHelperImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSessionSurface;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraStateHolderImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSurfaceProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.DefaultCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.NativeCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoFileCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSourceType;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaServiceCaller;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaServiceCaller;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractionService;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractionServiceImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ColorProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ConfigProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlayAnimationSettingsImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlayViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewAnimatorImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewGuidanceProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewLayoutHelperImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewManagerImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewMessageProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewSizeCalculatorImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewStateTrackerImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewStyleProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewTransformerImpl;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.ColorProvider;
import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk._internal.view.OverlayAnimationSettings;
import com.cyvaren.mobile.sdk._internal.view.ViewAnimator;
import com.cyvaren.mobile.sdk._internal.view.ViewGuidanceProvider;
import com.cyvaren.mobile.sdk._internal.view.ViewLayoutHelper;
import com.cyvaren.mobile.sdk._internal.view.ViewManager;
import com.cyvaren.mobile.sdk._internal.view.ViewMessageProvider;
import com.cyvaren.mobile.sdk._internal.view.ViewResourceLoader;
import com.cyvaren.mobile.sdk._internal.view.ViewSizeCalculator;
import com.cyvaren.mobile.sdk._internal.view.ViewStateTracker;
import com.cyvaren.mobile.sdk._internal.view.ViewStyleProvider;
import com.cyvaren.mobile.sdk._internal.view.ViewTransformer;
import com.cyvaren.mobile.sdk.camerax.CameraXSourceProvider;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.captureimpl.CaptureControllerImpl;
import com.cyvaren.mobile.sdk.captureimpl.CaptureEventHandlerImpl;
import com.cyvaren.mobile.sdk.captureimpl.CaptureFrameProcessorImpl;
import com.cyvaren.mobile.sdk.captureimpl.CaptureSessionImpl;
import com.cyvaren.mobile.sdk.feature.FeatureService;
import com.cyvaren.mobile.sdk.feature.SettingsService;
import com.cyvaren.mobile.sdk.featurealt.AlternativeFeatureService;
import com.cyvaren.mobile.sdk.featureimpl.FeatureServiceImpl;
import com.cyvaren.mobile.sdk.imageprocessing.ImageProcessorImpl;
import com.cyvaren.mobile.sdk.processor.FrameProcessor;
import com.cyvaren.mobile.sdk.processorimpl.FrameProcessorImpl;
import com.cyvaren.mobile.sdk.settingsimpl.SettingsServiceImpl;
import com.cyvaren.mobile.sdk._internal.Core;
import com.cyvaren.mobile.sdk._internal.Model;
import com.cyvaren.mobile.sdk._internal.camera.CameraController;
import com.cyvaren.mobile.sdk._internal.camera.CameraEventHandler;
import com.cyvaren.mobile.sdk._internal.camera.CameraSession;
import com.cyvaren.mobile.sdk._internal.camera.CameraSettings;
import com.cyvaren.mobile.sdk._internal.capture.CaptureSource;
import com.cyvaren.mobile.sdk._internal.impl.CoreImpl;
import com.cyvaren.mobile.sdk._internal.impl.ModelImpl;
import com.cyvaren.mobile.sdk._internal.impl.ViewCallbackImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraControllerImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraEventHandlerImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSessionImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSettingsImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.CaptureMessageView;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlayStyleSettingsImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ProgressOverlayView;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewHolderImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewInteractorImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewLayoutImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewStateImpl;
import com.cyvaren.mobile.sdk._internal.view.AnimationProvider;
import com.cyvaren.mobile.sdk._internal.view.OverlayStyleSettings;
import com.cyvaren.mobile.sdk._internal.view.ViewCallback;
import com.cyvaren.mobile.sdk._internal.view.ViewHolder;
import com.cyvaren.mobile.sdk._internal.view.ViewInteractor;
import com.cyvaren.mobile.sdk._internal.view.ViewLayout;
import com.cyvaren.mobile.sdk._internal.view.ViewRenderer;
import com.cyvaren.mobile.sdk._internal.view.ViewState;
import com.cyvaren.mobile.sdk.captureimpl.CaptureSourceImpl;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;
import com.cyvaren.mobile.sdk.permissionimpl.PermissionCheckerImpl;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class ServiceModule {

    public static class CameraSizeCreator implements CameraSizeProvider {

        @Inject
        public CameraSizeCreator() {
        }

        /**
         * point.x becomes the width and point.y the height, so Point(1920, 1080) yields a Size of
         * 1920 by 1080. The deprecation warning is suppressed because android.hardware.Camera is a
         * deprecated API.
         */
        @SuppressWarnings("deprecation")
        @Override
        public Camera.Size createCameraSize(Point point) {
            // Index 0 is taken from getConstructors(), which lists public constructors in no
            // defined order. This holds only while Camera.Size has a single public constructor.
            try {
                // Camera.Size is an inner class; its outer Camera instance is passed as null.
                return (Camera.Size) Camera.Size.class.getConstructors()[0].newInstance(null, point.x, point.y);
            } catch (Exception e) {
                // Any reflective failure, such as a missing constructor, a wrong argument count or
                // an access error, is printed and then rethrown as KmcRuntimeException with
                // KMC_GN_UNKNOWN_ERROR. Callers therefore see one unchecked exception type.
                e.printStackTrace();
                throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, e);
            }
        }
    }

    /**
     * The Context supplied when the module is built. provideContext hands it out, so any binding
     * that needs a Context receives it, including provideExtractionServer.
     */
    private final Context context;

    public ServiceModule(Context context){
        this.context = context;
    }

    /**
     * Every request for Context gets this same object, and the module never replaces it.
     */
    @Provides
    public Context provideContext() {
        return context;
    }


    /**
     * Both candidates arrive as parameters, so the graph obtains both before the choice is made.
     * The video-player source is returned only when the holder's video-player flag is on and the
     * source type is VIDEO_PLAYER. For example, the flag on with any other type, or the flag off,
     * yields the default source. Because the comparison starts from the constant, a null source
     * type selects the default instead of throwing.
     */
    @Provides
    public CameraSource provideCameraSource(DefaultCameraSource defaultCameraSource, VideoPlayerCameraSource videoPlayerCameraSource) {
        if (CameraSourceParametersHolder.isVideoPlayerCameraSourceProvider()
                && VideoPlayerCameraSourceType.VIDEO_PLAYER.equals(CameraSourceParametersHolder.getCameraSourceType())) {
            return videoPlayerCameraSource;
        }
        return defaultCameraSource;
    }

    /**
     * Decides how the camera handle is created from static CameraSourceParametersHolder state read
     * on each call. Settings changed afterwards affect only later provisions, not handles already
     * handed out.
     */
    @Provides
    public CameraSourceHandle provideCameraSourceHandle(NativeCameraSource nativeCameraSource, VideoFileCameraSource videoFileCameraSource, IVideoResourceProvider videoResourceProvider, CameraXSourceProvider cameraXSourceProvider){
        // The CameraX flag is checked first, so it wins even when the video-player flag is also
        // set. With neither flag set, the native source creates the handle.
        if(CameraSourceParametersHolder.getCameraX()) {
            return cameraXSourceProvider.createCameraSourceHandle();
        } else if(CameraSourceParametersHolder.isVideoPlayerCameraSourceProvider()){
            // The filename, storage type and source type are pushed into the resource provider and
            // video source before createCameraSourceHandle runs. This ensures the holder's current
            // values are in place when the handle is created.
            videoResourceProvider.setFileParameters(CameraSourceParametersHolder.getFilename(), CameraSourceParametersHolder.getStorageType());
            videoFileCameraSource.setCameraSourceType(CameraSourceParametersHolder.getCameraSourceType());
            return videoFileCameraSource.createCameraSourceHandle();
        }

        return nativeCameraSource.createCameraSourceHandle();
    }

    /**
     * Picks the extraction server from the ExtractionParameters held by the Injector for the given
     * Context, looking them up on every call. The context parameter is the one exposed by
     * provideContext.
     */
    @Provides
    public IExtractionServer provideExtractionServer(Context context){
        ExtractionParameters extractionParameters = Injector.getInjector(context).getExtractionParameters();
        // Assigned in both the ON_DEVICE branch and the default branch before it is returned.
        IExtractionServer result = null;
        // ON_DEVICE yields the on-device server, and any type without its own case falls to the
        // default and yields getRttiExtractor's result. A null extraction type makes this enum
        // switch throw a NullPointerException.
        switch(extractionParameters.getExtractionType()){
            case KTA :
                throw new UnsupportedOperationException("KTA server not implemented");
            case ON_DEVICE :
                result = Injector.getInjector(context).getOnDeviceExtractionServer();
                break;
            default:
                result = Injector.getInjector(context).getRttiExtractor();
                break;
        }
        return result;
    }

    /**
     * CameraSessionSurface is itself a SurfaceView, so the session surface is the view injected
     * wherever a SurfaceView is requested.
     */
    @Provides
    public SurfaceView provideSurfaceView(CameraSessionSurface cameraSession){
        return cameraSession;
    }

    /**
     * Binds the IGlareRemover interface to GlareRemover. Like the other unscoped bindings here, it
     * returns its argument unchanged, so how the graph constructs the implementation decides its
     * lifetime.
     */
    @Provides
    public IGlareRemover provideGlareRemover(GlareRemover glareRemover) {
        return glareRemover;
    }

    @Provides
    public IImageToByteArray provideImageToByteArray(ImageToByteArrayImpl imageToByteArray) {
        return imageToByteArray;
    }

    /**
     * Returns the CoreServiceImpl it was given. CoreServiceFactory reaches this method through
     * provideCoreServiceInstance.
     */
    @Provides
    public CoreService provideCoreService(CoreServiceImpl coreService) {
        return coreService;
    }

    /**
     * The camera helper bindings from here through provideCameraSurfaceProvider map each camera
     * interface to its implementation with no runtime selection.
     */
    @Provides
    public CameraConfigurator provideCameraConfigurator(CameraConfiguratorImpl cameraConfigurator) {
        return cameraConfigurator;
    }

    @Provides
    public CameraParametersHelper provideCameraParametersHelper(CameraParametersHelperImpl cameraParametersHelper) {
        return cameraParametersHelper;
    }

    @Provides
    public CameraSizeProvider provideCameraSizeProvider(CameraSizeCreator cameraSizeCreator) {
        return cameraSizeCreator;
    }

    @Provides
    public CameraStateHolder provideCameraStateHolder(CameraStateHolderImpl cameraStateHolder) {
        return cameraStateHolder;
    }

    @Provides
    public CameraSurfaceProvider provideCameraSurfaceProvider(CameraSurfaceProviderImpl cameraSurfaceProvider) {
        return cameraSurfaceProvider;
    }

    @Provides
    public CaptureEventHandler provideCaptureEventHandler(CaptureEventHandlerImpl captureEventHandler) {
        return captureEventHandler;
    }

    @Provides
    public CaptureFrameProcessor provideCaptureFrameProcessor(CaptureFrameProcessorImpl captureFrameProcessor) {
        return captureFrameProcessor;
    }

    @Provides
    public CoreHelper provideCoreHelper(CoreHelperImpl coreHelper) {
        return coreHelper;
    }

    @Provides
    public CoreUtility provideCoreUtility(CoreUtilityImpl coreUtility) {
        return coreUtility;
    }

    @Provides
    public CoreManager provideCoreManager(CoreManagerImpl coreManager) {
        return coreManager;
    }

    @Provides
    public CoreController provideCoreController(CoreControllerImpl coreController) {
        return coreController;
    }

    /**
     * Base64DecoderFactory calls this method, and it returns the decoder unchanged as
     * IBase64ImageDecoder.
     */
    @Provides
    public IBase64ImageDecoder provideBase64ImageDecoder(Base64DecoderImpl base64Decoder) {
        return base64Decoder;
    }

    /**
     * The KTA session and service-caller bindings resolve to the concrete
     * KtaSessionIdProviderFactory and KtaServiceCaller.
     */
    @Provides
    public IKtaSessionIdProviderFactory provideKtaSessionIdProviderFactory(KtaSessionIdProviderFactory ktaSessionIdProviderFactory) {
        return ktaSessionIdProviderFactory;
    }

    @Provides
    public IKtaServiceCaller provideKtaServiceCaller(KtaServiceCaller ktaServiceCaller) {
        return ktaServiceCaller;
    }

    @Provides
    public RttiExtractionService provideRttiExtractionService(RttiExtractionServiceImpl rttiExtractionService) {
        return rttiExtractionService;
    }

    /**
     * ViewManagerFactory calls this method, and it returns the ViewManagerImpl it receives.
     */
    @Provides
    public ViewManager provideViewManager(ViewManagerImpl viewManager) {
        return viewManager;
    }

    /**
     * OverlayAnimationSettingsFactory reaches this method through
     * provideOverlayAnimationSettingsInstance.
     */
    @Provides
    public OverlayAnimationSettings provideOverlayAnimationSettings(OverlayAnimationSettingsImpl overlayAnimationSettings) {
        return overlayAnimationSettings;
    }

    /**
     * The style, message and guidance providers for the view layer bind straight to their Impl
     * classes.
     */
    @Provides
    public ViewStyleProvider provideViewStyleProvider(ViewStyleProviderImpl viewStyleProvider) {
        return viewStyleProvider;
    }

    @Provides
    public ViewMessageProvider provideViewMessageProvider(ViewMessageProviderImpl viewMessageProvider) {
        return viewMessageProvider;
    }

    @Provides
    public ViewGuidanceProvider provideViewGuidanceProvider(ViewGuidanceProviderImpl viewGuidanceProvider) {
        return viewGuidanceProvider;
    }

    @Provides
    public FeatureService provideFeatureService(FeatureServiceImpl featureService, AlternativeFeatureService alternativeFeatureService) {
        return featureService;
    }

    @Provides
    public SettingsService provideSettingsService(SettingsServiceImpl settingsService) {
        return settingsService;
    }

    @Provides
    public FrameProcessor provideFrameProcessor(FrameProcessorImpl frameProcessor) {
        return frameProcessor;
    }

    /**
     * The image processor and document detector bindings connect the processing interfaces to
     * concrete classes. IDocumentDetector resolves to the engine's DocumentDetector.
     */
    @Provides
    public IImageProcessor provideImageProcessor(ImageProcessorImpl imageProcessor) {
        return imageProcessor;
    }

    @Provides
    public IDocumentDetector provideDocumentDetector(DocumentDetector documentDetector) {
        return documentDetector;
    }

    @Provides
    public ILicenseOverlayView provideLicenseOverlayView(LicenseOverlayView licenseOverlayView) {
        return licenseOverlayView;
    }

    /**
     * ButtonsBarViewFactory calls this method with the ButtonsBarViewImpl it obtains.
     */
    @Provides
    public ButtonsBarView provideButtonsBarView(ButtonsBarViewImpl buttonsBarView) {
        return buttonsBarView;
    }

    @Provides
    public ViewLayoutHelper provideViewLayoutHelper(ViewLayoutHelperImpl viewLayoutHelper) {
        return viewLayoutHelper;
    }

    @Provides
    public ViewTransformer provideViewTransformer(ViewTransformerImpl viewTransformer) {
        return viewTransformer;
    }

    /**
     * BusImpl is handed out as the Otto Bus type, and BusFactory calls this method.
     */
    @Provides
    public Bus provideBus(BusImpl bus) {
        return bus;
    }

    /**
     * ConfigProviderFactory calls this method through provideConfigProviderInstance.
     */
    @Provides
    public ConfigProvider provideConfigProvider(ConfigProviderImpl configProvider) {
        return configProvider;
    }

    /**
     * ColorProviderFactory calls this method through provideColorProviderInstance.
     */
    @Provides
    public ColorProvider provideColorProvider(ColorProviderImpl colorProvider) {
        return colorProvider;
    }

    @Provides
    public ViewAnimator provideViewAnimator(ViewAnimatorImpl viewAnimator) {
        return viewAnimator;
    }

    @Provides
    public ViewSizeCalculator provideViewSizeCalculator(ViewSizeCalculatorImpl viewSizeCalculator) {
        return viewSizeCalculator;
    }

    @Provides
    public ViewStateTracker provideViewStateTracker(ViewStateTrackerImpl viewStateTracker) {
        return viewStateTracker;
    }

    /**
     * CameraHandle follows the CameraSourceHandle binding. It inherits the CameraX, video-file or
     * native choice made in provideCameraSourceHandle, including the setup performed on the video
     * path. CameraHandleFactory calls this method.
     */
    @Provides
    public CameraHandle provideCameraHandle(CameraSourceHandle cameraSourceHandle) {
        return cameraSourceHandle;
    }

    @Provides
    public IOverlayView provideOverlayView(OverlayViewImpl overlayView) {
        return overlayView;
    }

    @Provides
    public ViewResourceLoader provideViewResourceLoader(ViewResourceLoaderImpl viewResourceLoader) {
        return viewResourceLoader;
    }

    @Provides
    public CaptureSession provideCaptureSession(CaptureSessionImpl captureSession) {
        return captureSession;
    }

    /**
     * ImageCaptureView from the UI-controls package serves as the CaptureView implementation.
     */
    @Provides
    public CaptureView provideCaptureView(ImageCaptureView imageCaptureView) {
        return imageCaptureView;
    }

    /**
     * CaptureControllerFactory calls this method with the CaptureControllerImpl it obtains.
     */
    @Provides
    public CaptureController provideCaptureController(CaptureControllerImpl captureController) {
        return captureController;
    }

    /**
     * The camera controller, event handler, session and settings bindings each map directly to
     * their Impl classes. Unlike the source and handle bindings above, they make no runtime
     * choice.
     */
    @Provides
    public CameraController provideCameraController(CameraControllerImpl cameraController) {
        return cameraController;
    }

    @Provides
    public CameraEventHandler provideCameraEventHandler(CameraEventHandlerImpl cameraEventHandler) {
        return cameraEventHandler;
    }

    @Provides
    public CameraSession provideCameraSession(CameraSessionImpl cameraSession) {
        return cameraSession;
    }

    @Provides
    public CameraSettings provideCameraSettings(CameraSettingsImpl cameraSettings) {
        return cameraSettings;
    }

    @Provides
    public CaptureSource provideCaptureSource(CaptureSourceImpl captureSource) {
        return captureSource;
    }

    @Provides
    public Core provideCore(CoreImpl core) {
        return core;
    }

    /**
     * Core and Model resolve to CoreImpl and ModelImpl. Every request returns the instance the
     * graph passes in, because these methods keep no state of their own.
     */
    @Provides
    public Model provideModel(ModelImpl model) {
        return model;
    }

    @Provides
    public OverlayStyleSettings provideOverlayStyleSettings(OverlayStyleSettingsImpl overlayStyleSettings) {
        return overlayStyleSettings;
    }

    @Provides
    public ViewCallback provideViewCallback(ViewCallbackImpl viewCallback) {
        return viewCallback;
    }

    @Provides
    public ViewHolder provideViewHolder(ViewHolderImpl viewHolder) {
        return viewHolder;
    }

    @Provides
    public ViewInteractor provideViewInteractor(ViewInteractorImpl viewInteractor) {
        return viewInteractor;
    }

    @Provides
    public ViewLayout provideViewLayout(ViewLayoutImpl viewLayout) {
        return viewLayout;
    }

    /**
     * The progress overlay view doubles as the AnimationProvider, and the capture message view
     * below serves as the ViewRenderer. These two bindings therefore point at view classes rather
     * than Impl types.
     */
    @Provides
    public AnimationProvider provideAnimationProvider(ProgressOverlayView progressOverlayView) {
        return progressOverlayView;
    }

    @Provides
    public ViewRenderer provideViewRenderer(CaptureMessageView captureMessageView) {
        return captureMessageView;
    }

    @Provides
    public ViewState provideViewState(ViewStateImpl viewState) {
        return viewState;
    }

    /**
     * PermissionChecker resolves to PermissionCheckerImpl with no runtime choice.
     */
    @Provides
    public PermissionChecker providePermissionChecker(PermissionCheckerImpl permissionChecker) {
        return permissionChecker;
    }
}

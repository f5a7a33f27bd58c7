/*
 * Builds and hands out the SDK's collaborators. Screens and helper objects call an inject method,
 * which feeds the providers built in the constructor and the module fields into the matching
 * members injectors. The get methods return single engines such as detectors, extractors and
 * camera sources. getInjector keys instances by application context. Dagger's DoubleCheck
 * providers memoize the shared objects, while plain lambdas build a new object on each get. Every
 * inject for an Activity first runs hold, which may replace the extraction parameters that the
 * bill workflow and getExtractionParameters later read.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import android.app.Activity;
import android.content.Context;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.ForcedIsgDocumentDetector_Factory;
import com.cyvaren.kmc.ken.engines.GpuDetectionModule;
import com.cyvaren.kmc.ken.engines.GpuDetectionModule_GetCombinedDocumentDetectionFactory;
import com.cyvaren.kmc.ken.engines.GpuDetectionModule_GetDocumentDetectorFactory;
import com.cyvaren.kmc.ken.engines.GpuDetectionModule_GetIGPUImageHolderFactory;
import com.cyvaren.kmc.ken.engines.GpuDocumentDetector_Factory;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.GPUImageHolderImpl;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.IGPUImageHolder;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.SelfieCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.SelfieCaptureExperience_MembersInjector;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceHandle;
import com.cyvaren.mobile.sdk._internal.camera.CaptureView;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.extraction.id.BundleIdExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.ExtractionOptions;
import com.cyvaren.mobile.sdk._internal.extraction.id.Normalizer;
import com.cyvaren.mobile.sdk._internal.impl.BusImpl;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;
import com.cyvaren.mobile.sdk._internal.impl.detection.FaceDetectorImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.NativeCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoFileCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoResourceSource;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.BundleCacheProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.BundleIdExtractorFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.ExtractionBundleFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.ExtractionModule;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.ExtractorFromConfigFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.IdExtractorWithScanModeFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.NameParserFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlayViewImpl;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.adapter.CaptureAdapter;
import com.cyvaren.mobile.sdk.adapter.PassportCaptureAdapter;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.CaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.capture.ImageStorage;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetExtractionParametersFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillParameters_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.KtaJsonBill;
import com.cyvaren.mobile.sdk.capture.bill.KtaJsonBill_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.RttiJsonBill;
import com.cyvaren.mobile.sdk.capture.bill.RttiJsonBill_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetICheckDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetICheckDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExtractionServerKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExtractionServerRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetUriKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetUriRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.check.KtaCheckExtractor;
import com.cyvaren.mobile.sdk.capture.check.RttiCheckExtractor;
import com.cyvaren.mobile.sdk.capture.id.IIdExtractionServer;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIExceptionResponseDeserializerOnDeviceFactory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_GetIExceptionResponseDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.id.IdExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.id.KtaIdExtractor;
import com.cyvaren.mobile.sdk.capture.id.RttiIdExtractor;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters_Factory;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters_Factory;
import com.cyvaren.mobile.sdk.capture.passport.KtaJsonPassport;
import com.cyvaren.mobile.sdk.capture.passport.KtaJsonPassport_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.KtaPassportExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIExtractionServerKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIExtractionServerRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIJsonExactionHelperKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIPassportDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetIPassportDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetOnDeviceExtractionServerFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetOnDevicePassportDeserializerFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetUriKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetUriRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_KtaExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_OnDevicePassportDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_PassportOnDeviceExtractionServer_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.passport.RttiPassportExtractor;
import com.cyvaren.mobile.sdk.camerax.CameraXSourceProvider;
import com.cyvaren.mobile.sdk.captureimpl.CaptureControllerImpl;
import com.cyvaren.mobile.sdk.config.ExtractionConfig;
import com.cyvaren.mobile.sdk.configuration.ConfigSource;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider_MembersInjector;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider_MembersInjector;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.injection.ButtonsBarViewFactory;
import com.cyvaren.mobile.sdk.injection.CameraSourceHandleFactory;
import com.cyvaren.mobile.sdk.injection.CaptureControllerFactory;
import com.cyvaren.mobile.sdk.injection.PermissionCheckerFactory;
import com.cyvaren.mobile.sdk.injection.ConnectivityManagerFactory;
import com.cyvaren.mobile.sdk.injection.OverlayViewFactory;
import com.cyvaren.mobile.sdk.injection.ServiceModule;
import com.cyvaren.mobile.sdk.injection.SystemServiceModule;
import com.cyvaren.mobile.sdk.isg.IsgDocumentDetectorSource;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;
import com.cyvaren.mobile.sdk.permissionimpl.PermissionCheckerImpl;
import com.cyvaren.mobile.sdk.presenter.CapturePresenter;
import com.cyvaren.mobile.sdk.recognition.Recognizer;
import com.cyvaren.mobile.sdk.scan.IdScanMode;

import dagger.internal.DoubleCheck;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Provider;

/**
 * The SDK's object graph, written by hand from the Dagger-style factories and members injectors.
 * There is one Injector per application context; within it the bus, the image storage, the image
 * parameters store, the held extraction parameters and the GPU image holder are single objects.
 */
public class Injector {
    /**
     * Maps each application context to its Injector. WeakHashMap is not synchronized, and every
     * read and write of this map happens inside the synchronized getInjector.
     */
    private static final Map<Context, Injector> INJECTORS = new WeakHashMap<>();

    /**
     * Used by contextProvider and by the view, detector and cache constructors. getInjector passes
     * the application context, or the given context when getApplicationContext returns null.
     */
    private final Context context;
    /**
     * Built from the context; many providers below pass their objects through its provide methods,
     * so it shapes what they return.
     */
    private final ServiceModule serviceModule;
    /**
     * Made once per Injector and passed as the first argument to the factories that need them, so
     * those factories share the same module instances.
     */
    private final SystemServiceModule systemServiceModule = new SystemServiceModule();
    private final GpuDetectionModule gpuDetectionModule = new GpuDetectionModule();
    private final ExtractionModule extractionModule = new ExtractionModule();
    private final BillCaptureModule billCaptureModule = new BillCaptureModule();
    private final CheckCaptureModule checkCaptureModule = new CheckCaptureModule();
    private final PassportCaptureModule passportCaptureModule = new PassportCaptureModule();
    private final IdCaptureModule idCaptureModule = new IdCaptureModule();

    /**
     * Reads the context field on each get, for factories that take a Provider of Context instead
     * of the context itself.
     */
    private final Provider<Context> contextProvider;
    /**
     * DoubleCheck.provider memoizes: the first get runs the constructor, and every later get
     * returns that same object. The bus, image storage and image params store are therefore shared
     * by everything this Injector hands them to.
     */
    private final Provider<BusImpl> bus = DoubleCheck.provider(BusImpl::new);
    private final Provider<IImageStorage> imageStorage = DoubleCheck.provider(ImageStorage::new);
    private final Provider<ImageParamsStore> imageParamsStore = DoubleCheck.provider(ImageParamsStore::new);
    /**
     * Assigned in the constructor to a memoized provider built through the GPU module.
     */
    private final Provider<IGPUImageHolder> gpuImageHolder;
    /**
     * Not final: hold replaces it when a started screen carries parameters. Until then it is a
     * default ExtractionParameters instance, not null.
     */
    private ExtractionParameters extractionParameters = new ExtractionParameters();
    /**
     * Null until the first getFaceDetector call creates it.
     */
    private IFaceDetector faceDetector;
    /**
     * Reads the field at each get instead of capturing it now. The bill workflow therefore sees
     * the value hold stored for that screen, not the defaults present at construction.
     */
    private final Provider<ExtractionParameters> extractionParametersProvider = () -> extractionParameters;

    /**
     * These need serviceModule or the context, so the constructor assigns them after those are
     * set.
     */
    private final Provider<PermissionChecker> permissionChecker;
    private final Provider<CaptureController> captureController;
    private final Provider<ButtonsBarView> buttonsBarView;
    private final Provider<IOverlayView> overlayView;
    private final Provider<IImageToByteArray> imageToByteArray;
    private final Provider<IKtaSessionIdProviderFactory> ktaSessionIdProviderFactory;

    /**
     * Field initializers have already run, so the modules and memoized providers exist here.
     * serviceModule is set before the lambdas that call it, and those lambdas build nothing until
     * get is called.
     */
    protected Injector(Context context) {
        this.context = context;
        this.serviceModule = new ServiceModule(context);
        this.contextProvider = () -> this.context;
        // Memoized, so the GPU module makes at most one image holder per Injector, on the first
        // get.
        this.gpuImageHolder = DoubleCheck.provider(GpuDetectionModule_GetIGPUImageHolderFactory.create(gpuDetectionModule, GPUImageHolderImpl::new));
        // Not memoized: each get makes a new ImageCaptureView on this context and returns what
        // serviceModule makes of it.
        Provider<CaptureView> captureView = () -> serviceModule.provideCaptureView(new ImageCaptureView(this.context));
        this.permissionChecker = PermissionCheckerFactory.create(serviceModule, PermissionCheckerImpl::new);
        // Each run of this lambda builds a new CaptureControllerImpl from three parts: the view
        // provider, a provider that makes a new DocumentDetector per get, and the one memoized
        // bus. Controllers thus share the bus but not views or detectors.
        this.captureController = CaptureControllerFactory.newCaptureControllerFactory(serviceModule, () -> new CaptureControllerImpl(captureView,
                () -> serviceModule.provideDocumentDetector(new DocumentDetector(this.context)), bus.get()));
        this.buttonsBarView = ButtonsBarViewFactory.newButtonsBarViewFactory(serviceModule, ButtonsBarViewImpl::new);
        this.overlayView = OverlayViewFactory.create(serviceModule, () -> new OverlayViewImpl(this.context));
        // Plain lambdas, not memoized: each get builds a new ImageToByteArrayImpl or
        // KtaSessionIdProviderFactory and returns what serviceModule makes of it.
        this.imageToByteArray = () -> serviceModule.provideImageToByteArray(new ImageToByteArrayImpl());
        this.ktaSessionIdProviderFactory = () -> serviceModule.provideKtaSessionIdProviderFactory(new KtaSessionIdProviderFactory());
    }

    /**
     * The Injector of the context's application.
     */
    public static synchronized Injector getInjector(Context context) {
        // When getApplicationContext returns non-null, an Activity and a Service of the same app
        // resolve to one key and so to one Injector. When it returns null, the given context
        // itself becomes the key.
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Injector injector = INJECTORS.get(application);
        // Created on first request. The class lock makes the lookup and the put one step, so two
        // threads cannot build two Injectors for one application.
        if (injector == null) {
            injector = new Injector(application);
            INJECTORS.put(application, injector);
        }
        return injector;
    }

    /**
     * hold runs first, so the intent's extraction parameters are stored before anything is
     * injected. The screen shares the memoized storage and params store, but the constructor
     * references give it new id generators and adapters.
     */
    public void inject(BillCaptureActivity activity) {
        hold(activity);
        BillCaptureActivity_MembersInjector.create(permissionChecker, imageStorage, imageParamsStore, captureController,
                buttonsBarView, StringIdGenerator::new, CaptureAdapter::new, overlayView).injectMembers(activity);
    }

    /**
     * Same wiring as the bill screen, except that the adapters come from PassportCaptureAdapter.
     */
    public void inject(PassportCaptureActivity activity) {
        hold(activity);
        PassportCaptureActivity_MembersInjector.create(permissionChecker, imageStorage, imageParamsStore, captureController,
                buttonsBarView, StringIdGenerator::new, PassportCaptureAdapter::new, overlayView).injectMembers(activity);
    }

    /**
     * Injects field by field instead of through create, calling each provider once now. The
     * presenter and the id generator are new objects for this activity alone.
     */
    public void inject(CheckCaptureActivity activity) {
        hold(activity);
        CaptureActivity_MembersInjector.inject_permissionChecker(activity, permissionChecker.get());
        CaptureActivity_MembersInjector.inject_imageStorage(activity, imageStorage.get());
        CaptureActivity_MembersInjector.inject_imageParamsStore(activity, imageParamsStore.get());
        CaptureActivity_MembersInjector.inject_captureController(activity, captureController.get());
        CaptureActivity_MembersInjector.inject_buttonsBarView(activity, buttonsBarView.get());
        CaptureActivity_MembersInjector.inject_stringIdGenerator(activity, new StringIdGenerator());
        CheckCaptureActivity_MembersInjector.inject_presenter(activity, new CapturePresenter());
        CheckCaptureActivity_MembersInjector.inject_overlayView(activity, overlayView.get());
    }

    /**
     * rtti and kta are not memoized. Each get builds a new extractor around the image converter
     * that get returns, and for KTA also around the session id factory.
     */
    public void inject(CheckExtractActivity activity) {
        hold(activity);
        CheckCaptureModule cm = checkCaptureModule;
        Provider<RttiCheckExtractor> rtti = () -> new RttiCheckExtractor(imageToByteArray.get());
        Provider<KtaCheckExtractor> kta = () -> new KtaCheckExtractor(ktaSessionIdProviderFactory.get(), imageToByteArray.get());
        // CheckExtractor_Factory takes its arguments by position: four RTTI parts, then four KTA
        // parts. Each group is in the order URI, extraction server, check deserializer, exception
        // deserializer, so a part in the wrong slot mixes the two services.
        CheckExtractActivity_MembersInjector.create(imageStorage, buttonsBarView, imageParamsStore, CheckExtractor_Factory.create(
                CheckCaptureModule_GetUriRttiFactory.create(cm),
                CheckCaptureModule_GetIExtractionServerRttiFactory.create(cm, rtti),
                CheckCaptureModule_GetICheckDeserializerRttiFactory.create(cm, contextProvider, rtti),
                CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(cm, CheckCaptureModule.RttiExceptionResponseDeserializer::new),
                CheckCaptureModule_GetUriKtaFactory.create(cm),
                CheckCaptureModule_GetIExtractionServerKtaFactory.create(cm, kta),
                CheckCaptureModule_GetICheckDeserializerKtaFactory.create(cm, contextProvider, rtti),
                CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(cm, CheckCaptureModule.KtaExceptionResponseDeserializer::new)))
                .injectMembers(activity);
    }

    /**
     * The passport extractor takes three groups by position. The RTTI and KTA groups each hold
     * URI, server, deserializer and exception deserializer; the on-device group holds server,
     * deserializer and exception deserializer. The KTA server here is built by
     * KtaPassportExtractor_Factory from the same session id and image converter providers.
     */
    public void inject(PassportExtractActivity activity) {
        hold(activity);
        PassportCaptureModule pm = passportCaptureModule;
        Provider<RttiPassportExtractor> rtti = () -> new RttiPassportExtractor(imageToByteArray.get());
        PassportExtractActivity_MembersInjector.create(imageStorage, buttonsBarView, imageParamsStore, PassportExtractor_Factory.create(
                PassportCaptureModule_GetUriRttiFactory.create(pm),
                PassportCaptureModule_GetIExtractionServerRttiFactory.create(pm, rtti),
                PassportCaptureModule_GetIPassportDeserializerRttiFactory.create(pm, contextProvider, rtti),
                PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(pm, PassportCaptureModule.RttiExceptionResponseDeserializer::new),
                PassportCaptureModule_GetUriKtaFactory.create(pm),
                PassportCaptureModule_GetIExtractionServerKtaFactory.create(pm, KtaPassportExtractor_Factory.create(ktaSessionIdProviderFactory, imageToByteArray)),
                PassportCaptureModule_GetIPassportDeserializerKtaFactory.create(pm, contextProvider, rtti),
                PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(pm, PassportCaptureModule_KtaExceptionResponseDeserializer_Factory.create()),
                onDeviceExtractionServer(),
                PassportCaptureModule_GetOnDevicePassportDeserializerFactory.create(pm, PassportCaptureModule_OnDevicePassportDeserializer_Factory.create(contextProvider)),
                // passport has no on-device exception deserializer of its own: the ID one serves
                IdCaptureModule_GetIExceptionResponseDeserializerOnDeviceFactory.create(idCaptureModule, IdCaptureModule.OnDeviceExceptionResponseDeserializer::new)))
                .injectMembers(activity);
    }

    /**
     * Fills the same eleven positional slots as the passport extractor, but takes both URIs from
     * CheckCaptureModule. rtti::get fills the RTTI server slot and three deserializer slots. The
     * on-device slot casts what onDeviceExtractionServer yields to IIdExtractionServer at each
     * get, so that object must implement it or a ClassCastException is thrown then.
     */
    public void inject(IdExtractActivity activity) {
        hold(activity);
        IdCaptureModule im = idCaptureModule;
        // Not memoized: every rtti::get below makes a new RttiIdExtractor.
        Provider<RttiIdExtractor> rtti = () -> new RttiIdExtractor(imageToByteArray.get());
        // the passport's on-device server reads IDs too, and answers in the RTTI shape
        IdExtractActivity_MembersInjector.create(imageStorage, buttonsBarView, imageParamsStore, IdExtractor_Factory.create(
                CheckCaptureModule_GetUriRttiFactory.create(checkCaptureModule),
                rtti::get,
                rtti::get,
                IdCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(im, IdCaptureModule.RttiExceptionResponseDeserializer::new),
                CheckCaptureModule_GetUriKtaFactory.create(checkCaptureModule),
                () -> new KtaIdExtractor(ktaSessionIdProviderFactory.get(), imageToByteArray.get()),
                rtti::get,
                IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(im, IdCaptureModule.KtaExceptionResponseDeserializer::new),
                () -> (IIdExtractionServer) onDeviceExtractionServer().get(),
                rtti::get,
                IdCaptureModule_GetIExceptionResponseDeserializerOnDeviceFactory.create(im, IdCaptureModule.OnDeviceExceptionResponseDeserializer::new)))
                .injectMembers(activity);
    }

    /**
     * hold must come first. The parameters provider used below reads the field at get time, so
     * BillParameters sees this screen's intent values.
     */
    public void inject(BillWorkflowActivity activity) {
        hold(activity);
        // The base extract-screen fields are set one by one. The workflow then receives the
        // BillParameters factory's get, combining the held extraction parameters, through
        // BillCaptureModule, with look-and-feel and processing parameters.
        ExtractActivity_MembersInjector.inject_imageStore(activity, imageStorage.get());
        ExtractActivity_MembersInjector.inject_buttonsBarView(activity, buttonsBarView.get());
        ExtractActivity_MembersInjector.inject_imageParamsStore(activity, imageParamsStore.get());
        BillWorkflowActivity_MembersInjector.create(BillParameters_Factory.create(
                BillCaptureModule_GetExtractionParametersFactory.create(billCaptureModule, extractionParametersProvider),
                LookAndFeelParameters_Factory.create(), ProcessingParameters_Factory.create())::get)
                .injectMembers(activity);
    }

    /**
     * Not an Activity, so hold is not called and the held parameters stay as they are. The cache
     * provider and the connectivity manager are resolved now and set directly.
     */
    public void inject(ServerProjectProvider provider) {
        ServerProjectProvider_MembersInjector.injectBundleCacheProvider(provider,
                BundleCacheProviderFactory.create(extractionModule, () -> new BundleCacheProvider(context)).get());
        ServerProjectProvider_MembersInjector.injectConnectivityManager(provider,
                ConnectivityManagerFactory.create(systemServiceModule, contextProvider).getConnectivityManager());
    }

    /**
     * Unlike the server provider, this passes providers, so the cache provider and the name parser
     * are made when the members injector calls get.
     */
    public void inject(LocalProjectProvider provider) {
        LocalProjectProvider_MembersInjector.create(BundleCacheProviderFactory.create(extractionModule, () -> new BundleCacheProvider(context)),
                NameParserFactory.create(extractionModule, ConfigSource::new)::get).injectMembers(provider);
    }

    /**
     * Each call gives the members injector a constructor reference for its JSON helper; the KTA
     * passport's helper passes through PassportCaptureModule as well.
     */
    public void injectMembers(KtaJsonBill bill) {
        KtaJsonBill_MembersInjector.create(KtaJsonExactionHelper::new).injectMembers(bill);
    }

    public void injectMembers(RttiJsonBill bill) {
        RttiJsonBill_MembersInjector.create(RttiJsonExactionHelper::new).injectMembers(bill);
    }

    public void injectMembers(KtaJsonPassport passport) {
        KtaJsonPassport_MembersInjector.create(PassportCaptureModule_GetIJsonExactionHelperKtaFactory.create(passportCaptureModule, KtaJsonExactionHelper::new))
                .injectMembers(passport);
    }

    /**
     * Uses the shared detector from getFaceDetector instead of making one.
     */
    public void injectMembers(SelfieCaptureExperience experience) {
        SelfieCaptureExperience_MembersInjector.injectFaceDetector(experience, getFaceDetector());
    }

    /** The face detector (OpenCV), one per application: its cascades load once. */
    public synchronized IFaceDetector getFaceDetector() {
        // Built lazily under this Injector's lock, so concurrent first calls still produce a
        // single detector.
        if (faceDetector == null) {
            faceDetector = new FaceDetectorImpl();
        }
        return faceDetector;
    }

    /**
     * The extraction parameters of the screen injected last, or the defaults.
     */
    public ExtractionParameters getExtractionParameters() {
        return extractionParameters;
    }

    public IExtractionServer getOnDeviceExtractionServer() {
        // Builds the provider chain anew on every call and returns what it yields.
        return onDeviceExtractionServer().get();
    }

    /**
     * The on-device ID extractor that reads with a cached project and variant (their directories
     * in a bundle cache): the native engine's recognizer in an ExtractionBundle, as the onDevice
     * graph composes it.
     */
    public IIdExtractor getOnDeviceIdExtractor(File project, File variant) {
        // Each call builds a new chain around the given directories. The options lambda captures
        // project and variant, ExtractionBundleFactory joins them with a recognizer and a
        // normalizer, and IdExtractorWithScanModeFactory wraps the bundle extractor with an
        // IdScanMode.
        Provider<BundleIdExtractor> bundleIdExtractor = BundleIdExtractorFactory.create(extractionModule,
                ExtractionBundleFactory.create(Recognizer::new, () -> new ExtractionOptions(project, variant), Normalizer::new));
        return IdExtractorWithScanModeFactory.create(extractionModule, bundleIdExtractor, IdScanMode::new).get();
    }

    /** The camera source that ServiceModule picks from CameraSourceParametersHolder, made anew each call. */
    public CameraSourceHandle getCameraSourceHandle() {
        // One VideoResourceSource is shared by the video-file source and the resource provider, so
        // both use the same object within the handle this call returns. A later call makes a fresh
        // one.
        VideoResourceSource videoResource = new VideoResourceSource();
        return CameraSourceHandleFactory.newCameraSourceHandleFactory(serviceModule, NativeCameraSource::new,
                () -> new VideoFileCameraSource(videoResource), () -> videoResource, CameraXSourceProvider::new).get();
    }

    public IExtractionServer getRttiExtractor() {
        // Makes an RTTI passport extractor around the image converter, through
        // PassportCaptureModule's factory, on every call.
        return PassportCaptureModule_GetIExtractionServerRttiFactory.create(passportCaptureModule,
                () -> new RttiPassportExtractor(imageToByteArray.get())).get();
    }

    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getGpuDocumentDetector() {
        // Builds a GPU detector from the context provider and a combined edge-detection strategy,
        // both passed through GpuDetectionModule. The chain is new on each call.
        return GpuDetectionModule_GetDocumentDetectorFactory.create(gpuDetectionModule, GpuDocumentDetector_Factory.create(contextProvider,
                GpuDetectionModule_GetCombinedDocumentDetectionFactory.create(gpuDetectionModule, GPUStrategyCombinedEdgeDetection::new))).get();
    }

    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getIsgDocumentDetector() {
        // Builds the detector from ForcedIsgDocumentDetector_Factory with an
        // IsgDocumentDetectorSource, anew on each call.
        return ForcedIsgDocumentDetector_Factory.create(IsgDocumentDetectorSource::new).get();
    }

    private Provider<IExtractionServer> onDeviceExtractionServer() {
        // The ID extractor comes from an ExtractionConfig through ExtractionModule, and the
        // on-device server combines it with the context provider. Each call returns a new provider
        // chain.
        Provider<IIdExtractor> idExtractor = ExtractorFromConfigFactory.create(extractionModule, ExtractionConfig::new)::get;
        return PassportCaptureModule_GetOnDeviceExtractionServerFactory.create(passportCaptureModule,
                PassportCaptureModule_PassportOnDeviceExtractionServer_Factory.create(contextProvider, idExtractor));
    }

    /** Keeps the extraction parameters that the screen is started with. */
    private void hold(Activity activity) {
        // A null intent, a missing extra and an extra that is not IParameters all count as no
        // parameters.
        Object parameters = activity.getIntent() == null ? null : activity.getIntent().getSerializableExtra(CaptureActivity.PARAMETERS);
        // Only non-null extraction parameters replace the field. For example, a screen started
        // with IParameters whose getExtractionParameters returns null keeps what an earlier screen
        // stored.
        if (parameters instanceof IParameters && ((IParameters) parameters).getExtractionParameters() != null) {
            extractionParameters = ((IParameters) parameters).getExtractionParameters();
        }
    }
}

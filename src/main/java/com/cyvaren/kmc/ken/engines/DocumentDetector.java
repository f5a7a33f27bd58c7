/*
 * Checks licensing and the context at construction, then on the first detect call picks a GPU or
 * ISG detector from the injector according to the settings' edge-detection choice. Every detect
 * call is forwarded to that detector. The chosen detector is stored in _detector and reused by
 * later calls, and destroy forwards to it only if one was ever created.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;

import javax.inject.Inject;

public class DocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    /**
     * Stays null until the first detect call. Any value assigned before then is kept, because
     * ensureDetector only fills it while it is null.
     */
    protected IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> _detector;
    private final Context context;

    @Inject
    public DocumentDetector(Context context) {
        // The license check runs before the null check, so an unlicensed SDK reports the license
        // error even when context is null.
        checkLicense();

        if (context == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_BAD_APPLICATION_CONTEXT);
        }

        this.context = context;
    }

    private void checkLicense() {
        // Either of the two license types is enough to pass.
        boolean isLicensed = Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_PROCESSING) ||
                Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_CAPTURE);

        if (!isLicensed) {
            throw new KmcRuntimeException(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING);
        }
    }

    private void ensureDetector(DocumentDetectionSettings detectionSettings) {
        // Only the first call's settings choose the engine. Later calls with a different
        // edge-detection value still use the stored detector. A null edge-detection value makes
        // the switch throw NullPointerException.
        if (_detector == null) {
            switch (detectionSettings.getEdgeDetection()) {
                // Because default shares a branch with GPU_BASED, any value not listed falls back
                // to the GPU detector.
                default:
                case GPU_BASED:
                    _detector = Injector.getInjector(context).getGpuDocumentDetector();
                    break;
                case ISG:
                    _detector = Injector.getInjector(context).getIsgDocumentDetector();
                    break;
            }
        }
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings detectionSettings, Bitmap bitmap) {
        ensureDetector(detectionSettings);
        return _detector.detect(detectionSettings, bitmap);
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings detectionSettings, byte[] bytes, int width, int height) {
        ensureDetector(detectionSettings);
        return _detector.detect(detectionSettings, bytes, width, height);
    }

    @Override
    public void destroy() {
        // The field is read into a local once, so the null check and the call see the same
        // reference.
        IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> detector = _detector;
        if (detector != null) {
            detector.destroy();
        }
    }
}

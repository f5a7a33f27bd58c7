/*
 * Runs GPU edge detection on a camera frame or Bitmap and packages the four corners it finds into
 * a GpuDetectionResult. Both detect overloads wrap their input in a GPUFrame, cap its texture size
 * at the OpenGL ES limit, and hand it to the injected strategy. A null corner array becomes a null
 * result. The strategy is the one shared resource: destroy releases it, and getBitmap reads images
 * from it.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.BitmapGPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.CaptureGuidance;
import com.cyvaren.kmc.ken.engines.gpu.DataGPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.GPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class GpuDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    private final GPUStrategyEdgeDetection edgeDetectionStrategy;
    /**
     * One calculator is shared by the orientation calculator and by every result this detector
     * returns.
     */
    private final IBoundingRectCalculator boundingRectCalculator = new BoundingRectCalculatorImpl();
    private final IOrientationGuidanceCalculator orientationGuidanceCalculator = new OrientationGuidanceCalculatorImpl(boundingRectCalculator);

    @Inject
    public GpuDocumentDetector(Context context, @Named("COMBINED_STRATEGY") GPUStrategyEdgeDetection strategy) {
        // The context is only checked, not stored. A null context fails before the strategy is
        // kept.
        if (context == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_BAD_APPLICATION_CONTEXT);
        }
        this.edgeDetectionStrategy = strategy;
    }

    @Override
    public void destroy() {
        // Releases the strategy that getBitmap and every detect call depend on.
        edgeDetectionStrategy.destroy();
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings detectionSettings, Bitmap bitmap) {
        return detectFrame(detectionSettings, new BitmapGPUFrame(bitmap));
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings detectionSettings, byte[] image, int width, int height) {
        // Raw bytes are always read as NV21, so width and height must describe that layout.
        return detectFrame(detectionSettings, new DataGPUFrame(image, ImageFormat.NV21, width, height));
    }

    private GpuDetectionResult detectFrame(DocumentDetectionSettings detectionSettings, GPUFrame frame) {
        // Setting the limit before passTo makes it available while the strategy processes the
        // frame.
        frame.setMaxTextureSize(OpenGLESContextManager.getMaxTextureSize());

        float[] edges = frame.passTo(detectionSettings, edgeDetectionStrategy);

        // Null edges from the strategy produce a null result rather than an empty one.
        return (edges != null) ? buildResult(detectionSettings, edges, frame) : null;
    }

    private GpuDetectionResult buildResult(DocumentDetectionSettings detectionSettings, float[] roiCorners, Frame frame) {
        // The target rectangle comes from the settings' padding, aspect ratio and center measured
        // against the frame's own size. It does not depend on the detected corners.
        Rect roi = RectUtil.createTargetRect(detectionSettings.getTargetFramePaddingPercent(),
                detectionSettings.getTargetFrameAspectRatio(),
                detectionSettings.getCenterPoint(),
                frame.getWidth(),
                frame.getHeight());
        CaptureGuidance captureGuidance = new CaptureGuidance(roiCorners);
        // roiCorners holds four x,y pairs in order. The int cast truncates each float toward zero,
        // so 12.9 becomes 12 and -0.5 becomes 0. An array shorter than eight values throws
        // ArrayIndexOutOfBoundsException here.
        List<Point> boundingPoints = Arrays.asList(
                new Point((int) roiCorners[0], (int) roiCorners[1]),
                new Point((int) roiCorners[2], (int) roiCorners[3]),
                new Point((int) roiCorners[4], (int) roiCorners[5]),
                new Point((int) roiCorners[6], (int) roiCorners[7])
        );

        // The shared calculators and the settings travel with the result, so later queries on it
        // use the same instances as this detector.
        return new GpuDetectionResult(roi,
                boundingPoints,
                frame,
                new CaptureGuidanceHolder(captureGuidance),
                detectionSettings,
                boundingRectCalculator,
                orientationGuidanceCalculator);
    }

    /**
     * Returns the bitmap the edge detection strategy holds for the given step.
     */
    public Bitmap getBitmap(int step) {
        // Passes straight through to the strategy, which defines what step means.
        return edgeDetectionStrategy.getBitmap(step);
    }
}

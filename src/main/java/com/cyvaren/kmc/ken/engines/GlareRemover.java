/*
 * Estimates and removes glare in document images by pairing a native XVrs glare remover with a
 * DocumentDetector that finds page corners. Both public operations first reload the embedded XML
 * configuration and reset the native object. The region they examine is either a caller-supplied
 * target frame or the detected bounds. removeGlare takes two photos of the same document, detects
 * four corners in each, and lets the native code merge them into one result that carries an
 * ErrorInfo. destroy releases the native remover and then the detector.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

import com.cyvaren.android.abc.xvrs.XVrsGlareRemover;
import com.cyvaren.android.abc.xvrs.XVrsImage;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.IGlareResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.mobile.sdk.localization.LocalizedStrings;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Class which provides glare remover functionality.
 */
public class GlareRemover implements IGlareRemover {
    /**
     * One native remover per instance, shared by every call. Its configuration is reloaded at the
     * start of each operation.
     */
    private final XVrsGlareRemover glareRemover = new XVrsGlareRemover();
    /**
     * Built directly in the constructor, so creating a GlareRemover runs the DocumentDetector
     * license and context checks and can throw the same KmcRuntimeException.
     */
    private DocumentDetector documentDetector;

    static {
        // The native libraries load once, in this order, when the class is initialised, before any
        // XVrs object exists. A library that cannot be loaded fails class initialisation.
        System.loadLibrary("c++_shared");
        System.loadLibrary("opencv_java4");
        System.loadLibrary("KfxEVRS");
        System.loadLibrary("sol_isg_mobile");
        System.loadLibrary("XVrs");
    }

    /**
     * The section names here must match the strings passed to getGlareFraction and removeGlare.
     * The device model is spliced in when the class loads, so it stays fixed for the process.
     */
    private static final String configXml =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    "<Configuration name=\"Sample GlareEstimater Configuration\">" +
                    "<Section name=\"GlareEstimater\">" +
                    "<Parm name=\"NumberofTiles\" type=\"int\" value=\"100\" />" +
                    "<Parm name=\"IntensityFraction\" type=\"double\" value=\"0.03\" />" +
                    "<Parm name=\"IntensityThreshold\" type=\"int\" value=\"230\" />" +
                    "<Parm name=\"MinimumGlareAreaFraction\" type=\"double\" value=\"0.01\" />" +
                    "<Parm name=\"MaxAllowedGlareAspectRatio\" type=\"float\" value=\"3.0\" />" +
                    "<Parm name=\"MinAllowedGlareCircularity\" type=\"float\" value=\"2.0\" />" +
                    "<Parm name=\"DeviceName\" type=\"string\" value=\"" + Build.MODEL + "\" />" +
                    "</Section>" +
                    "<Section name=\"GlareRemoverHelper\">" +
                    "<Parm name=\"GlareAlgorithm\" type=\"int\" value=\"1\" />" +
                    "<Parm name=\"Threshold\" type=\"float\" value=\"0.00\" />" +
                    "</Section></Configuration>";

    @Inject
    public GlareRemover(Context context) {
        this.documentDetector = new DocumentDetector(context);
    }

    /**
     * @param image Bitmap information about image
     * @return the Glare fraction in a float value
     */
    @Override
    public float getGlareFraction(Image image) {
        // A null image fails fast with IllegalArgumentException before any native work.
        if (image == null) {
            throw new IllegalArgumentException("image is null");
        }

        // Reloading and resetting first means each call starts from the same configuration on a
        // freshly reset shared remover.
        loadConfiguration();

        Rect roi = image.getTargetFrame();
        // Without a target frame, the region comes from detected bounds: left and top from the
        // top-left corner, right from the top-right x, and bottom from the bottom-right y.
        // Example: top-left (40,60), top-right (500,55) and bottom-right (510,700) give
        // Rect(40,60,500,700). When detection finds nothing, an empty BoundingTetragon supplies
        // the corners.
        if (roi == null) {
            BoundingTetragon bounds = detectBounds(image.getImageBitmap());
            roi = new Rect(bounds.getTopLeft().x, bounds.getTopLeft().y,
                    bounds.getTopRight().x, bounds.getBottomRight().y);
        }
        // The native copy lives only for the measurement and is disposed before returning.
        XVrsImage img = new XVrsImage(image.getImageBitmap());
        float fract = glareRemover.getGlareFraction("GlareEstimater", img, roi);
        img.dispose();
        return fract;
    }

    /**
     * Removes the Glare from the two images provided.
     *
     * @param images a List of two Bitmaps
     * @return the result holding the glare-free image and the error info
     */
    @Override
    public IGlareResult removeGlare(ArrayList<Bitmap> images) {
        // Exactly two images are required. Null, one image or three images all throw with a
        // localized message.
        if (images == null || images.size() != 2) {
            throw new IllegalArgumentException(
                    LocalizedStrings.getString(AppContextProvider.getContext(),
                            "KMC_UI_INVALID_IMAGES_COUNT_DESC"));
        }

        loadConfiguration();

        XVrsImage img1 = new XVrsImage(images.get(0));
        // Bounds are detected on the original Bitmaps, not on the XVrs copies. Each detection
        // falls back to an empty tetragon when nothing is found.
        BoundingTetragon boundingTetragon1 = detectBounds(images.get(0));
        // Convert the Second image to Image
        XVrsImage img2 = new XVrsImage(images.get(1));
        BoundingTetragon boundingTetragon2 = detectBounds(images.get(1));

        // Corners go in clockwise order starting at top-left: top-left, top-right, bottom-right,
        // bottom-left. Both images use the same order.
        ArrayList<Point> points1 = new ArrayList<Point>();
        points1.add(boundingTetragon1.getTopLeft());
        points1.add(boundingTetragon1.getTopRight());
        points1.add(boundingTetragon1.getBottomRight());
        points1.add(boundingTetragon1.getBottomLeft());
        ArrayList<Point> points2 = new ArrayList<Point>();
        points2.add(boundingTetragon2.getTopLeft());
        points2.add(boundingTetragon2.getTopRight());
        points2.add(boundingTetragon2.getBottomRight());
        points2.add(boundingTetragon2.getBottomLeft());

        //Finally, run removeGlare() on the two images
        XVrsImage noGlareImage = glareRemover.removeGlare("GlareRemoverHelper", img1, points1, img2, points2);
        // The inputs are released once the native call returns. The output is turned into a Bitmap
        // before being wrapped, and then released too.
        img1.dispose();
        img2.dispose();
        ErrorInfo info = ErrorInfo.KMC_SUCCESS;
        Image img = null;
        // A null native result yields KMC_UI_INVALID_IMAGES and no image. Otherwise the result is
        // KMC_SUCCESS with the image.
        if (noGlareImage == null) {
            info = ErrorInfo.KMC_UI_INVALID_IMAGES;
        } else {
            img = new Image(noGlareImage.toBitmap());
            noGlareImage.dispose();
        }
        // Callers must check getErrorInfo, because the image is null whenever the status is
        // KMC_UI_INVALID_IMAGES.
        return new GlareResult(img, info);
    }

    @Override
    public void destroy() {
        // The native remover is released first, then the detector, which destroys its engine only
        // if one was created.
        glareRemover.dispose();
        documentDetector.destroy();
    }

    /**
     * Runs before each native call that reads a configuration section. Both public operations call
     * it first.
     */
    private void loadConfiguration() {
        glareRemover.loadConfigurationString(configXml);
        glareRemover.reset();
    }

    private BoundingTetragon detectBounds(Bitmap image) {
        // Default settings are used, so the engine that DocumentDetector picks on its first call
        // is whatever the default edge-detection value selects.
        DocumentDetectionSettings detectionSettings = new DocumentDetectionSettings();
        DetectionResult detectionResult = documentDetector.detect(detectionSettings, image);
        // A missing result or missing bounds both yield a fresh BoundingTetragon instead of null,
        // so callers never need a null check.
        if (detectionResult == null || detectionResult.getBounds() == null) {
            return new BoundingTetragon();
        }
        return detectionResult.getBounds();
    }

    /**
     * Pairs the output image with its status. The fields are set only in the constructor.
     */
    private static class GlareResult implements IGlareResult {
        private Image glareFreeImage;
        private ErrorInfo errorInfo;

        public GlareResult(Image glareFreeImage, ErrorInfo errorInfo) {
            this.glareFreeImage = glareFreeImage;
            this.errorInfo = errorInfo;
        }

        @Override
        public Image getGlareFreeImage() {
            return this.glareFreeImage;
        }

        @Override
        public ErrorInfo getErrorInfo() {
            return this.errorInfo;
        }
    }
}

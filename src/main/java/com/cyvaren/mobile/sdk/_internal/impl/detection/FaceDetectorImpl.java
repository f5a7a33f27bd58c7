/*
 * detectFaces reduces the bitmap to 8-bit gray and equalizes its histogram. It then runs the face
 * cascade, and runs the eye cascade on a view of the same gray image for each face found. The
 * results come back as Android Rects in full-image pixels, sorted largest face first. Both
 * classifiers are built once, in the constructor, which throws IllegalStateException if a cascade
 * file cannot be extracted. Because detectFaces is synchronized, calls on one instance run one at
 * a time, and the eye lookup shares the Mat that detectFaces owns.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.global.opencv_imgproc;
import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.RectVector;
import org.bytedeco.opencv.opencv_core.Size;
import org.bytedeco.opencv.opencv_objdetect.CascadeClassifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import static org.bytedeco.opencv.global.opencv_core.CV_8UC1;

/**
 * Face detection with OpenCV's Haar cascades (org.bytedeco:opencv): the frontal-face cascade finds
 * the faces and the eye cascade the open eyes in each face's upper half. The cascade files come
 * from the OpenCV jar of the machine's platform.
 */
public class FaceDetectorImpl implements IFaceDetector {
    private final CascadeClassifier faceCascade;
    private final CascadeClassifier eyeCascade;

    @Inject
    public FaceDetectorImpl() {
        faceCascade = cascade("haarcascade_frontalface_default.xml");
        eyeCascade = cascade("haarcascade_eye.xml");
    }

    private static CascadeClassifier cascade(String name) {
        try {
            // cacheResource extracts the file from the jar into a local cache and returns it, so
            // the native classifier can open it by path. On linux-x86_64, for example, the
            // platform part is "linux-x86_64".
            String path = Loader.cacheResource("/org/bytedeco/opencv/" + Loader.getPlatform()
                    + "/share/opencv4/haarcascades/" + name).getAbsolutePath();
            return new CascadeClassifier(path);
        } catch (IOException e) {
            throw new IllegalStateException("OpenCV cascade " + name + " not found", e);
        }
    }

    @Override
    public synchronized List<Face> detectFaces(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luma = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Each gray value is stored in the same row-major order getPixels uses, so index i is
            // row i / width.
            luma[i] = (byte) Image.gray(pixels[i]);
        }
        List<Face> faces = new ArrayList<Face>();
        // try-with-resources frees the native memory of both objects. A Mat of height rows by
        // width columns with one byte per pixel matches the luma layout exactly.
        try (Mat gray = new Mat(height, width, CV_8UC1); RectVector found = new RectVector()) {
            gray.data().put(luma);
            // Equalizes in place to spread contrast before detection.
            opencv_imgproc.equalizeHist(gray, gray);
            // The smallest face searched for is a tenth of the shorter side, but at least 24 px.
            // For 640x480 that is 48; for 200x150 it would be 15, so 24 is used.
            int min = Math.max(24, Math.min(width, height) / 10);
            // Each pyramid step shrinks the image by 10%, a hit needs 5 overlapping detections,
            // and the empty Size sets no maximum.
            faceCascade.detectMultiScale(gray, found, 1.1, 5, 0, new Size(min, min), new Size());
            for (long i = 0; i < found.size(); i++) {
                org.bytedeco.opencv.opencv_core.Rect f = found.get(i);
                // OpenCV's x, y, width, height become left, top, right, bottom: (10,20,50,60)
                // becomes (10,20,60,80).
                faces.add(new Face(new Rect(f.x(), f.y(), f.x() + f.width(), f.y() + f.height()), eyes(gray, f)));
            }
        }
        // Comparing b against a sorts by area in descending order.
        faces.sort((a, b) -> b.bounds.width() * b.bounds.height() - a.bounds.width() * a.bounds.height());
        return faces;
    }

    /** The open eyes in the face's upper half, in image pixels. */
    private List<Rect> eyes(Mat gray, org.bytedeco.opencv.opencv_core.Rect face) {
        List<Rect> eyes = new ArrayList<Rect>();
        // Height / 2 rounds down, so for a face 101 px tall the top 50 rows are searched.
        org.bytedeco.opencv.opencv_core.Rect upper = new org.bytedeco.opencv.opencv_core.Rect(face.x(), face.y(), face.width(), face.height() / 2);
        // A Mat built over a region shares the parent's pixels without copying; closing it frees
        // only the header.
        try (Mat half = new Mat(gray, upper); RectVector found = new RectVector()) {
            // The smallest eye is an eighth of the face width, but at least 8 px: 200 gives 25,
            // and 48 gives 6, so 8 is used.
            int min = Math.max(8, face.width() / 8);
            eyeCascade.detectMultiScale(half, found, 1.1, 5, 0, new Size(min, min), new Size());
            for (long i = 0; i < found.size(); i++) {
                org.bytedeco.opencv.opencv_core.Rect e = found.get(i);
                // Adding the face's origin turns coordinates within the half back into full-image
                // pixels.
                eyes.add(new Rect(face.x() + e.x(), face.y() + e.y(), face.x() + e.x() + e.width(), face.y() + e.y() + e.height()));
            }
        }
        return eyes;
    }
}

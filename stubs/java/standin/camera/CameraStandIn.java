package standin.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

/**
 * Stand-in for the camera device (not the product's code). Under Robolectric android.hardware.Camera
 * opens and keeps its parameters, but it never calls a preview or auto focus callback, and its
 * takePicture hands an empty JPEG. The SDK's native camera source makes these four calls through
 * this class, which passes each to the Camera and then plays the sensor: preview frames (NV21 at
 * the preview size, ten a second, each only once the last one's callback has returned),
 * pictures (the image file's own bytes) and a focus that succeeds,
 * all from the PNG/JPEG files that the system property {@value #IMAGES} names, separated by the
 * path separator. A camera that opens shows the first file; each picture is the file shown, and then
 * the next file (after the last, the first again) is shown. The supported picture sizes are the files' sizes.
 * With no file named, the Camera's own data passes through unchanged.
 */
public final class CameraStandIn {
	public static final String IMAGES = "cyvaren.camera.images";

	private static int current = 0;
	private static volatile Thread pump = null;

	private CameraStandIn() {
	}

	/** Camera.open(id); the parameters then describe the files: picture sizes and preview size. */
	public static Camera open(int cameraId) {
		Camera camera = Camera.open(cameraId);
		current = 0;
		List<BufferedImage> images = images();
		if (!images.isEmpty()) {
			StringBuilder sizes = new StringBuilder();
			for (BufferedImage image : images) {
				String size = image.getWidth() + "x" + image.getHeight();
				if (sizes.indexOf(size) < 0)
					sizes.append(sizes.length() == 0 ? "" : ",").append(size);
			}
			Camera.Parameters parameters = camera.getParameters();
			parameters.set("picture-size-values", sizes.toString());
			parameters.setPictureSize(images.get(0).getWidth(), images.get(0).getHeight());
			parameters.setPreviewSize(images.get(0).getWidth() & ~1, images.get(0).getHeight() & ~1);
			camera.setParameters(parameters);
		}
		return camera;
	}

	/** Camera.setPreviewCallback and startPreview; then frames of the shown file go to the callback. */
	public static synchronized void startPreview(final Camera camera, final Camera.PreviewCallback callback) {
		camera.setPreviewCallback(callback);
		camera.startPreview();
		stop();
		List<BufferedImage> images = images();
		if (images.isEmpty())
			return;
		final Camera.Size size = camera.getParameters().getPreviewSize();
		final byte[] frame = nv21(images.get(current % images.size()), size.width, size.height);
		final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
		pump = new Thread(() -> {
			final Thread self = Thread.currentThread();
			final AtomicBoolean delivered = new AtomicBoolean(true);
			// ends when stopped, or when the images are no longer named
			while (true) {
				// ten a second, the first frame after a (re)start included
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
				if (pump != self || System.getProperty(IMAGES) == null)
					return;
				if (delivered.getAndSet(false)) {
					// as a camera does, the next frame only once this one's callback has returned
					if (!handler.post(() -> {
						try {
							if (pump == self)
								callback.onPreviewFrame(frame, camera);
						} finally {
							delivered.set(true);
						}
					}))
						return;
				}
			}
		}, "camera stand-in");
		pump.setDaemon(true);
		pump.start();
	}

	/** Camera.autoFocus; then the focus succeeds. */
	public static void autoFocus(final Camera camera, final Camera.AutoFocusCallback callback) {
		camera.autoFocus(callback);
		if (!images().isEmpty())
			new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, camera));
	}

	/** Camera.takePicture; the picture is the shown file's bytes, and the next file is shown. */
	public static synchronized void takePicture(Camera camera, Camera.ShutterCallback shutter, final Camera.PictureCallback jpeg) {
		stop();
		final List<String> files = files();
		camera.takePicture(shutter, null, (data, c) -> {
			if (!files.isEmpty()) {
				try {
					data = Files.readAllBytes(new File(files.get(current++ % files.size())).toPath());
				} catch (IOException e) {
					data = new byte[0];
				}
			}
			jpeg.onPictureTaken(data, c);
		});
	}

	/** Ends the frames and Camera.release. */
	public static synchronized void release(Camera camera) {
		stop();
		camera.release();
	}

	private static void stop() {
		if (pump != null)
			pump.interrupt();
		pump = null;
	}

	private static List<String> files() {
		List<String> files = new ArrayList<String>();
		for (String name : System.getProperty(IMAGES, "").split(File.pathSeparator)) {
			if (!name.trim().isEmpty())
				files.add(name.trim());
		}
		return files;
	}

	private static List<BufferedImage> images() {
		List<BufferedImage> images = new ArrayList<BufferedImage>();
		for (String file : files()) {
			try {
				BufferedImage image = ImageIO.read(new File(file));
				if (image != null)
					images.add(image);
			} catch (IOException e) {
				// an unreadable file shows nothing
			}
		}
		return images;
	}

	/** The image scaled (nearest pixel) to width x height, as NV21: Y plane, then V/U pairs. */
	private static byte[] nv21(BufferedImage image, int width, int height) {
		byte[] out = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int rgb = image.getRGB(x * image.getWidth() / width, y * image.getHeight() / height);
				int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
				out[y * width + x] = (byte) Math.max(0, Math.min(255, ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
				if ((x & 1) == 0 && (y & 1) == 0) {
					int uv = width * height + (y / 2) * width + x;
					out[uv] = (byte) Math.max(0, Math.min(255, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
					out[uv + 1] = (byte) Math.max(0, Math.min(255, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
				}
			}
		}
		return out;
	}
}

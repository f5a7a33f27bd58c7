package standin.accelerometer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the accelerometer device (not the product's code). Under Robolectric the
 * SensorManager has no sensors; this class gives it an accelerometer through Robolectric's sensor
 * shadows, whose readings come from the system property {@value #READINGS}: readings "x,y,z" in
 * m/s2, separated by ";". While a listener is registered they are played in order on the main
 * looper at the sensor's rate (its minimum delay, the UI rate that ImageCaptureView asks for),
 * and the last one is held. With no reading named there is no accelerometer.
 */
public final class AccelerometerStandIn {
	public static final String READINGS = "cyvaren.accelerometer";
	/** SensorManager.SENSOR_DELAY_UI, in microseconds. */
	private static final int RATE = 66667;

	private AccelerometerStandIn() {
	}

	/** Adds the accelerometer to the context's SensorManager and plays the readings to its listeners. */
	public static void install(Context context) {
		final List<float[]> readings = new ArrayList<float[]>();
		for (String reading : System.getProperty(READINGS, "").split(";")) {
			if (!reading.trim().isEmpty()) {
				String[] xyz = reading.split(",");
				readings.add(new float[] {Float.parseFloat(xyz[0].trim()), Float.parseFloat(xyz[1].trim()), Float.parseFloat(xyz[2].trim())});
			}
		}
		if (readings.isEmpty())
			return;
		final ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(accelerometer).setMinDelay(RATE);
		sensors.addSensor(accelerometer);
		final Handler handler = new Handler(Looper.getMainLooper());
		Thread pump = new Thread(() -> {
			final AtomicBoolean delivered = new AtomicBoolean(true);
			final int[] next = {0};
			while (true) {
				// the next reading only once the last one has reached the listeners
				if (delivered.getAndSet(false)) {
					if (!handler.post(() -> {
						if (!sensors.getListeners().isEmpty()) {
							sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
									.setSensor(accelerometer).setValues(readings.get(next[0]).clone()).build());
							next[0] = Math.min(next[0] + 1, readings.size() - 1);
						}
						delivered.set(true);
					}))
						return;
				}
				try {
					Thread.sleep(RATE / 1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "accelerometer stand-in");
		pump.setDaemon(true);
		pump.start();
	}
}

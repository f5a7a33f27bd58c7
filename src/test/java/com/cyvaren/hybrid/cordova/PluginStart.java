package com.cyvaren.hybrid.cordova;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.accelerometer.AccelerometerStandIn;
import standin.camera.CameraStandIn;

import com.cyvaren.hybrid.cordova.ken.PassportOnReader;

/**
 * Starts the plugin here (see README): Cordova's own CordovaActivity under Robolectric, the bridge
 * set up as cordova.js does it. Each stdin line "action [json args]" is sent as cordova.exec sends
 * it, and every callback message is printed as it arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PassportOnReader.class)
public class PluginStart {
	private static final String EOF = "\u0000";

	@Test
	public void start() throws Exception {
		// With the camera stand-in's images named (README), a back and a front camera serve them.
		if (System.getProperty(CameraStandIn.IMAGES) != null) {
			for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				info.facing = facing;
				ShadowCamera.addCameraInfo(facing, info);
			}
		}
		// With accelerometer readings named (README), the device has an accelerometer that plays them.
		AccelerometerStandIn.install(RuntimeEnvironment.getApplication());
		// With a passport folder named (README), the chip stand-in's passport lies on the NFC reader.
		PassportOnReader.place(System.getProperty(PassportOnReader.FOLDER));
		CordovaHost host = new CordovaHost();
		System.out.println("MainCyvarenPlugin host started; one \"action [json args]\" a line");
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				String line;
				while ((line = in.readLine()) != null)
					lines.add(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add(EOF);
		});
		reader.setDaemon(true);
		reader.start();
		long quietUntil = 0;
		while (true) {
			String line = lines.poll(20, TimeUnit.MILLISECONDS);
			if (line == EOF && System.currentTimeMillis() > quietUntil)
				break;
			if (line == EOF)
				lines.add(EOF);
			else if (line != null && !line.trim().isEmpty()) {
				String[] parts = line.trim().split("\\s+", 2);
				String id = host.exec(parts[0], parts.length > 1 ? parts[1] : "[]");
				System.out.println("> " + parts[0] + " (" + id + ")");
				quietUntil = System.currentTimeMillis() + 1000;
			}
			for (CordovaHost.Message m : host.poll())
				System.out.println("< " + m);
			PassportOnReader.touch();
		}
		host.close();
		for (CordovaHost.Message m : host.poll())
			System.out.println("< " + m);
		System.out.println("MainCyvarenPlugin host destroyed");
	}
}

package com.cyvaren.hybrid.cordova;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Starts the plugin here (see README): Cordova's own CordovaActivity under Robolectric, the bridge
 * set up as cordova.js does it. Each stdin line "action [json args]" is sent as cordova.exec sends
 * it, and every callback message is printed as it arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {
	private static final String EOF = "\u0000";

	@Test
	public void start() throws Exception {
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
		}
		host.close();
		for (CordovaHost.Message m : host.poll())
			System.out.println("< " + m);
		System.out.println("MainCyvarenPlugin host destroyed");
	}
}

/*
 * Checks the server, local and bundle-cache project providers end to end: each test gets a fresh
 * CordovaHost, a ProjectServer serving the data folder on a free port, and an empty temporary
 * cache folder registered as the plugin's bundle cache. Providers are configured with synchronous
 * call()s. Lookups are two-step actions sent through event(), whose final reply carries a path, a
 * version or an error text. Cached content is checked on disk under the layout
 * cache/<project>/<version>/project and cache/<project>/<version>/variants/<name>, and the
 * server's request log shows when the network was used.
 */
package com.cyvaren.hybrid.cordova.ken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import projectserver.ProjectServer;

@RunWith(RobolectricTestRunner.class)
public class ProjectProvidersTest {
	/**
	 * Relative path, resolved against the test's working directory; its subfolders follow the same
	 * project/version/project and project/version/variants/name layout that zip() packs and the
	 * cache reproduces.
	 */
	private static final File DATA = new File("stubs/servers/projectserver/data");
	/**
	 * Deliberately an unclosed JSON object: callers finish it with more fields and the closing
	 * brace, e.g. COMBINED + ",\"version\":\"1.2\"}" or simply COMBINED + "}".
	 */
	private static final String COMBINED = "{\"projectName\":\"CombinedIDs\"";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private CordovaHost host;
	private ProjectServer server;
	private File cache;

	@Before
	public void start() throws Exception {
		host = new CordovaHost();
		// Port 0 lets the server take any free port; server.url() is then the base URL handed to
		// the providers.
		server = new ProjectServer(DATA, 0);
		// The cache folder must exist before it is registered, and registering it here is what
		// every later UseCacheProvider call points at.
		cache = temp.newFolder("cache");
		assertTrue(host.call("kenBundleCacheProvider", "[\"" + cache + "\"]").success);
	}

	@After
	public void stop() {
		server.close();
		host.close();
	}

	/** Sends a two-step action: checks eventRegistered, returns the final reply. */
	private CordovaHost.Message event(String action, String args) throws Exception {
		// exec returns the callback ID without waiting; both replies come back on that one ID in
		// order, so the first await must take the eventRegistered reply before the second can be
		// the result.
		String id = host.exec(action, args);
		assertEquals("eventRegistered", host.await(id).json().getString("eventType"));
		return host.await(id);
	}

	/**
	 * The server provider is set first and UseCacheProvider second, so that downloads are stored
	 * in the cache folder registered in start().
	 */
	private void serverWithCache(String url) {
		assertTrue(host.call("kenServerProjectProvider", "[\"" + url + "\"]").success);
		assertTrue(host.call("kenServerProjectProviderUseCacheProvider", "[]").success);
	}

	/**
	 * Packs one data subfolder into a fresh temporary zip, giving the bundle-cache calls a real
	 * archive path to unpack.
	 */
	private File zip(String folder) throws Exception {
		File zip = temp.newFile();
		Files.write(zip.toPath(), ProjectServer.zip(new File(DATA, folder)));
		return zip;
	}

	@Test
	public void serverProjectProviderDownloadsIntoTheCache() throws Exception {
		serverWithCache(server.url());
		// 1.10 beating 1.2 for SDK 1.0.0 shows versions are compared part by part as numbers;
		// compared as strings, 1.2 would sort higher.
		assertEquals("1.10", event("kenServerProjectProviderGetHighestVersion", "[" + COMBINED + ",\"sdkVersion\":\"1.0.0\"}]").json().getString("highestVersion"));
		// 1.10 admits only SDK 1.0.0
		assertEquals("1.2", event("kenServerProjectProviderGetHighestVersion", "[" + COMBINED + ",\"sdkVersion\":\"0.9.0\"}]").json().getString("highestVersion"));

		String project = event("kenServerProjectProviderGetProject", "[" + COMBINED + ",\"version\":\"1.2\"}]").json().getString("path");
		// The returned path is the unpacked project inside the cache, not a download location
		// elsewhere.
		assertEquals(new File(cache, "CombinedIDs/1.2/project").getAbsolutePath(), project);
		assertTrue(new File(project, "VariantsList.json").isFile());
		String variant = event("kenServerProjectProviderGetVariant", "[" + COMBINED + ",\"variantName\":\"USDL\",\"version\":\"1.2\"}]").json().getString("path");
		assertTrue(new File(variant, "Fields.json").isFile());

		// a cache hit sends no request
		int requests = server.requests.size();
		// A repeat of the same GetProject must return the same path while the server's request
		// count stays put.
		assertEquals(project, event("kenServerProjectProviderGetProject", "[" + COMBINED + ",\"version\":\"1.2\"}]").json().getString("path"));
		// Equal counts prove the second lookup came from the cache without touching the server.
		assertEquals(requests, server.requests.size());
	}

	@Test
	public void aChunkedAnswerWithNoContentLengthIsDownloaded() throws Exception {
		// the project server's answers, relayed as chunked bodies
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Relays each request to the project server by appending the request URI, minus its
		// leading slash, to server.url(), then re-sends the whole body.
		chunked.createContext("/", exchange -> {
			byte[] body = new URL(server.url() + exchange.getRequestURI().toString().substring(1)).openStream().readAllBytes();
			// A length of 0 makes the JDK HttpServer send the body chunked, with no Content-Length
			// header, which is the case this test needs the provider's download to handle.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(body);
			// Closing the exchange ends the chunked body; without it the client would keep waiting
			// for more chunks.
			exchange.close();
		});
		chunked.start();
		try {
			serverWithCache("http://127.0.0.1:" + chunked.getAddress().getPort() + "/");
			CordovaHost.Message project = event("kenServerProjectProviderGetProject", "[" + COMBINED + ",\"version\":\"1.2\"}]");
			// The payload is the failure message, so an error reply shows its text when the
			// assertion fails.
			assertTrue(project.payload, project.success);
			assertTrue(new File(project.json().getString("path"), "VariantsList.json").isFile());
		} finally {
			// Stopped in finally so the relay's port is freed even when an assertion above fails.
			chunked.stop(0);
		}
	}

	@Test
	public void loadAllVariantsLeavesEveryVariantInTheCache() throws Exception {
		serverWithCache(server.url());
		// Only a project name is sent, no version: the variants land under 1.10, the highest
		// version the server has for this project.
		CordovaHost.Message done = event("kenServerProjectProviderLoadAllVariantsForProject", "[" + COMBINED + "}]");
		assertTrue(done.payload, done.success);
		assertTrue(new File(cache, "CombinedIDs/1.10/variants/USDL/Fields.json").isFile());
		assertTrue(new File(cache, "CombinedIDs/1.10/variants/Passport/Fields.json").isFile());
		// A new BundleCacheProvider on the same folder reads the build info, so the load must have
		// written it to disk rather than only keeping it in the plugin.
		assertEquals("CombinedIDs model data 1.10, build 2026-11-20", new BundleCacheProvider(cache).getLatestModelDataBuildInfo("CombinedIDs"));
	}

	@Test
	public void cancelStopsALoadInFlight() throws Exception {
		serverWithCache(server.url());
		// Every server reply now takes 3 seconds, so the load is still running when the cancel
		// arrives.
		server.delayMillis = 3000;
		String id = host.exec("kenServerProjectProviderLoadAllVariantsForProject", "[" + COMBINED + "}]");
		assertEquals("eventRegistered", host.await(id).json().getString("eventType"));
		// Waits up to 200 × 10 ms = 2 s for the first request to reach the server, so the cancel
		// hits a load that has really started.
		for (int i = 0; i < 200 && server.requests.isEmpty(); i++)
			Thread.sleep(10);
		Thread.sleep(50);
		assertTrue(host.call("kenServerProjectProviderCancelLoadAllVariants", "[]").success);
		// The load's own callback ends with a failure carrying the cancellation text, not with a
		// result.
		CordovaHost.Message cancelled = host.await(id);
		assertFalse(cancelled.success);
		assertEquals("The operation was cancelled", cancelled.payload);
		// After a cancel no project folder is left behind, so partial downloads do not stay in the
		// cache.
		assertFalse(new File(cache, "CombinedIDs").exists());
	}

	@Test
	public void badUrlsAndMissingItemsGetErrors() throws Exception {
		// The URL is checked when the provider is set up, so a bad one fails the synchronous call
		// itself.
		assertEquals("Please specify valid server url", host.call("kenServerProjectProvider", "[\"not a url\"]").payload);
		serverWithCache(server.url());
		CordovaHost.Message missing = event("kenServerProjectProviderGetProject", "[" + COMBINED + ",\"version\":\"9\"}]");
		assertFalse(missing.success);
		// The error text repeats the project and version that were asked for.
		assertEquals("Not found: project=CombinedIDs&version=9", missing.payload);
		// another project is looked up in its own scope, not in CombinedIDs
		assertEquals("No version of OtherIDs for SDK 1.0.0", event("kenServerProjectProviderGetHighestVersion", "[{\"projectName\":\"OtherIDs\",\"sdkVersion\":\"1.0.0\"}]").payload);
		// OtherIDs has no 1.2 even though CombinedIDs does, so lookups are kept apart per project
		// name.
		assertEquals("Not found: project=OtherIDs&version=1.2", event("kenServerProjectProviderGetProject", "[{\"projectName\":\"OtherIDs\",\"version\":\"1.2\"}]").payload);
		CordovaHost.Message noVariant = event("kenServerProjectProviderGetVariant", "[" + COMBINED + ",\"version\":\"1.2\"}]");
		// A GetVariant without variantName fails in its final reply, after the event was
		// registered.
		assertEquals("Missing parameter: variant", noVariant.payload);
	}

	@Test
	public void bundleCacheCachesZipsByProjectVersionAndVariant() throws Exception {
		// A project entry to cache: name, version and the path of a zip of that version's project
		// folder.
		JSONObject project = new JSONObject(COMBINED + "}").put("version", "1.2").put("path", zip("CombinedIDs/1.2/project").getPath());
		// CacheProject unpacks the zip into cache/<project>/<version>/project and returns that
		// folder.
		String path = host.call("kenBundleCacheProviderCacheProject", "[" + project + "]").json().getString("path");
		assertEquals(new File(cache, "CombinedIDs/1.2/project").getAbsolutePath(), path);
		// GetProject with the same JSON finds the unpacked folder again and returns the identical
		// path.
		assertEquals(path, host.call("kenBundleCacheProviderGetProject", "[" + project + "]").json().getString("path"));
		// put replaces version and path on the same object, so a second version of the same
		// project is cached next to the first.
		project.put("version", "1.10").put("path", zip("CombinedIDs/1.10/project").getPath());
		host.call("kenBundleCacheProviderCacheProject", "[" + project + "]");
		// With 1.2 and 1.10 cached, the latest is 1.10, again by numeric comparison of the parts.
		assertEquals("1.10", host.call("kenBundleCacheProviderGetLatestVersionForProject", "[" + COMBINED + "}]").json().getString("latestVersion"));
		assertEquals("CombinedIDs model data 1.10, build 2026-11-20", new BundleCacheProvider(cache).getLatestModelDataBuildInfo("CombinedIDs"));

		JSONObject variant = new JSONObject(COMBINED + "}").put("version", "1.2").put("variantName", "Passport")
				.put("path", zip("CombinedIDs/1.2/variants/Passport").getPath());
		// Variants are cached by project, version and variant name, each zip unpacked into its own
		// folder.
		String variantPath = host.call("kenBundleCacheProviderCacheVariant", "[" + variant + "]").json().getString("path");
		assertTrue(new File(variantPath, "Fields.json").isFile());
		assertEquals(variantPath, host.call("kenBundleCacheProviderGetVariant", "[" + variant + "]").json().getString("path"));
	}

	@Test
	public void badZipsAndMissingItemsLeaveTheCacheAlone() throws Exception {
		File notZip = temp.newFile();
		Files.write(notZip.toPath(), "not a zip".getBytes());
		JSONObject project = new JSONObject(COMBINED + "}").put("version", "3").put("path", notZip.getPath());
		// A file that is not a zip makes CacheProject fail.
		assertFalse(host.call("kenBundleCacheProviderCacheProject", "[" + project + "]").success);
		// Nothing was stored for version 3, so the lookup reports that no valid path exists.
		assertEquals("Unable to get valid path", host.call("kenBundleCacheProviderGetProject", "[" + project + "]").payload);
		// With nothing cached, latestVersion is an empty string rather than an error.
		assertEquals("", host.call("kenBundleCacheProviderGetLatestVersionForProject", "[" + COMBINED + "}]").json().getString("latestVersion"));
	}

	@Test
	public void localProjectProviderServesItsFileThenTheCache() throws Exception {
		File file = temp.newFile("projects.zip");
		// One zip of the whole data folder, every project at its top level, serves as the local
		// provider's file.
		Files.write(file.toPath(), ProjectServer.zip(DATA));
		assertTrue(host.call("kenLocalProjectProvider", "[\"" + file + "\"]").success);
		// From the file, SDK 0.9.0 gets 1.2, the same answer the server gives for that SDK.
		assertEquals("1.2", event("kenLocalProjectProviderGetHighestVersion", "[" + COMBINED + ",\"sdkVersion\":\"0.9.0\"}]").json().getString("highestVersion"));
		String project = event("kenLocalProjectProviderGetProject", "[" + COMBINED + ",\"version\":\"1.2\"}]").json().getString("path");
		assertTrue(new File(project, "VariantsList.json").isFile());

		// without a file, what is cached
		assertTrue(host.call("kenLocalProjectProvider", "[]").success);
		// Without a file only the project fetched above is cached, so 1.2 is the highest even for
		// SDK 1.0.0, which the file would answer with 1.10.
		assertEquals("1.2", event("kenLocalProjectProviderGetHighestVersion", "[" + COMBINED + ",\"sdkVersion\":\"1.0.0\"}]").json().getString("highestVersion"));
		assertEquals(project, event("kenLocalProjectProviderGetProject", "[" + COMBINED + ",\"version\":\"1.2\"}]").json().getString("path"));
		CordovaHost.Message variant = event("kenLocalProjectProviderGetVariant", "[" + COMBINED + ",\"variantName\":\"USDL\",\"version\":\"1.2\"}]");
		// The USDL variant was never fetched from the file, so it is not in the cache either and
		// the lookup reports it unavailable.
		assertEquals("Variant USDL of CombinedIDs 1.2 is not available", variant.payload);

		// the file again, into the plugin's bundle cache
		assertTrue(host.call("kenLocalProjectProvider", "[\"" + file + "\"]").success);
		// UseCacheProvider after the file is set makes the file's content go into the temporary
		// cache registered in start().
		assertTrue(host.call("kenLocalProjectProviderUseCacheProvider", "[]").success);
		String usdl = event("kenLocalProjectProviderGetVariant", "[" + COMBINED + ",\"variantName\":\"USDL\",\"version\":\"1.10\"}]").json().getString("path");
		// The variant ends up at the standard cache layout path for version 1.10.
		assertEquals(new File(cache, "CombinedIDs/1.10/variants/USDL").getAbsolutePath(), usdl);
	}
}

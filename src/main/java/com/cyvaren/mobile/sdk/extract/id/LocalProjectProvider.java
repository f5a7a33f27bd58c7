package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import bolts.Task;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundle;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipInputStreamBundle;
import com.cyvaren.mobile.sdk.parser.NameParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;

/**
 * Serves projects and variants from a local bundle instead of a server, unpacked into a bundle
 * cache. The local bundle is a zip file laid out as the project server's data folder:
 * {project}/{version}/project/**, {project}/{version}/variants/{variant}/** and an optional
 * {project}/{version}/sdk.txt that lists the SDK versions the version admits (one a line, * for
 * all). Without a bundle, only what the cache already holds is served. Listeners are called on the
 * main thread.
 */
public class LocalProjectProvider {

    @Inject
    IBundleCacheProvider cacheProvider;

    @Inject
    NameParser nameParser;

    private final Context context;

    private final InputStream inputStream;

    /**
     * The files of the local bundle by their names, read from the stream once, at the first call.
     */
    private TreeMap<String, byte[]> entries;

    /**
     * cacheProvider and nameParser are set after construction (LocalProjectProvider_Factory), so
     * this constructor must not use them; it fills them through the Injector, as a provider built
     * with new has no factory.
     */
    @Inject
    public LocalProjectProvider(final Context context) {
        this(context, null, null);

        Injector.getInjector(context).inject(this);
    }

    public LocalProjectProvider(final Context context, final InputStream inputStream, final BundleCacheProvider cacheProvider) {
        this.context = context;
        this.inputStream = inputStream;
        this.cacheProvider = cacheProvider;
    }

    /**
     * The highest version of the project in the local bundle that admits the SDK version, else
     * the latest version in the cache.
     */
    public void getHighestVersion(final String project, final String sdkVersion, final ICompletionListener<String> listener) {
        deliver(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String best = null;
                for (String name : entries().keySet()) {
                    String[] parts = name.split("/");
                    if (parts.length > 3 && parts[0].equals(project) && parts[2].equals("project") && admits(project, parts[1], sdkVersion)
                            && (best == null || BundleCacheProvider.compareVersions(parts[1], best) > 0)) {
                        best = parts[1];
                    }
                }
                best = best != null ? best : cacheProvider.getLatestVersionForProject(project);
                if (best == null) {
                    throw new ProjectProviderException("No version of " + project + " is available");
                }
                return best;
            }
        }, listener);
    }

    public void getProject(final String project, final String version, final ICompletionListener<File> listener) {
        deliver(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File cached = cacheProvider.getProject(project, version);
                IBundle bundle = cached == null ? bundle(project + "/" + version + "/project/") : null;
                if (cached == null && bundle == null) {
                    throw new ProjectProviderException("Project " + project + " " + version + " is not available");
                }
                return cached != null ? cached : cacheProvider.cacheProject(project, bundle, version);
            }
        }, listener);
    }

    public void getVariant(final String project, final String variant, final String version, final ICompletionListener<File> listener) {
        deliver(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File cached = cacheProvider.getVariant(project, variant, version);
                IBundle bundle = cached == null ? bundle(project + "/" + version + "/variants/" + variant + "/") : null;
                if (cached == null && bundle == null) {
                    throw new ProjectProviderException("Variant " + variant + " of " + project + " " + version + " is not available");
                }
                return cached != null ? cached : cacheProvider.cacheVariant(project, variant, bundle, version);
            }
        }, listener);
    }

    private <T> void deliver(final Callable<T> work, final ICompletionListener<T> listener) {
        Task.callInBackground(work).continueWith(task -> {
            if (listener != null) {
                listener.onComplete(task.getResult(), task.getError());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private synchronized TreeMap<String, byte[]> entries() throws IOException {
        if (entries == null) {
            entries = new TreeMap<>();
            if (inputStream != null) {
                try (ZipInputStream zip = new ZipInputStream(inputStream)) {
                    for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                        if (!entry.isDirectory()) {
                            entries.put(entry.getName(), IOUtils.toByteArray(zip));
                        }
                    }
                }
            }
        }
        return entries;
    }

    private boolean admits(final String project, final String version, final String sdkVersion) throws IOException {
        byte[] sdk = entries().get(project + "/" + version + "/sdk.txt");
        if (sdk == null) {
            return true;
        }
        for (String line : new String(sdk, StandardCharsets.UTF_8).split("\n")) {
            if (line.trim().equals("*") || line.trim().equals(sdkVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The files under the folder of the local bundle, zipped again as one bundle; null when it
     * holds none.
     */
    private IBundle bundle(final String folder) throws IOException {
        String first = entries().ceilingKey(folder);
        if (first == null || !first.startsWith(folder)) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries().entrySet()) {
                if (entry.getKey().startsWith(folder)) {
                    zip.putNextEntry(new ZipEntry(entry.getKey().substring(folder.length())));
                    zip.write(entry.getValue());
                }
            }
        }
        return new ZipInputStreamBundle(new ByteArrayInputStream(bytes.toByteArray()));
    }
}

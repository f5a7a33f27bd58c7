package com.cyvaren.mobile.sdk.extract.id.bundle;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

/**
 * Bundle cache in a directory: a project is kept in {root}/{project}/{version}/project and a
 * variant in {root}/{project}/{version}/variants/{variant}.
 */
public class BundleCacheProvider implements IBundleCacheProvider {
    private static final String PROJECT_DIR = "project";
    private static final String VARIANTS_DIR = "variants";
    private static final String MODEL_DATA_BUILD_INFO_FILE = "ModelDataBuildInfo.txt";

    private final File root;

    /**
     * Keeps the cache in the application's files directory.
     */
    @Inject
    public BundleCacheProvider(final Context context) {
        this(new File(context.getFilesDir(), "BundleCache"));
    }

    public BundleCacheProvider(final File root) {
        this.root = root;
    }

    /**
     * The text of ModelDataBuildInfo.txt in the latest cached version of the project, or null
     * when no version is cached or its project holds no such file.
     */
    @Override
    public String getLatestModelDataBuildInfo(final String project) {
        String version = getLatestVersionForProject(project);
        File info = version == null ? null : new File(getProject(project, version), MODEL_DATA_BUILD_INFO_FILE);
        try {
            return info != null && info.isFile() ? FileUtils.readFileToString(info, StandardCharsets.UTF_8).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The highest version whose project is cached, comparing dotted versions part by part as
     * numbers, so 10 is above 9.2. Null when none is cached.
     */
    @Override
    public String getLatestVersionForProject(final String project) {
        String latest = null;
        String[] versions = new File(root, project).list();
        if (versions != null) {
            for (String version : versions) {
                if (getProject(project, version) != null && (latest == null || compareVersions(version, latest) > 0)) {
                    latest = version;
                }
            }
        }
        return latest;
    }

    @Override
    public File getProject(final String project, final String version) {
        return existing(new File(versionDir(project, version), PROJECT_DIR));
    }

    @Override
    public File getVariant(final String project, final String variant, final String version) {
        return existing(new File(new File(versionDir(project, version), VARIANTS_DIR), variant));
    }

    @Override
    public File cacheProject(final String project, final IBundle bundle, final String version) throws IOException {
        return cache(bundle, new File(versionDir(project, version), PROJECT_DIR));
    }

    @Override
    public File cacheVariant(final String project, final String variant, final IBundle bundle, final String version) throws IOException {
        return cache(bundle, new File(new File(versionDir(project, version), VARIANTS_DIR), variant));
    }

    /**
     * Unpacks beside the target first, so that a bundle that fails to unpack leaves nothing in
     * the cache and an earlier copy in place; the new copy then replaces the earlier one.
     */
    private static synchronized File cache(final IBundle bundle, final File dir) throws IOException {
        File part = new File(dir.getParentFile(), dir.getName() + ".part");
        FileUtils.deleteDirectory(part);
        part.mkdirs();
        try {
            bundle.unpack(part);
        } catch (IOException | RuntimeException e) {
            FileUtils.deleteDirectory(part);
            throw e;
        }
        FileUtils.deleteDirectory(dir);
        if (!part.renameTo(dir)) {
            throw new IOException("Cannot cache the bundle in " + dir);
        }
        return dir;
    }

    private File versionDir(final String project, final String version) {
        return new File(new File(root, project), version);
    }

    private static File existing(final File dir) {
        return dir.isDirectory() ? dir : null;
    }

    /**
     * Parts that are not numbers are compared as text.
     */
    public static int compareVersions(final String a, final String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}

package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.IOException;

/**
 * Keeps unpacked project and variant bundles on disk, by project, variant and version. A lookup
 * returns the bundle's directory, or null when it is not cached.
 */
public interface IBundleCacheProvider {
    String getLatestModelDataBuildInfo(String project);

    String getLatestVersionForProject(String project);

    File getProject(String project, String version);

    File getVariant(String project, String variant, String version);

    File cacheProject(String project, IBundle bundle, String version) throws IOException;

    File cacheVariant(String project, String variant, IBundle bundle, String version) throws IOException;
}

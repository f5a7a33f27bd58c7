package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.parser.NameParser;

import java.io.File;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Serves projects and variants from a local bundle instead of a server, unpacked into a bundle
 * cache.
 */
public class LocalProjectProvider {

    @Inject
    IBundleCacheProvider cacheProvider;

    @Inject
    NameParser nameParser;

    private final Context context;

    private final InputStream inputStream;

    /**
     * cacheProvider and nameParser are set after construction (LocalProjectProvider_Factory), so
     * this constructor must not use them.
     */
    @Inject
    public LocalProjectProvider(final Context context) {
        this(context, null, null);
    }

    public LocalProjectProvider(final Context context, final InputStream inputStream, final BundleCacheProvider cacheProvider) {
        this.context = context;
        this.inputStream = inputStream;
        this.cacheProvider = cacheProvider;
    }

    public void getHighestVersion(final String project, final String sdkVersion, final ICompletionListener<String> listener) {
        throw new UnsupportedOperationException("not written yet");
    }

    public void getProject(final String project, final String version, final ICompletionListener<File> listener) {
        throw new UnsupportedOperationException("not written yet");
    }

    public void getVariant(final String project, final String variant, final String version, final ICompletionListener<File> listener) {
        throw new UnsupportedOperationException("not written yet");
    }
}

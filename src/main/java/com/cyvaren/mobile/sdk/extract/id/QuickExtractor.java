package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Reads barcodes and the face from one document image, as its settings ask.
 */
public class QuickExtractor {
    private final Context context;
    private final QuickExtractorSettings settings;

    public QuickExtractor(final Context context, final QuickExtractorSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public void extract(final Image image, final QuickExtractorListener listener) {
        throw new UnsupportedOperationException("not written yet");
    }

    public void destroy() {
    }
}

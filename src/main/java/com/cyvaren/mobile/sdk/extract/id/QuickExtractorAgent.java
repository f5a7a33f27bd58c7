package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

/**
 * Runs quick extraction as a capture goes on, and reports to its listener.
 */
public class QuickExtractorAgent {
    private final Context context;
    private final QuickExtractorSettings settings;
    private QuickExtractorAgentListener listener;

    public QuickExtractorAgent(final Context context, final QuickExtractorSettings settings, final QuickExtractorAgentListener listener) {
        this.context = context;
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * After this no event reaches the listener.
     */
    public void destroy() {
        listener = null;
    }
}

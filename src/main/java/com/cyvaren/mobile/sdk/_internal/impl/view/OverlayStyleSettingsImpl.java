/*
 * Stateless OverlayStyleSettings implementation with an @Inject constructor, so the injection
 * graph can build it.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.OverlayStyleSettings;

import javax.inject.Inject;

public class OverlayStyleSettingsImpl implements OverlayStyleSettings {
    @Inject
    public OverlayStyleSettingsImpl() {
    }
}

/*
 * Stateless OverlayAnimationSettings implementation with an @Inject constructor, so the injection
 * graph can build it.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.OverlayAnimationSettings;

import javax.inject.Inject;

public class OverlayAnimationSettingsImpl implements OverlayAnimationSettings {
    @Inject
    public OverlayAnimationSettingsImpl() {
    }
}

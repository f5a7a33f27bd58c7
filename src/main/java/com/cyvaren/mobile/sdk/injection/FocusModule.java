/*
 * Dagger module that exposes the camera's focus sources under the SDK's focus interfaces. Each
 * provider returns one of its injected sources unchanged, so the bound object is the very instance
 * Dagger built, with no wrapping or copying. The area, meter, point and algorithm sources are
 * handed out as FocusController, and the mode source as FocusMode.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.FocusController;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusAlgorithmSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusAreaSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusMeterSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusModeSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusPointSource;

import dagger.Module;
import dagger.Provides;

/**
 * Focus bindings of the camera.
 */
@Module
public class FocusModule {
    @Provides
    public FocusController provideFocusArea(FocusAreaSource focusArea) {
        return focusArea;
    }

    @Provides
    public FocusController provideFocusMeter(FocusMeterSource focusMeter) {
        return focusMeter;
    }

    @Provides
    public FocusController provideFocusPoint(FocusPointSource focusPoint) {
        return focusPoint;
    }

    /** The focus algorithm that drives the given focus controller. */
    @Provides
    public FocusController provideFocus(FocusAlgorithmSource focusAlgorithm, FocusController focus) {
        return focusAlgorithm;
    }

    @Provides
    public FocusMode provideFocusMode(FocusModeSource focusMode) {
        return focusMode;
    }
}

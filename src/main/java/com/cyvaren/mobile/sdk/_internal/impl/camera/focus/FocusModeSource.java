/*
 * FocusMode implementation with no members; its no-argument constructor is marked @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;

import javax.inject.Inject;

public class FocusModeSource implements FocusMode {
    @Inject
    public FocusModeSource() {
    }
}

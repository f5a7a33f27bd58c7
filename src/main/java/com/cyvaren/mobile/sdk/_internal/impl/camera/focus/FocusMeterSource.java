/*
 * FocusController implementation that declares only an @Inject no-argument constructor and nothing
 * else.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

import com.cyvaren.mobile.sdk._internal.camera.FocusController;

import javax.inject.Inject;

public class FocusMeterSource implements FocusController {
    @Inject
    public FocusMeterSource() {
    }
}

/*
 * Stateless ButtonsBarView implementation with an @Inject constructor, so the injection graph can
 * build it.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;

import javax.inject.Inject;

public class ButtonsBarViewImpl implements ButtonsBarView {
    @Inject
    public ButtonsBarViewImpl() {
    }
}

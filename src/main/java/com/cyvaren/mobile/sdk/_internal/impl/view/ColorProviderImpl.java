/*
 * Stateless ColorProvider implementation that the injection graph builds via @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ColorProvider;

import javax.inject.Inject;

public class ColorProviderImpl implements ColorProvider {
    @Inject
    public ColorProviderImpl() {
    }
}

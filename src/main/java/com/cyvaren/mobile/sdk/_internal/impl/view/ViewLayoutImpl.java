/*
 * Stateless ViewLayout implementation that the injector builds through its empty constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewLayout;

import javax.inject.Inject;

public class ViewLayoutImpl implements ViewLayout {
    @Inject
    public ViewLayoutImpl() {
    }
}

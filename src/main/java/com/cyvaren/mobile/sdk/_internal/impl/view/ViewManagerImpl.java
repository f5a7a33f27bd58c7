/*
 * Stateless ViewManager implementation that the injector creates through its no-argument
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewManager;

import javax.inject.Inject;

public class ViewManagerImpl implements ViewManager {
    @Inject
    public ViewManagerImpl() {
    }
}

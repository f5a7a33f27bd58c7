/*
 * ViewStyleProvider implementation with no state, created by the injector through its no-argument
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewStyleProvider;

import javax.inject.Inject;

public class ViewStyleProviderImpl implements ViewStyleProvider {
    @Inject
    public ViewStyleProviderImpl() {
    }
}

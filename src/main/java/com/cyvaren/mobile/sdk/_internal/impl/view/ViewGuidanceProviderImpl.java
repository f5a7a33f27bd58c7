/*
 * Implements ViewGuidanceProvider, which declares no methods, so an injected instance carries no
 * behavior or state.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewGuidanceProvider;

import javax.inject.Inject;

public class ViewGuidanceProviderImpl implements ViewGuidanceProvider {
    @Inject
    public ViewGuidanceProviderImpl() {
    }
}

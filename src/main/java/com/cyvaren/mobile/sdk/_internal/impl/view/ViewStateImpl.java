/*
 * Stateless ViewState implementation that the injector creates with no arguments.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewState;

import javax.inject.Inject;

public class ViewStateImpl implements ViewState {
    @Inject
    public ViewStateImpl() {
    }
}

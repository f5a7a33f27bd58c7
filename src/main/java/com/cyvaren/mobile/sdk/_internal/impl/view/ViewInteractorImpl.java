/*
 * Stateless ViewInteractor implementation; the injector creates it through the no-argument
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewInteractor;

import javax.inject.Inject;

public class ViewInteractorImpl implements ViewInteractor {
    @Inject
    public ViewInteractorImpl() {
    }
}

/*
 * ViewStateTracker implementation with no fields; the injector builds it through the empty
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewStateTracker;

import javax.inject.Inject;

public class ViewStateTrackerImpl implements ViewStateTracker {
    @Inject
    public ViewStateTrackerImpl() {
    }
}

/*
 * Fulfils the method-free ViewLayoutHelper contract; the injector creates it with no arguments.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewLayoutHelper;

import javax.inject.Inject;

public class ViewLayoutHelperImpl implements ViewLayoutHelper {
    @Inject
    public ViewLayoutHelperImpl() {
    }
}

/*
 * Fulfils the method-free ViewTransformer contract; the injector creates it through the empty
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewTransformer;

import javax.inject.Inject;

public class ViewTransformerImpl implements ViewTransformer {
    @Inject
    public ViewTransformerImpl() {
    }
}

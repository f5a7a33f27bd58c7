/*
 * ViewResourceLoader implementation with no members, built through an @Inject no-argument
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.view.ViewResourceLoader;

import javax.inject.Inject;

public class ViewResourceLoaderImpl implements ViewResourceLoader {
    @Inject
    public ViewResourceLoaderImpl() {
    }
}

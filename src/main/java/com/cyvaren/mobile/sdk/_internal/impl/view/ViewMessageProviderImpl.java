/*
 * Stateless ViewMessageProvider implementation; the injector builds it through its empty
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewMessageProvider;

import javax.inject.Inject;

public class ViewMessageProviderImpl implements ViewMessageProvider {
    @Inject
    public ViewMessageProviderImpl() {
    }
}

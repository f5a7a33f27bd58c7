/*
 * Stateless ViewHolder implementation that the injector creates through its empty constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewHolder;

import javax.inject.Inject;

public class ViewHolderImpl implements ViewHolder {
    @Inject
    public ViewHolderImpl() {
    }
}

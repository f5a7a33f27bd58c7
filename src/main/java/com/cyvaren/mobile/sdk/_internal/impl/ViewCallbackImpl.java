/*
 * ViewCallback implementation with no members; its no-argument constructor is marked @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.view.ViewCallback;

import javax.inject.Inject;

public class ViewCallbackImpl implements ViewCallback {
    @Inject
    public ViewCallbackImpl() {
    }
}

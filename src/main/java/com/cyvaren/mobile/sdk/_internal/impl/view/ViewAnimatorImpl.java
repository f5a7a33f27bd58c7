/*
 * Fulfils the empty ViewAnimator contract; the injector builds it through its no-argument
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewAnimator;

import javax.inject.Inject;

public class ViewAnimatorImpl implements ViewAnimator {
    @Inject
    public ViewAnimatorImpl() {
    }
}

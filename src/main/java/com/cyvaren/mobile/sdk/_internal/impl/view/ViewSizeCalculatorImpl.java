/*
 * Fulfils the method-free ViewSizeCalculator contract and holds no state; the injector builds it.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ViewSizeCalculator;

import javax.inject.Inject;

public class ViewSizeCalculatorImpl implements ViewSizeCalculator {
    @Inject
    public ViewSizeCalculatorImpl() {
    }
}

/*
 * Class with no fields or methods besides an injectable no-argument constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import javax.inject.Inject;

public class ViewAImpl {
    @Inject
    public ViewAImpl() {
    }
}

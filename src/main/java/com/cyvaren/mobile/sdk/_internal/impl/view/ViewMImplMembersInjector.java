/*
 * Sets the boundsProvider field of ViewMImpl, which its constructor leaves null; a later call
 * replaces the earlier provider.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.BoundsProvider;

public final class ViewMImplMembersInjector {
    private ViewMImplMembersInjector() {
    }

    public static void injectBoundsProvider(ViewMImpl instance, BoundsProvider boundsProvider) {
        instance.boundsProvider = boundsProvider;
    }
}

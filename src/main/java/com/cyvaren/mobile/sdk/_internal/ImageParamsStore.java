package com.cyvaren.mobile.sdk._internal;

import javax.inject.Inject;

/**
 * Holds the parameters that go with each stored image; one per Injector.
 */
public class ImageParamsStore {
    @Inject
    public ImageParamsStore() {
    }
}

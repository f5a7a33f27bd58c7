/*
 * IBase64ImageDecoder implementation with no members beyond its @Inject no-argument constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import javax.inject.Inject;

public class Base64DecoderImpl implements IBase64ImageDecoder {
    @Inject
    public Base64DecoderImpl() {
    }
}

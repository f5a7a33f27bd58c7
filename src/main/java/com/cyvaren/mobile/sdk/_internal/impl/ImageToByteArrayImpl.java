package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import javax.inject.Inject;

public class ImageToByteArrayImpl implements IImageToByteArray {
    @Inject
    public ImageToByteArrayImpl() {
    }
}

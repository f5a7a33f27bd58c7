package com.cyvaren.mobile.sdk._internal.impl.view;

import android.graphics.drawable.Drawable;

import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import javax.inject.Inject;

/**
 * The overlay of a capture screen: the texts and sample image it shows over the preview.
 */
public class OverlayViewImpl implements IOverlayView {
    private String userInstructionMessage;
    private int userInstructionMessageTextSize;
    private String centerMessage;
    private Drawable documentSampleImage;

    @Inject
    public OverlayViewImpl() {
    }

    @Override
    public void setUserInstructionMessage(String message) {
        userInstructionMessage = message;
    }

    @Override
    public void setUserInstructionMessageTextSize(int textSize) {
        userInstructionMessageTextSize = textSize;
    }

    @Override
    public void setCenterMessage(String message) {
        centerMessage = message;
    }

    @Override
    public void setDocumentSampleImage(Drawable image) {
        documentSampleImage = image;
    }
}

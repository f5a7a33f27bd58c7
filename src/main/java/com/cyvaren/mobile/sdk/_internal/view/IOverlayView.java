/*
 * Overlay that shows instruction text and its size, a center message and a sample document image;
 * it is handed to the capture controller.
 */
package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.drawable.Drawable;

public interface IOverlayView {
    void setUserInstructionMessage(String message);

    void setUserInstructionMessageTextSize(int textSize);

    void setCenterMessage(String message);

    void setDocumentSampleImage(Drawable image);
}

/*
 * Holds the options that QuickExtractor keeps by reference and reads during each extraction: which
 * barcode types to look for, and how far to widen the detected face box. Changes made after the
 * extractor is built therefore apply to later runs.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.BarCodeType;

import java.util.Set;

/**
 * What a quick extraction looks for: the barcode types to read, and the padding added around the
 * face on each side.
 */
public class QuickExtractorSettings {
    /**
     * When null or empty, barcode reading is off: QuickExtractor returns no fields and raises no
     * "No barcode found" error. Each type's name is mapped with BarcodeFormat.valueOf, so it must
     * match a ZXing format name.
     */
    private Set<BarCodeType> barcodes;
    /**
     * Each padding is a fraction of the face box's width (left, right) or height (top, bottom).
     * For example, 0.25 on a 200-pixel-wide face moves the left edge out 50 pixels, clipped at the
     * image edge. The default 0 keeps the detected box.
     */
    private float faceLeftPadding;
    private float faceRightPadding;
    private float faceTopPadding;
    private float faceBottomPadding;

    public Set<BarCodeType> getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(final Set<BarCodeType> barcodes) {
        this.barcodes = barcodes;
    }

    public float getFaceLeftPadding() {
        return faceLeftPadding;
    }

    public void setFaceLeftPadding(final float faceLeftPadding) {
        this.faceLeftPadding = faceLeftPadding;
    }

    public float getFaceRightPadding() {
        return faceRightPadding;
    }

    public void setFaceRightPadding(final float faceRightPadding) {
        this.faceRightPadding = faceRightPadding;
    }

    public float getFaceTopPadding() {
        return faceTopPadding;
    }

    public void setFaceTopPadding(final float faceTopPadding) {
        this.faceTopPadding = faceTopPadding;
    }

    public float getFaceBottomPadding() {
        return faceBottomPadding;
    }

    public void setFaceBottomPadding(final float faceBottomPadding) {
        this.faceBottomPadding = faceBottomPadding;
    }
}

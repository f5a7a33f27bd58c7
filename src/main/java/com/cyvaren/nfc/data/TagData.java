package com.cyvaren.nfc.data;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * What a chip read gives: the MRZ of DG1, the portrait of DG2 (null if none could be decoded) and
 * the raw document security object.
 */
public class TagData implements ITagData {
    private final IMRZResult mrzInformation;
    private final Image faceImage;
    private final byte[] documentSecurityObject;

    public TagData(final IMRZResult mrzInformation, final Image faceImage, final byte[] documentSecurityObject) {
        this.mrzInformation = mrzInformation;
        this.faceImage = faceImage;
        this.documentSecurityObject = documentSecurityObject;
    }

    public IMRZResult getMRZInformation() {
        return mrzInformation;
    }

    public Image getFaceImage() {
        return faceImage;
    }

    public byte[] getDocumentSecurityObject() {
        return documentSecurityObject;
    }
}

package com.cyvaren.nfc.data;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * The data read from a document's chip.
 */
public interface ITagData {
    IMRZResult getMRZInformation();

    Image getFaceImage();

    byte[] getDocumentSecurityObject();
}

package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.io.IOException;

public interface IExtractionServer {
    /** Sends the images to the server at url and returns its JSON answer, an error answer too. */
    String extract(String url, Image... images) throws IOException;
}

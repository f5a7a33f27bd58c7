package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The images that the capture screens keep by id, one store per Injector.
 */
public class ImageStorage implements IImageStorage {
    private final Map<String, Bitmap> images = Collections.synchronizedMap(new HashMap<>());

    @Inject
    public ImageStorage() {
    }

    @Override
    public Bitmap getImage(String id) {
        return images.get(id);
    }

    @Override
    public void putImage(String id, Bitmap image) {
        images.put(id, image);
    }
}

package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

/**
 * Posted on the bus when a frame's document edges are found.
 */
public class DetectionEvent {
    public final BoundingTetragon tetragon;
    public final Frame image;

    public DetectionEvent(BoundingTetragon tetragon, Frame image) {
        this.tetragon = tetragon;
        this.image = image;
    }
}

package com.cyvaren.mobile.sdk.detectionimpl;

import com.cyvaren.mobile.sdk.detection.Detector;

/**
 * The Detector of the on-device graph.
 */
public class DetectorImpl implements Detector {
}

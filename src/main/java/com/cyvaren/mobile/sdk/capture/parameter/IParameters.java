package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/**
 * What a capture or extract screen is started with, under CaptureActivity.PARAMETERS.
 */
public interface IParameters extends Serializable {
    ExtractionParameters getExtractionParameters();
}

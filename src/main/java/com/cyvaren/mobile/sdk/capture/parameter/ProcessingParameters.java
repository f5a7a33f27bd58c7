/*
 * Serializable, empty parameter holder that Dagger can build through its @Inject constructor.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

import javax.inject.Inject;

public class ProcessingParameters implements Serializable {
    @Inject
    public ProcessingParameters() {
    }
}

/*
 * Serializable, empty parameter holder that Dagger can build through its @Inject constructor.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

import javax.inject.Inject;

public class LookAndFeelParameters implements Serializable {
    @Inject
    public LookAndFeelParameters() {
    }
}

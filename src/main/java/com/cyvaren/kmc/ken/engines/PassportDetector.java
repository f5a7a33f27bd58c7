/*
 * Implements IPassportDetector with only a no-argument constructor marked for javax.inject
 * injection.
 */
package com.cyvaren.kmc.ken.engines;

import javax.inject.Inject;

public class PassportDetector implements IPassportDetector {
    @Inject
    public PassportDetector() {
    }
}

/*
 * Implements ICheckDetector; its empty constructor is marked for javax.inject injection.
 */
package com.cyvaren.kmc.ken.engines;

import javax.inject.Inject;

public class CheckDetector implements ICheckDetector {
    @Inject
    public CheckDetector() {
    }
}

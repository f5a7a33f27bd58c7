/*
 * Implements IOrientationGuidanceCalculator around one IBoundingRectCalculator, which the
 * constructor receives and keeps in a final field.
 */
package com.cyvaren.kmc.ken.engines;

public class OrientationGuidanceCalculatorImpl implements IOrientationGuidanceCalculator {
    private final IBoundingRectCalculator boundingRectCalculator;

    public OrientationGuidanceCalculatorImpl(IBoundingRectCalculator boundingRectCalculator) {
        this.boundingRectCalculator = boundingRectCalculator;
    }
}

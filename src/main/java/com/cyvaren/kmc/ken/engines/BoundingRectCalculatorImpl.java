/*
 * Implements IBoundingRectCalculator and adds no members of its own.
 */
package com.cyvaren.kmc.ken.engines;

public class BoundingRectCalculatorImpl implements IBoundingRectCalculator {
}

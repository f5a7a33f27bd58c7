/*
 * Declares an interface with no methods, implemented by CheckDetector.
 */
package com.cyvaren.kmc.ken.engines;

public interface ICheckDetector {
}

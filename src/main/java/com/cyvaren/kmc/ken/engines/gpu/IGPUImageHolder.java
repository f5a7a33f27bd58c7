/*
 * Declares no methods; GPUImageHolderImpl is the implementation shown that carries this type.
 */
package com.cyvaren.kmc.ken.engines.gpu;

public interface IGPUImageHolder {
}

/*
 * An empty IGPUImageHolder whose public no-argument constructor is marked for injection.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import javax.inject.Inject;

public class GPUImageHolderImpl implements IGPUImageHolder {
    @Inject
    public GPUImageHolderImpl() {
    }
}

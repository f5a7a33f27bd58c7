/*
 * Stateless IKtaServiceCaller that the injection graph builds via @Inject.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import javax.inject.Inject;

public class KtaServiceCaller implements IKtaServiceCaller {
    @Inject
    public KtaServiceCaller() {
    }
}

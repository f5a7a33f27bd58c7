package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import javax.inject.Inject;

public class KtaSessionIdProviderFactory implements IKtaSessionIdProviderFactory {
    @Inject
    public KtaSessionIdProviderFactory() {
    }
}

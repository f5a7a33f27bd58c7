package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import java.io.IOException;

public interface IKtaSessionIdProviderFactory {
    /** A new session of the KTA server at url. */
    String getSessionId(String url) throws IOException;
}

/*
 * Passport response built from a KTA JSON answer: it rejects null JSON, injects its named helper,
 * then reads the fields through that helper.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * A passport read from the JSON answer of the KTA server.
 */
public class KtaJsonPassport extends PassportExtractorResponse {

    @Inject
    @Named("_passport_extract_kta_") IJsonExactionHelper exactionHelper;

    public KtaJsonPassport(Context context, String json) {
        // Checked before injection, so a null answer fails fast with an IllegalArgumentException.
        if (json == null) {
            throw new IllegalArgumentException("json cannot be null");
        }
        // Injection must come before read, because read uses exactionHelper.
        Injector.getInjector(context).injectMembers(this);
        read(exactionHelper, json);
    }
}

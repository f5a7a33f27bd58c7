package com.cyvaren.nfc;

import android.app.Activity;

import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.nfc.data.NFCTagParameters;

/**
 * Reads an identity document's chip over NFC and verifies its document security object.
 */
public class NFCTagReader {

    /**
     * Reports through the listeners in the parameters.
     */
    public void readTag(final NFCTagParameters parameters, final Activity activity) {
        throw new UnsupportedOperationException("not written yet");
    }

    /**
     * Checks the document signer certificate in the security object against the CSCA certificates
     * of the master list, and reports to the listener.
     */
    public void verifyDocumentSignerCertificate(final byte[] documentSecurityObject, final String masterListPath,
            final ICompletionListener<Boolean> listener) {
        throw new UnsupportedOperationException("not written yet");
    }
}

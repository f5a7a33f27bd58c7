package com.cyvaren.nfc.data;

/**
 * What a chip read needs: the document number and the two dates (YYMMDD) for access, and the
 * listeners to report to (either may be null).
 */
public class NFCTagParameters {
    private final String documentNumber;
    private final String dateOfBirth;
    private final String dateOfExpiry;
    private final INFCTagReadListener tagReadListener;
    private final INFCTagDetectedListener tagDetectedListener;

    public NFCTagParameters(final String documentNumber, final String dateOfBirth, final String dateOfExpiry,
            final INFCTagReadListener tagReadListener, final INFCTagDetectedListener tagDetectedListener) {
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.tagReadListener = tagReadListener;
        this.tagDetectedListener = tagDetectedListener;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public INFCTagReadListener getTagReadListener() {
        return tagReadListener;
    }

    public INFCTagDetectedListener getTagDetectedListener() {
        return tagDetectedListener;
    }
}

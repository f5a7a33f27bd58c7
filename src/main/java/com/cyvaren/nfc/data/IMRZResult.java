package com.cyvaren.nfc.data;

/**
 * The machine readable zone stored on the chip, as a whole and field by field.
 */
public interface IMRZResult {
    String getMRZ();

    String getDateOfBirth();

    String getDocumentCode();

    String getDateOfExpiry();

    String getSurname();

    String getGivenNames();

    String getGender();

    String getNationalityCode();

    String getDocumentNumber();

    String getPersonalNumber();

    String getIssuingStateCode();
}

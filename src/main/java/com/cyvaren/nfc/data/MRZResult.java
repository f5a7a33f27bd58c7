/*
 * Splits one MRZ string into its named fields once, in the constructor, and keeps them in final
 * fields that the getters return unchanged. The layout is picked by length alone: exactly 90
 * characters is read as TD1, and any other length is cut into two equal lines. Each field is a
 * fixed slice of one line, mostly passed through field so that fillers become spaces and the ends
 * are trimmed. The check digits that sit between fields are skipped by the slice offsets.
 */
package com.cyvaren.nfc.data;

/**
 * The fields of an MRZ as DG1 stores it: TD1 (three lines of 30), or TD2 and TD3 (two lines of 36
 * or 44). Fillers become spaces and are trimmed; the dates stay YYMMDD.
 */
public class MRZResult implements IMRZResult {
    private final String mrz;
    private final String documentCode;
    private final String issuingStateCode;
    private final String documentNumber;
    private final String personalNumber;
    private final String dateOfBirth;
    private final String gender;
    private final String dateOfExpiry;
    private final String nationalityCode;
    private final String surname;
    private final String givenNames;

    public MRZResult(final String mrz) {
        this.mrz = mrz;
        boolean td1 = mrz.length() == 90;
        // Only a length of exactly 90 selects TD1; otherwise each line is half the total, so 72
        // characters give lines of 36 and 88 give lines of 44. Other lengths are not checked, and
        // a line too short for an offset below makes substring throw.
        int line = td1 ? 30 : mrz.length() / 2;
        // For TD1, 'second' is the middle line; the third line, which holds the names, is read
        // through mrz.substring(60) below.
        String first = mrz.substring(0, line), second = mrz.substring(line, 2 * line);
        documentCode = field(first, 0, 2);
        issuingStateCode = field(first, 2, 5);
        String names;
        if (td1) {
            // TD1 keeps the document number in the first line at 5 to 13, skips its check digit at
            // 14, and takes the rest of the line as the personal number.
            documentNumber = field(first, 5, 14);
            personalNumber = field(first, 15, 30);
            // The dates are raw substrings, not passed through field, so any '<' in them stays as
            // it is.
            dateOfBirth = second.substring(0, 6);
            gender = field(second, 7, 8);
            dateOfExpiry = second.substring(8, 14);
            nationalityCode = field(second, 15, 18);
            names = mrz.substring(60);
        } else {
            documentNumber = field(second, 0, 9);
            nationalityCode = field(second, 10, 13);
            dateOfBirth = second.substring(13, 19);
            gender = field(second, 20, 21);
            dateOfExpiry = second.substring(21, 27);
            // The personal number stops before the line's trailing check digits: it runs from 28
            // to 41 in a 44-character line and from 28 to 34 in a 36-character line.
            personalNumber = field(second, 28, line == 44 ? 42 : 35);
            names = first.substring(5);
        }
        // The first "<<" divides surname from given names. For example, "AB<<CD<EF<<<" gives the
        // surname "AB" and, after field, the given names "CD EF". Without "<<", the whole text is
        // the surname and the given names are empty.
        int split = names.indexOf("<<");
        surname = field(names, 0, split < 0 ? names.length() : split);
        givenNames = split < 0 ? "" : field(names, split + 2, names.length());
    }

    /**
     * Each '<' becomes one space before trimming, so inner fillers separate words and a slice of
     * fillers only becomes the empty string.
     */
    private static String field(final String line, final int from, final int to) {
        return line.substring(from, to).replace('<', ' ').trim();
    }

    public String getMRZ() {
        return mrz;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDocumentCode() {
        return documentCode;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public String getSurname() {
        return surname;
    }

    public String getGivenNames() {
        return givenNames;
    }

    public String getGender() {
        return gender;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getPersonalNumber() {
        return personalNumber;
    }

    public String getIssuingStateCode() {
        return issuingStateCode;
    }
}

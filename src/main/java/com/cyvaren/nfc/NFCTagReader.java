/*
 * Reads an identity chip over NFC in reader mode and checks the signer of a security object
 * against a master list of issuing certificates. readTag validates the MRZ inputs, then for a
 * detected tag runs read in a fixed order: select the application, run Basic Access Control to get
 * a SecureMessaging session, then read EF.COM, DG1, DG2 and EF.SOD through that session. Every
 * wrapped command advances the session's send sequence counter, so the commands must reach the
 * chip in this order and once each. Results and failures both reach the caller's listeners on the
 * main thread through one shared Handler.
 */
package com.cyvaren.nfc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.nfc.data.INFCTagDetectedListener;
import com.cyvaren.nfc.data.INFCTagReadListener;
import com.cyvaren.nfc.data.ITagData;
import com.cyvaren.nfc.data.MRZResult;
import com.cyvaren.nfc.data.NFCTagParameters;
import com.cyvaren.nfc.data.TagData;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Reads an identity document's chip over NFC and verifies its document security object.
 */
public class NFCTagReader {
    /**
     * YYMMDD with any two-digit year, month 01 to 12 and day 01 to 31; matches() needs the whole
     * string to fit, so exactly six characters.
     */
    private static final String DATE = "\\d\\d(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])";
    /**
     * A plain command that selects the passport application; it is sent before authentication, and
     * its answer must end in status 9000.
     */
    private static final byte[] SELECT_APPLICATION = {0x00, (byte) 0xA4, 0x04, 0x0C, 0x07, (byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
    /**
     * Asks the chip for its challenge; the first 8 data bytes of the answer become RND.IC.
     */
    private static final byte[] GET_CHALLENGE = {0x00, (byte) 0x84, 0x00, 0x00, 0x08};
    /**
     * The start of the mutual authentication command; authenticate appends the 40 bytes of
     * encrypted data plus MAC, then 0x28 to ask for 40 bytes back.
     */
    private static final byte[] EXTERNAL_AUTHENTICATE = {0x00, (byte) 0x82, 0x00, 0x00, 0x28};

    /**
     * Bound to the main looper whatever thread builds the reader, so every listener call lands on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reports through the listeners in the parameters.
     */
    public void readTag(final NFCTagParameters parameters, final Activity activity) {
        // The inputs are checked before NFC is touched, and these failures throw to the caller
        // instead of reaching the listeners.
        String documentNumber = parameters.getDocumentNumber();
        // Only capitals, digits and the '<' filler are allowed, the characters that checkDigit
        // weighs.
        if (documentNumber == null || !documentNumber.matches("[0-9A-Z<]+")) {
            throw new IllegalArgumentException("The document number must be capital letters and digits");
        }
        if (parameters.getDateOfBirth() == null || !parameters.getDateOfBirth().matches(DATE)) {
            throw new IllegalArgumentException("The date of birth must be YYMMDD");
        }
        if (parameters.getDateOfExpiry() == null || !parameters.getDateOfExpiry().matches(DATE)) {
            throw new IllegalArgumentException("The date of expiry must be YYMMDD");
        }
        // getDefaultAdapter returns null on a device without NFC hardware.
        final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            throw new IllegalStateException("This device has no NFC");
        }
        // Either listener may be null, and a null listener is simply not called.
        final INFCTagDetectedListener detectedListener = parameters.getTagDetectedListener();
        final INFCTagReadListener readListener = parameters.getTagReadListener();
        // Android calls back on a thread of its own; the listeners hear on the main thread, and
        // reader mode ends with the read.
        adapter.enableReaderMode(activity, tag -> {
            if (detectedListener != null) {
                mainHandler.post(detectedListener::onTagDetected);
            }
            // Only one of the two ends up set: a normal return gives a TagData, and any exception
            // leaves data null and sets error.
            ITagData data = null;
            Exception error = null;
            try {
                // IsoDep.get returns null for a tag without ISO-DEP, and read turns that into an
                // IOException.
                data = read(IsoDep.get(tag), parameters);
            } catch (Exception e) {
                error = e;
            }
            // These are final copies, because the lambda below can only capture effectively final
            // variables and data and error are assigned twice.
            final ITagData result = data;
            final Exception failure = error;
            mainHandler.post(() -> {
                // Turning reader mode off after the read ends the session, so reading another chip
                // needs a new readTag call.
                adapter.disableReaderMode(activity);
                if (readListener != null) {
                    readListener.onTagRead(result, failure);
                }
            });
        }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
    }

    /**
     * Selects the eMRTD application, opens secure messaging with Basic Access Control and reads
     * EF.COM, DG1, DG2 (when EF.COM lists it) and EF.SOD.
     */
    private static ITagData read(final IsoDep isoDep, final NFCTagParameters parameters) throws IOException {
        if (isoDep == null) {
            throw new IOException("The tag is not an ISO-DEP chip");
        }
        // try-with-resources closes the chip connection both on success and on any exception.
        try (IsoDep chip = isoDep) {
            chip.connect();
            // This command is sent unwrapped because secure messaging does not exist until
            // authenticate returns.
            check(chip.transceive(SELECT_APPLICATION), "Selecting the passport application");
            // From here on each wrap and unwrap advances the session counter, so the file reads
            // below must keep this order.
            SecureMessaging session = authenticate(chip, parameters);
            // From EF.COM, the value of tag 0x5C inside tag 0x60 is the list of data-group tags
            // present. A missing tag makes find return null, and the loop then throws a
            // NullPointerException, which readTag reports as the failure.
            byte[] dataGroups = SecureMessaging.find(SecureMessaging.find(readFile(chip, session, 0x011E), 0x60), 0x5C);
            // From DG1, the value of tag 0x5F1F inside tag 0x61 is the MRZ text, decoded as
            // US-ASCII below.
            byte[] mrz = SecureMessaging.find(SecureMessaging.find(readFile(chip, session, 0x0101), 0x61), 0x5F1F);
            Image face = null;
            // DG2 is read only when its tag 0x75 appears in EF.COM's list; otherwise face stays
            // null.
            for (byte tag : dataGroups) {
                if (tag == 0x75) {
                    face = faceImage(readFile(chip, session, 0x0102));
                }
            }
            // EF.SOD is returned whole with its outer TLV; signedByMasterList strips a leading
            // 0x77 wrapper.
            byte[] sod = readFile(chip, session, 0x011D);
            return new TagData(new MRZResult(new String(mrz, StandardCharsets.US_ASCII)), face, sod);
        }
    }

    /**
     * Basic Access Control: mutual authentication with keys from the MRZ information, giving the
     * secure messaging session.
     */
    private static SecureMessaging authenticate(final IsoDep chip, final NFCTagParameters parameters) throws IOException {
        // The document number is padded with '<' to nine characters before its check digit; a
        // longer number is kept whole.
        StringBuilder number = new StringBuilder(parameters.getDocumentNumber());
        while (number.length() < 9) {
            number.append('<');
        }
        String birth = parameters.getDateOfBirth(), expiry = parameters.getDateOfExpiry();
        // The MRZ information is number, check digit, birth date, check digit, expiry date, check
        // digit; a birth date of 740812 contributes 7408122.
        byte[] seed = SecureMessaging.keySeed(number.toString() + checkDigit(number.toString()) + birth + checkDigit(birth)
                + expiry + checkDigit(expiry));
        // Counter 1 gives the encryption key and counter 2 the MAC key; these keys serve only the
        // handshake, and the session keys come from the seed built below.
        byte[] encKey = SecureMessaging.key(seed, 1), macKey = SecureMessaging.key(seed, 2);
        // check strips the status bytes first, so the copy holds the data bytes only.
        byte[] rndIc = Arrays.copyOf(check(chip.transceive(GET_CHALLENGE), "Getting a challenge"), 8);
        // RND.IFD and K.IFD are fresh random bytes for each handshake; K.IFD is later overwritten
        // in place to become the session key seed.
        byte[] rndIfd = new byte[8], kIfd = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(rndIfd);
        random.nextBytes(kIfd);
        // RND.IFD, RND.IC and K.IFD make 8 + 8 + 16 = 32 bytes, four whole 3DES blocks, so no
        // padding is needed.
        byte[] e = SecureMessaging.crypt(Cipher.ENCRYPT_MODE, encKey, SecureMessaging.concat(rndIfd, rndIc, kIfd));
        // The command carries e and its 8-byte MAC, 40 bytes in all, and the trailing 0x28 asks
        // for 40 bytes back.
        byte[] r = check(chip.transceive(SecureMessaging.concat(EXTERNAL_AUTHENTICATE, e, SecureMessaging.mac(macKey, e), new byte[] {0x28})),
                "Basic Access Control");
        byte[] eIc = Arrays.copyOf(r, 32);
        // The answer must be 32 bytes of encrypted data plus an 8-byte MAC over them. The length
        // test comes first, so copyOfRange never runs on a short answer.
        if (r.length != 40 || !Arrays.equals(Arrays.copyOfRange(r, 32, 40), SecureMessaging.mac(macKey, eIc))) {
            throw new IOException("Basic Access Control failed: the chip's answer fails its MAC check");
        }
        // s decrypts to RND.IC, RND.IFD and K.IC, of 8, 8 and 16 bytes.
        byte[] s = SecureMessaging.crypt(Cipher.DECRYPT_MODE, encKey, eIc);
        // The chip must echo our RND.IFD in bytes 8 to 15, which proves it derived the same keys
        // from the MRZ.
        if (!Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIfd)) {
            throw new IOException("Basic Access Control failed: the chip did not return our challenge");
        }
        // K.IFD xor K.IC is the shared seed from which the SecureMessaging constructor derives the
        // session keys.
        for (int i = 0; i < 16; i++) {
            kIfd[i] ^= s[16 + i];
        }
        // The first send sequence counter is the last 4 bytes of RND.IC followed by the last 4
        // bytes of RND.IFD.
        return new SecureMessaging(kIfd, SecureMessaging.concat(Arrays.copyOfRange(rndIc, 4, 8), Arrays.copyOfRange(rndIfd, 4, 8)));
    }

    /**
     * Selects an elementary file and reads it whole, its length taken from its first TLV.
     */
    private static byte[] readFile(final IsoDep chip, final SecureMessaging session, final int fileId) throws IOException {
        // The class byte 0x0C marks a protected command, as wrap expects; the file id goes as
        // data, high byte first, with no Le.
        byte[] select = {0x0C, (byte) 0xA4, 0x02, 0x0C};
        // The select answer carries no data, but unwrap is still needed to check its MAC and
        // status and to keep the counter in step.
        session.unwrap(chip.transceive(session.wrap(select, new byte[] {(byte) (fileId >> 8), (byte) fileId}, -1)));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // A starting length of 4 makes the first read fetch just the outer TLV header, after which
        // length becomes the whole file size. For example, a file starting 61 82 01 2C has its
        // value start at 4 and a length of 300, so 304 bytes are read.
        int length = 4;
        while (file.size() < length) {
            // The bytes read so far give the offset, high byte then low byte.
            byte[] read = {0x0C, (byte) 0xB0, (byte) (file.size() >> 8), (byte) file.size()};
            // Each read asks for at most 0xDF (223) bytes and never past the known end.
            byte[] part = session.unwrap(chip.transceive(session.wrap(read, null, Math.min(0xDF, length - file.size()))));
            // Without this guard, an empty answer would repeat the same offset forever.
            if (part.length == 0) {
                throw new IOException("The chip's file " + Integer.toHexString(fileId) + " ends early");
            }
            file.write(part, 0, part.length);
            // While length is still the starting 4, the bytes so far are parsed for the real size.
            if (length == 4) {
                int[] header = SecureMessaging.header(file.toByteArray(), 0);
                length = header[1] + header[2];
            }
        }
        return file.toByteArray();
    }

    /**
     * The data of a plain response whose status is 9000.
     */
    private static byte[] check(final byte[] response, final String step) throws IOException {
        int n = response.length;
        // The answer needs at least the two status bytes, and they must be 90 00; any other answer
        // throws with the whole response in hex.
        if (n < 2 || response[n - 2] != (byte) 0x90 || response[n - 1] != 0) {
            throw new IOException(step + " failed: the chip answered " + SecureMessaging.hex(response));
        }
        return Arrays.copyOf(response, n - 2);
    }

    /**
     * The ICAO 9303 check digit: weights 7, 3, 1; digits count as themselves, A to Z as 10 to 35,
     * the filler as 0.
     */
    private static int checkDigit(final String text) {
        // For example, "AB12" gives 10·7 + 11·3 + 1·1 + 2·7 = 118, so its check digit is 8.
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The position i mod 3 picks the weight, so the weights repeat 7, 3, 1 along the text.
            sum += (Character.isDigit(c) ? c - '0' : c == '<' ? 0 : c - 'A' + 10) * weights[i % 3];
        }
        return sum % 10;
    }

    /**
     * The first JPEG in DG2, from its start marker to the last end marker.
     */
    private static Image faceImage(final byte[] dg2) {
        // start looks for FF D8 FF, and end scans back from the last byte pair for FF D9.
        int start = 0, end = dg2.length - 2;
        while (start < dg2.length - 2 && !(dg2[start] == (byte) 0xFF && dg2[start + 1] == (byte) 0xD8 && dg2[start + 2] == (byte) 0xFF)) {
            start++;
        }
        while (end > start && !(dg2[end] == (byte) 0xFF && dg2[end + 1] == (byte) 0xD9)) {
            end--;
        }
        // With no start marker, start stops at length - 2 and end cannot pass it, so the result is
        // null. A face stored without these markers, or bytes that fail to decode, also gives
        // null.
        Bitmap bitmap = end > start ? BitmapFactory.decodeByteArray(dg2, start, end + 2 - start) : null;
        return bitmap == null ? null : new Image(bitmap);
    }

    /**
     * Checks the document signer certificate in the security object against the CSCA certificates
     * of the master list, and reports to the listener.
     */
    public void verifyDocumentSignerCertificate(final byte[] documentSecurityObject, final String masterListPath,
            final ICompletionListener<Boolean> listener) {
        // The file read and the checks run on the calling thread, and only the outcome is posted
        // to the main thread.
        Boolean valid = null;
        Exception error = null;
        try {
            // Any exception, such as a malformed SOD or an unreadable master list, is reported as
            // the failure with a null result instead of being thrown.
            valid = signedByMasterList(documentSecurityObject, masterListPath);
        } catch (Exception e) {
            error = e;
        }
        final Boolean result = valid;
        final Exception failure = error;
        // Without a listener the outcome is dropped.
        if (listener != null) {
            mainHandler.post(() -> listener.onComplete(result, failure));
        }
    }

    /**
     * Whether the SOD's document signer certificate verifies the SOD's signature and a CSCA of the
     * master list issued that certificate: the issuer names match and the CSCA's key verifies the
     * certificate's signature.
     */
    private static boolean signedByMasterList(final byte[] sod, final String masterListPath) throws Exception {
        // A SOD read from the chip is wrapped in tag 0x77 and is unwrapped here; bare CMS bytes
        // are used as they are.
        byte[] cms = sod.length > 0 && sod[0] == 0x77 ? SecureMessaging.find(sod, 0x77) : sod;
        CMSSignedData signedData = new CMSSignedData(cms);
        // Only the first signer is checked; with no signer, next() throws NoSuchElementException,
        // which is reported as the failure.
        SignerInformation signer = signedData.getSignerInfos().getSigners().iterator().next();
        // The document signer certificate is the first embedded certificate that matches the
        // signer's id.
        X509CertificateHolder documentSigner = (X509CertificateHolder) signedData.getCertificates().getMatches(signer.getSID()).iterator().next();
        // A failing SOD signature returns false before any CSCA is tried.
        if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(documentSigner))) {
            return false;
        }
        // The first CSCA whose subject equals the issuer and whose key verifies the certificate
        // gives true; a matching name with a failing signature moves on to the next CSCA.
        for (X509CertificateHolder csca : masterList(masterListPath)) {
            if (csca.getSubject().equals(documentSigner.getIssuer())
                    && documentSigner.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csca))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The CSCA certificates of a master list file: an ICAO master list (CMS SignedData holding
     * SEQUENCE { version, SET OF Certificate }), or PEM or DER certificates.
     */
    private static List<X509CertificateHolder> masterList(final String path) throws Exception {
        // The whole file is read into memory at once.
        byte[] bytes = Files.readAllBytes(Paths.get(path));
        List<X509CertificateHolder> certificates = new ArrayList<>();
        // A CMS ContentInfo is a SEQUENCE that starts with its content type OID, while a DER
        // certificate's SEQUENCE starts with another SEQUENCE, so this test tells a master list
        // from a bare certificate. PEM text does not start with 0x30 at all.
        if (bytes.length > 0 && bytes[0] == 0x30 && ASN1Sequence.getInstance(bytes).getObjectAt(0) instanceof ASN1ObjectIdentifier) {
            // getContent gives the encapsulated master list bytes.
            byte[] content = (byte[]) new CMSSignedData(bytes).getSignedContent().getContent();
            // Element 1 of that SEQUENCE is the SET OF Certificate; element 0, the version, is
            // skipped.
            for (ASN1Encodable certificate : ASN1Set.getInstance(ASN1Sequence.getInstance(content).getObjectAt(1))) {
                certificates.add(new X509CertificateHolder(Certificate.getInstance(certificate)));
            }
        } else {
            // CertificateFactory reads one or more PEM or DER certificates from the stream.
            for (java.security.cert.Certificate certificate
                    : CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(bytes))) {
                certificates.add(new X509CertificateHolder(certificate.getEncoded()));
            }
        }
        return certificates;
    }
}

/*
 * Robolectric tests that drive the NFC passport plugin through CordovaHost, with PassportOnReader
 * answering IsoDep commands from a passport chip built in a per-test temporary folder. Setup
 * registers a detect listener and a read listener, and each test then reads the chip, verifies its
 * SOD against a CSCA file, or feeds in bad input. Every reply is matched to its request by
 * callback id. A read needs a fixed order: kenNFCReadTag first, then PassportOnReader.touch, then
 * awaiting the read listener.
 */
package com.cyvaren.hybrid.cordova.ken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.cyvaren.hybrid.cordova.CordovaHost;
import com.cyvaren.nfc.SecureMessaging;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.icao.ICAOObjectIdentifiers;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.openssl.PEMParser;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PassportOnReader.class)
public class NFCTagReaderTest {
	/**
	 * The first %s is the date of birth and the second is the date of expiry; the id number and
	 * 120415 match the MRZ, so only the birth date decides whether Basic Access Control succeeds.
	 */
	private static final String DATA = "[{\"idNumber\":\"L898902C3\",\"dateOfBirth\":\"%s\",\"expirationDate\":\"%s\"}]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Callback ids of the two listeners; every later event for a listener arrives under the id its
	 * registration returned.
	 */
	private CordovaHost host;
	private String detected;
	/**
	 * Not final: after a failed read ends the listener, aWrongKeyOrALostTagEndsInTheReadError
	 * registers a new one here.
	 */
	private String read;

	@Before
	public void start() throws Exception {
		host = new CordovaHost();
		// TemporaryFolder is new for each test, so place builds fresh keys, certificates and SOD
		// every time.
		PassportOnReader.place(folder.getRoot().getPath());
		detected = host.exec("kenNFCAddDetectTagListener", "[]");
		assertEquals("eventRegistered", host.await(detected).json().getString("eventType"));
		read = host.exec("kenNFCAddReadTagListener", "[]");
		assertEquals("eventRegistered", host.await(read).json().getString("eventType"));
	}

	@After
	public void stop() {
		host.close();
	}

	/** Starts a read, holds the passport to the reader, and returns the read listener's reply. */
	private CordovaHost.Message readChip(String dateOfBirth) {
		// kenNFCReadTag only arms the read and answers Ok at once; the chip is read after touch,
		// and the outcome arrives on the read listener.
		assertEquals("Ok", host.call("kenNFCReadTag", String.format(DATA, dateOfBirth, "120415")).payload);
		PassportOnReader.touch();
		return host.await(read);
	}

	/** The SOD of the passport, in Base64 as the read gives it. */
	private String sod() throws Exception {
		// Returns the same bytes the chip serves, so a read's documentSecurityObject can be
		// compared with it string for string.
		return Base64.encodeToString(Files.readAllBytes(new File(folder.getRoot(), "sod.der").toPath()), Base64.DEFAULT);
	}

	/** Verifies the SOD against the master list file, returning the verification listener's reply. */
	private CordovaHost.Message verify(String sod, File masterList) {
		String listener = host.exec("kenNFCAddDocumentSecurityObjectVerificationListener", "[]");
		// Consumes the eventRegistered reply so the next await on this id returns the verification
		// result.
		host.await(listener);
		JSONArray args = new JSONArray().put(new JSONObject(Map.of("documentSecurityObject", sod, "androidMasterListPath", masterList.getPath())));
		assertEquals("Ok", host.call("kenNFCVerifyDocumentSecurityObject", args.toString()).payload);
		return host.await(listener);
	}

	@Test
	public void readsTheChipWithBasicAccessControl() throws Exception {
		CordovaHost.Message reply = readChip("740812");
		// The detect listener fires for the same touch that started the read.
		assertEquals("eventRaised", host.await(detected).json().getString("eventType"));
		// keepCallback stays true on success, so the listener stays open for further reads.
		assertTrue(reply.raw, reply.success && reply.keepCallback);
		JSONObject tag = reply.json(), mrz = tag.getJSONObject("mrzResult");
		assertEquals(PassportOnReader.MRZ, mrz.getString("mrz"));
		// The MRZ fields joined by spaces: document code, number, issuing state, nationality,
		// surname, given names, gender, birth date, expiry and personal number.
		assertEquals("P L898902C3 UTO UTO ERIKSSON ANNA MARIA F 740812 120415 ZE184226B",
				String.join(" ", mrz.getString("documentCode"), mrz.getString("documentNumber"), mrz.getString("issuingStateCode"),
						mrz.getString("nationalityCode"), mrz.getString("surname"), mrz.getString("givenNames"), mrz.getString("gender"),
						mrz.getString("dateOfBirth"), mrz.getString("dateOfExpiry"), mrz.getString("personalNumber")));
		byte[] face = Base64.decode(tag.getString("faceImage"), Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(face, 0, face.length);
		assertEquals(48, bitmap.getWidth());
		assertEquals(64, bitmap.getHeight());
		// place paints rows 0 to 31 red and rows 32 to 63 blue, so (24, 8) lies in the red half
		// and (24, 56) in the blue half; the 200 threshold leaves room for JPEG loss.
		assertTrue(Color.red(bitmap.getPixel(24, 8)) > 200 && Color.blue(bitmap.getPixel(24, 56)) > 200);
		assertEquals(sod(), tag.getString("documentSecurityObject"));
	}

	@Test
	public void verifiesTheDocumentSignerAgainstTheMasterList() throws Exception {
		X509CertificateHolder csca;
		try (PEMParser pem = new PEMParser(new FileReader(new File(folder.getRoot(), "csca.pem")))) {
			csca = (X509CertificateHolder) pem.readObject();
		}
		// An ICAO master list holding the CSCA, and a PEM file of another CSCA of the same name.
		KeyPair other = PassportOnReader.keys();
		X509CertificateHolder otherCsca = PassportOnReader.certificate(PassportOnReader.CSCA, other.getPublic(), PassportOnReader.CSCA, other.getPrivate());
		// Master list content: version 0 followed by a set holding both CSCAs of the name CSCA.
		byte[] list = new DERSequence(new ASN1Encodable[] { new ASN1Integer(0), new DERSet(new ASN1Encodable[] { otherCsca.toASN1Structure(), csca.toASN1Structure() }) }).getEncoded();
		File masterList = folder.newFile("masterlist.ml"), otherList = folder.newFile("other.pem");
		// The master list is signed with the other CSCA's key, not with the key that issued the
		// document signer.
		Files.write(masterList.toPath(), PassportOnReader.signed(ICAOObjectIdentifiers.id_icao_cscaMasterList, list, otherCsca, other.getPrivate()));
		Files.write(otherList.toPath(), PassportOnReader.pem(otherCsca));

		CordovaHost.Message valid = verify(sod(), masterList);
		assertTrue(valid.raw, valid.json().getBoolean("isCertificateValid"));
		assertEquals("eventRaised", valid.json().getString("eventType"));
		// The PEM file holds only a CSCA with the right name and the wrong key, so a match by name
		// alone is not enough to validate.
		assertFalse(verify(sod(), otherList).json().getBoolean("isCertificateValid"));

		// The SOD's content signed by another key under its document signer's certificate.
		CMSSignedData genuine = new CMSSignedData(SecureMessaging.find(Base64.decode(sod(), Base64.DEFAULT), 0x77));
		// The genuine content and genuine signer certificate, but a signature from an unrelated
		// key, so the signature no longer matches the certificate's public key.
		byte[] forged = PassportOnReader.signed(ICAOObjectIdentifiers.id_icao_ldsSecurityObject, (byte[]) genuine.getSignedContent().getContent(),
				(X509CertificateHolder) genuine.getCertificates().getMatches(null).iterator().next(), other.getPrivate());
		assertFalse(verify(Base64.encodeToString(forged, Base64.DEFAULT), masterList).json().getBoolean("isCertificateValid"));
	}

	@Test
	public void aWrongKeyOrALostTagEndsInTheReadError() throws Exception {
		// 740813 is one day off the MRZ's birth date, so the derived access keys are wrong.
		CordovaHost.Message wrongKey = readChip("740813");
		// Both flags false means the read listener is finished after the error.
		assertFalse(wrongKey.success || wrongKey.keepCallback);
		assertEquals("java.io.IOException: Basic Access Control failed: the chip answered 6300", wrongKey.payload);

		// A new read listener is needed because the previous one was closed by the error reply.
		read = host.exec("kenNFCAddReadTagListener", "[]");
		host.await(read);
		// With no chip, transceive throws TagLostException on the first command.
		PassportOnReader.chip = null;
		assertEquals("android.nfc.TagLostException: Tag was lost.", readChip("740812").payload);
	}

	@Test
	public void badInputsAreRefused() throws Exception {
		// An empty id number is rejected before any NFC work; 741312 has month 13, and 1204 has
		// only four digits.
		CordovaHost.Message noNumber = host.call("kenNFCReadTag", "[{\"idNumber\":\"\",\"dateOfBirth\":\"740812\",\"expirationDate\":\"120415\"}]");
		assertEquals("java.lang.IllegalArgumentException: The document number must be capital letters and digits", noNumber.payload);
		assertEquals("java.lang.IllegalArgumentException: The date of birth must be YYMMDD",
				host.call("kenNFCReadTag", String.format(DATA, "741312", "120415")).payload);
		assertEquals("java.lang.IllegalArgumentException: The date of expiry must be YYMMDD",
				host.call("kenNFCReadTag", String.format(DATA, "740812", "1204")).payload);

		// A single Base64 character cannot be decoded, so the call fails before reaching the
		// listener path.
		CordovaHost.Message badBase64 = host.call("kenNFCVerifyDocumentSecurityObject", "[{\"documentSecurityObject\":\"A\",\"androidMasterListPath\":\"x\"}]");
		assertEquals("java.lang.IllegalArgumentException: bad base-64", badBase64.payload);
		// The failure is reported on the verification listener, not by the call itself.
		CordovaHost.Message noFile = verify(sod(), new File(folder.getRoot(), "missing.pem"));
		assertFalse(noFile.success);
		assertTrue(noFile.payload, noFile.payload.startsWith("java.nio.file.NoSuchFileException"));
	}

	@Test
	public void emptyResultsAndRemovedListenersSendNothing() throws Exception {
		// A null result passed straight to onTagRead must not produce any message.
		NFCTagReaderAction.getInstance(null).onTagRead(null, null);
		assertEquals("Ok", host.call("kenNFCReadTag", String.format(DATA, "740812", "120415")).payload);
		// Removing the read listener after arming a read: the touch still raises the detect event.
		assertEquals("Ok", host.call("kenNFCRemoveReadTagListener", "[]").payload);
		PassportOnReader.touch();
		assertEquals("eventRaised", host.await(detected).json().getString("eventType"));
		// No pending message may carry the removed read listener's callback id.
		for (CordovaHost.Message m : host.poll())
			assertFalse(m.raw, read.equals(m.callbackId));
	}
}

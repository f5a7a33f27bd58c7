/*
 * Robolectric shadow of IsoDep that sends each transceive to a static PassportChip and throws
 * TagLostException when none is set. place turns on NFC on the device, then writes the portrait,
 * signed SOD and CSCA certificate into a folder if sod.der is missing, and loads the chip from
 * those files. touch hands the adapter a mock ISO-DEP tag, but only while reader mode is on. The
 * key, certificate, CMS and PEM helpers are shared with the tests so they can build their own
 * CSCAs, master lists and forged SODs.
 */
package com.cyvaren.hybrid.cordova.ken;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.cyvaren.nfc.SecureMessaging;
import com.cyvaren.nfc.stub.PassportChip;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.icao.DataGroupHash;
import org.bouncycastle.asn1.icao.ICAOObjectIdentifiers;
import org.bouncycastle.asn1.icao.LDSSecurityObject;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * A passport held to the device, for the tests and PluginStart: IsoDep hands each command to the
 * chip stand-in (stubs/java PassportChip) lying on the reader, or loses the tag when there is none.
 * The passport's CSCA, document signer and SOD are made here with bcpkix.
 */
@Implements(IsoDep.class)
public class PassportOnReader extends ShadowIsoDep {
	/** ICAO 9303's specimen passport. */
	public static final String MRZ = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<L898902C36UTO7408122F1204159ZE184226B<<<<<10";
	/**
	 * Used as the subject and issuer of the self-signed CSCA and as the issuer of the document
	 * signer; tests create a second CSCA with the same name.
	 */
	public static final String CSCA = "CN=CSCA,C=UT";
	/** The setting naming PluginStart's passport folder. */
	public static final String FOLDER = "cyvaren.nfc.passport";
	/**
	 * Static and shared by every IsoDep; place sets it, and setting it to null makes the next
	 * command fail as a lost tag.
	 */
	public static PassportChip chip;

	@Implementation
	@Override
	protected byte[] transceive(byte[] command) throws IOException {
		// TagLostException is an IOException, so it reaches the plugin's read error path like any
		// other I/O failure.
		if (chip == null)
			throw new TagLostException("Tag was lost.");
		return chip.transceive(command);
	}

	/**
	 * Gives the device an NFC adapter and lays the passport of the folder on it, making the
	 * passport there first if the folder has none: its portrait.jpg, sod.der and csca.pem (the
	 * master list of its CSCA). Does nothing for a null folder.
	 */
	public static void place(String dir) throws Exception {
		if (dir == null)
			return;
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		File folder = new File(dir), sod = new File(folder, "sod.der"), portrait = new File(folder, "portrait.jpg");
		// Files are made only when sod.der is missing, so a folder that already holds a passport
		// keeps its keys and SOD, and csca.pem keeps matching the SOD.
		if (!sod.exists()) {
			folder.mkdirs();
			KeyPair cscaKeys = keys(), signerKeys = keys();
			X509CertificateHolder signer = certificate("CN=Document Signer,C=UT", signerKeys.getPublic(), CSCA, cscaKeys.getPrivate());
			BufferedImage face = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 64; y++)
				for (int x = 0; x < 48; x++)
					face.setRGB(x, y, y < 32 ? 0xFF0000 : 0x0000FF);
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			ImageIO.write(face, "jpg", jpeg);
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			// The SOD holds SHA-256 hashes of data groups 1 (the MRZ) and 2 (the portrait JPEG),
			// built as PassportChip builds them, so a reader can check them against what the chip
			// returns.
			LDSSecurityObject hashes = new LDSSecurityObject(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256), new DataGroupHash[] {
					new DataGroupHash(1, new DEROctetString(sha256.digest(PassportChip.dataGroup1(MRZ)))),
					new DataGroupHash(2, new DEROctetString(sha256.digest(PassportChip.dataGroup2(jpeg.toByteArray())))) });
			byte[] signed = signed(ICAOObjectIdentifiers.id_icao_ldsSecurityObject, hashes.getEncoded(), signer, signerKeys.getPrivate());
			// The CMS is wrapped in a TLV with tag 0x77; tests call SecureMessaging.find with the
			// same tag to unwrap it.
			Files.write(sod.toPath(), SecureMessaging.tlv(0x77, signed));
			Files.write(portrait.toPath(), jpeg.toByteArray());
			// Self-signed: the CSCA key signs its own certificate.
			Files.write(new File(folder, "csca.pem").toPath(), pem(certificate(CSCA, cscaKeys.getPublic(), CSCA, cscaKeys.getPrivate())));
		}
		// The chip is always built from the files on disk, whether they were just written or
		// already there.
		chip = new PassportChip(MRZ, Files.readAllBytes(portrait.toPath()), Files.readAllBytes(sod.toPath()));
	}

	/** Once reader mode is on, the reader discovers the tag (as the chip comes into the field). */
	public static void touch() {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
		// Without reader mode, or with no adapter, nothing happens, so touch has no effect before
		// kenNFCReadTag has armed a read.
		if (adapter != null && shadowOf(adapter).isInReaderMode())
			shadowOf(adapter).dispatchTagDiscovered(Tag.createMockTag(new byte[] { 1, 2, 3, 4 },
					new int[] { TagTechnology.ISO_DEP }, new Bundle[] { new Bundle() }, 0));
	}

	public static KeyPair keys() throws Exception {
		// A 256-bit EC key pair, matching the SHA256withECDSA signer.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(256);
		return generator.generateKeyPair();
	}

	public static X509CertificateHolder certificate(String subject, PublicKey key, String issuer, PrivateKey issuerKey) throws Exception {
		long now = System.currentTimeMillis();
		// The current time in milliseconds serves as the serial number; validity runs from one day
		// (86400000 ms) before now to 3650 days after.
		return new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(now), new Date(now - 86400000L),
				new Date(now + 3650 * 86400000L), new X500Name(subject), key).build(signer(issuerKey));
	}

	/** CMS SignedData of the content, with the signer's certificate. */
	public static byte[] signed(ASN1ObjectIdentifier type, byte[] content, X509CertificateHolder signer, PrivateKey key) throws Exception {
		CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
		generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build()).build(signer(key), signer));
		generator.addCertificate(signer);
		// true encapsulates the content in the SignedData, so verifiers read the hashes or master
		// list from the same bytes; the signer's certificate is attached so it can be found there.
		return generator.generate(new CMSProcessableByteArray(type, content), true).getEncoded();
	}

	public static byte[] pem(X509CertificateHolder certificate) throws IOException {
		// The MIME encoder breaks the Base64 into lines of 76 characters, as PEM readers expect.
		return ("-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(certificate.getEncoded())
				+ "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII);
	}

	private static ContentSigner signer(PrivateKey key) throws Exception {
		return new JcaContentSignerBuilder("SHA256withECDSA").build(key);
	}
}

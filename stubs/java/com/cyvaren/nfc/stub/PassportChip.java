package com.cyvaren.nfc.stub;

import com.cyvaren.nfc.SecureMessaging;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Stand-in for a passport's chip (a device): answers the APDUs an eMRTD reader sends, as a chip
 * holding the data groups its caller gives it (the MRZ in DG1, a portrait JPEG in DG2, and the
 * SOD), with EF.COM listing them. It does the chip's side of ICAO 9303 Basic Access Control, with
 * the key from the MRZ's document number, birth date and expiry date as printed there, and of
 * secure messaging, and refuses a wrong key. DG2 holds the JPEG without the ISO 19794-5 header.
 */
public class PassportChip {
    private static final byte[] APPLICATION = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
    private static final byte[] OK = {(byte) 0x90, 0x00};

    private final Map<Integer, byte[]> files = new HashMap<>();
    private final byte[] encKey;
    private final byte[] macKey;
    private final SecureRandom random = new SecureRandom();
    private byte[] challenge;
    private SecureMessaging session;
    private byte[] selected;

    public PassportChip(final String mrz, final byte[] portraitJpeg, final byte[] sod) {
        files.put(0x011E, SecureMessaging.tlv(0x60, SecureMessaging.concat(SecureMessaging.tlv(0x5F01, "0107".getBytes()),
                SecureMessaging.tlv(0x5F36, "040000".getBytes()), SecureMessaging.tlv(0x5C, new byte[] {0x61, 0x75}))));
        files.put(0x0101, dataGroup1(mrz));
        files.put(0x0102, dataGroup2(portraitJpeg));
        files.put(0x011D, sod);
        // TD1: number in line 1; TD2 and TD3: all three in line 2; each with its check digit.
        String information = mrz.length() == 90 ? mrz.substring(5, 15) + mrz.substring(30, 37) + mrz.substring(38, 45)
                : mrz.substring(mrz.length() / 2, mrz.length() / 2 + 10) + mrz.substring(mrz.length() / 2 + 13, mrz.length() / 2 + 20)
                        + mrz.substring(mrz.length() / 2 + 21, mrz.length() / 2 + 28);
        byte[] seed = SecureMessaging.keySeed(information);
        encKey = SecureMessaging.key(seed, 1);
        macKey = SecureMessaging.key(seed, 2);
    }

    /**
     * DG1 as the chip stores it: the MRZ in tag 5F1F.
     */
    public static byte[] dataGroup1(final String mrz) {
        return SecureMessaging.tlv(0x61, SecureMessaging.tlv(0x5F1F, mrz.getBytes(StandardCharsets.US_ASCII)));
    }

    /**
     * DG2 as the chip stores it: one face in a biometric information group template.
     */
    public static byte[] dataGroup2(final byte[] jpeg) {
        byte[] header = SecureMessaging.tlv(0xA1, SecureMessaging.tlv(0x87, new byte[] {1, 1}));
        byte[] face = SecureMessaging.tlv(0x7F60, SecureMessaging.concat(header, SecureMessaging.tlv(0x5F2E, jpeg)));
        return SecureMessaging.tlv(0x75, SecureMessaging.tlv(0x7F61, SecureMessaging.concat(new byte[] {0x02, 0x01, 0x01}, face)));
    }

    /**
     * One command APDU in, its response APDU out.
     */
    public byte[] transceive(final byte[] apdu) {
        if (apdu[0] == 0x0C && session != null) {
            return secure(apdu);
        }
        int ins = apdu[1] & 0xFF;
        if (ins == 0xA4 && apdu[2] == 0x04) {
            session = null;
            boolean found = Arrays.equals(Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)), APPLICATION);
            return found ? OK : new byte[] {0x6A, (byte) 0x82};
        }
        if (ins == 0x84) {
            challenge = new byte[8];
            random.nextBytes(challenge);
            return SecureMessaging.concat(challenge, OK);
        }
        if (ins == 0x82 && challenge != null && (apdu[4] & 0xFF) == 40) {
            return authenticate(Arrays.copyOfRange(apdu, 5, 37), Arrays.copyOfRange(apdu, 37, 45));
        }
        return new byte[] {0x69, (byte) 0x82};
    }

    /**
     * EXTERNAL AUTHENTICATE: checks the reader's MAC and our challenge, and answers with our part
     * of the session key.
     */
    private byte[] authenticate(final byte[] e, final byte[] mac) {
        byte[] s = SecureMessaging.crypt(Cipher.DECRYPT_MODE, encKey, e);
        if (!Arrays.equals(mac, SecureMessaging.mac(macKey, e)) || !Arrays.equals(Arrays.copyOfRange(s, 8, 16), challenge)) {
            challenge = null;
            return new byte[] {0x63, 0x00};
        }
        byte[] kIc = new byte[16];
        random.nextBytes(kIc);
        byte[] r = SecureMessaging.crypt(Cipher.ENCRYPT_MODE, encKey, SecureMessaging.concat(challenge, Arrays.copyOfRange(s, 0, 8), kIc));
        byte[] seed = Arrays.copyOfRange(s, 16, 32);
        for (int i = 0; i < 16; i++) {
            seed[i] ^= kIc[i];
        }
        session = new SecureMessaging(seed, SecureMessaging.concat(Arrays.copyOfRange(challenge, 4, 8), Arrays.copyOfRange(s, 4, 8)));
        challenge = null;
        return SecureMessaging.concat(r, SecureMessaging.mac(macKey, r), OK);
    }

    /**
     * A protected command: checks its MAC, runs it, and protects the response. A bad MAC ends the
     * session.
     */
    private byte[] secure(final byte[] apdu) {
        byte[] body = Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF));
        byte[] data = SecureMessaging.find(body, 0x87), le = SecureMessaging.find(body, 0x97);
        byte[] do87 = data == null ? new byte[0] : SecureMessaging.tlv(0x87, data);
        byte[] do97 = le == null ? new byte[0] : SecureMessaging.tlv(0x97, le);
        byte[] mac = SecureMessaging.find(body, 0x8E);
        if (!Arrays.equals(mac, session.nextMac(SecureMessaging.concat(SecureMessaging.pad(Arrays.copyOf(apdu, 4)), do87, do97)))) {
            session = null;
            return new byte[] {0x69, (byte) 0x88};
        }
        byte[] answer = run(apdu[1] & 0xFF, (apdu[2] & 0xFF) << 8 | apdu[3] & 0xFF,
                data == null ? null : session.decrypt(data), le == null ? 0 : le[0] & 0xFF);
        byte[] response = Arrays.copyOf(answer, answer.length - 2);
        byte[] out = SecureMessaging.concat(response.length == 0 ? new byte[0] : session.encrypt(response),
                SecureMessaging.tlv(0x99, Arrays.copyOfRange(answer, answer.length - 2, answer.length)));
        return SecureMessaging.concat(out, SecureMessaging.tlv(0x8E, session.nextMac(out)), OK);
    }

    /**
     * SELECT of an elementary file and READ BINARY of the selected one; the response APDU.
     */
    private byte[] run(final int ins, final int p1p2, final byte[] data, final int le) {
        if (ins == 0xA4 && data != null && data.length == 2) {
            selected = files.get((data[0] & 0xFF) << 8 | data[1] & 0xFF);
            return selected == null ? new byte[] {0x6A, (byte) 0x82} : OK;
        }
        if (ins == 0xB0 && selected != null) {
            int from = Math.min(p1p2, selected.length);
            return SecureMessaging.concat(Arrays.copyOfRange(selected, from, Math.min(selected.length, from + (le == 0 ? 256 : le))), OK);
        }
        return new byte[] {0x69, (byte) 0x86};
    }
}

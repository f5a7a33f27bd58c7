package com.cyvaren.nfc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ICAO 9303 Basic Access Control keys and secure messaging with 3DES and the retail MAC: the key
 * derivation, the ciphers, the send sequence counter and the data objects that both ends of the
 * link use.
 */
public class SecureMessaging {
    private final byte[] encKey;
    private final byte[] macKey;
    private final byte[] ssc;

    /**
     * A session from its key seed (K.IFD xor K.IC) and the first send sequence counter.
     */
    public SecureMessaging(final byte[] keySeed, final byte[] ssc) {
        encKey = key(keySeed, 1);
        macKey = key(keySeed, 2);
        this.ssc = ssc.clone();
    }

    /**
     * The data object '87' holding the padded and encrypted data.
     */
    public byte[] encrypt(final byte[] data) {
        return tlv(0x87, concat(new byte[] {1}, crypt(Cipher.ENCRYPT_MODE, encKey, pad(data))));
    }

    /**
     * The data of a data object '87' value.
     */
    public byte[] decrypt(final byte[] value) {
        return unpad(crypt(Cipher.DECRYPT_MODE, encKey, Arrays.copyOfRange(value, 1, value.length)));
    }

    /**
     * Counts the send sequence counter up and returns the MAC of the counter and the data.
     */
    public byte[] nextMac(final byte[] data) {
        for (int i = ssc.length - 1; i >= 0 && ++ssc[i] == 0; i--) {
            // carries into the next byte
        }
        return mac(macKey, concat(ssc, data));
    }

    /**
     * Protects a command: its four header bytes (class byte 0C), its data or null, and Le or -1.
     */
    public byte[] wrap(final byte[] header, final byte[] data, final int le) {
        byte[] do87 = data == null ? new byte[0] : encrypt(data);
        byte[] do97 = le < 0 ? new byte[0] : new byte[] {(byte) 0x97, 1, (byte) le};
        byte[] body = concat(do87, do97, tlv(0x8E, nextMac(concat(pad(header), do87, do97))));
        return concat(header, new byte[] {(byte) body.length}, body, new byte[1]);
    }

    /**
     * Checks the MAC and the status of a protected response, and returns its data.
     */
    public byte[] unwrap(final byte[] response) throws IOException {
        byte[] body = Arrays.copyOf(response, Math.max(0, response.length - 2));
        byte[] data = find(body, 0x87), status = find(body, 0x99), mac = find(body, 0x8E);
        if (status == null || mac == null) {
            throw new IOException("The chip answered " + hex(response) + " without secure messaging");
        }
        byte[] do87 = data == null ? new byte[0] : tlv(0x87, data);
        if (!Arrays.equals(mac, nextMac(concat(do87, tlv(0x99, status))))) {
            throw new IOException("The chip's answer fails its MAC check");
        }
        if (status[0] != (byte) 0x90 || status[1] != 0) {
            throw new IOException("The chip answered " + hex(status));
        }
        return data == null ? new byte[0] : decrypt(data);
    }

    /**
     * The Basic Access Control key seed of the MRZ information (document number, birth date and
     * expiry date, each with its check digit).
     */
    public static byte[] keySeed(final String mrzInformation) {
        return Arrays.copyOf(sha1(mrzInformation.getBytes()), 16);
    }

    /**
     * The two key DES key (Ka Kb) derived from a seed: counter 1 for encryption, 2 for the MAC.
     */
    public static byte[] key(final byte[] seed, final int counter) {
        return Arrays.copyOf(sha1(concat(seed, new byte[] {0, 0, 0, (byte) counter})), 16);
    }

    /**
     * 3DES in CBC mode with a zero IV, without padding, under a two key (Ka Kb) key.
     */
    public static byte[] crypt(final int mode, final byte[] key, final byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(concat(key, Arrays.copyOf(key, 8)), "DESede"), new IvParameterSpec(new byte[8]));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The retail MAC (ISO 9797-1 algorithm 3 with padding method 2): single DES CBC under Ka, the
     * last block under 3DES.
     */
    public static byte[] mac(final byte[] key, final byte[] data) {
        byte[] padded = pad(data);
        byte[] ka = Arrays.copyOf(key, 8);
        int last = padded.length - 8;
        byte[] h = last == 0 ? new byte[8]
                : Arrays.copyOfRange(crypt(Cipher.ENCRYPT_MODE, concat(ka, ka), Arrays.copyOf(padded, last)), last - 8, last);
        for (int i = 0; i < 8; i++) {
            h[i] ^= padded[last + i];
        }
        return crypt(Cipher.ENCRYPT_MODE, key, h);
    }

    /**
     * Padding method 2: 80, then zeros to a whole block.
     */
    public static byte[] pad(final byte[] data) {
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        return padded;
    }

    private static byte[] unpad(final byte[] data) {
        int end = data.length - 1;
        while (end > 0 && data[end] == 0) {
            end--;
        }
        return Arrays.copyOf(data, end);
    }

    public static byte[] concat(final byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * A BER-TLV of a one or two byte tag.
     */
    public static byte[] tlv(final int tag, final byte[] value) {
        byte[] t = tag > 0xFF ? new byte[] {(byte) (tag >> 8), (byte) tag} : new byte[] {(byte) tag};
        int n = value.length;
        byte[] length = n < 0x80 ? new byte[] {(byte) n}
                : n < 0x100 ? new byte[] {(byte) 0x81, (byte) n} : new byte[] {(byte) 0x82, (byte) (n >> 8), (byte) n};
        return concat(t, length, value);
    }

    /**
     * The tag, the start of the value and the length of the value of the TLV at pos.
     */
    public static int[] header(final byte[] data, final int pos) {
        int tag = data[pos] & 0xFF, start = pos + 1;
        if ((tag & 0x1F) == 0x1F) {
            tag = tag << 8 | data[start++] & 0xFF;
        }
        int length = data[start++] & 0xFF;
        if (length > 0x80) {
            int bytes = length & 0x7F;
            length = 0;
            while (bytes-- > 0) {
                length = length << 8 | data[start++] & 0xFF;
            }
        }
        return new int[] {tag, start, length};
    }

    /**
     * The value of the first TLV with this tag in a run of TLVs, or null.
     */
    public static byte[] find(final byte[] data, final int tag) {
        for (int pos = 0; pos < data.length; ) {
            int[] h = header(data, pos);
            if (h[0] == tag) {
                return Arrays.copyOfRange(data, h[1], h[1] + h[2]);
            }
            pos = h[1] + h[2];
        }
        return null;
    }

    public static String hex(final byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    private static byte[] sha1(final byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

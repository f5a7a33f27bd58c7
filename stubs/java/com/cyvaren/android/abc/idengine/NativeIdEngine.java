// Stand-in for the native on-device ID engine: plain Java; it reads what ZXing (a served package)
// can read of an ID card, its PDF417 barcode, and names the fields as the variant's Fields.json says.
package com.cyvaren.android.abc.idengine;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads an ID card's fields with the models of one variant.
 */
public class NativeIdEngine {
    /** One field read from the card: its name, its value and where it was found. */
    public static class Field {
        public final String name;
        public final String value;
        public final Rect location;

        Field(String name, String value, Rect location) {
            this.name = name;
            this.value = value;
            this.location = location;
        }
    }

    private final Map<String, String> names;

    /**
     * The variant directory holds Fields.json, a map from the AAMVA element ID to the field name.
     */
    @SuppressWarnings("unchecked")
    public NativeIdEngine(File variant) throws IOException {
        String json = new String(Files.readAllBytes(new File(variant, "Fields.json").toPath()), StandardCharsets.UTF_8);
        names = new Gson().fromJson(json, Map.class);
    }

    /**
     * The fields of the AAMVA data in the card's PDF417 barcode that the variant names, in the
     * barcode's order; none when the image has no readable barcode.
     */
    public List<Field> read(Bitmap image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        Result result;
        try {
            result = new PDF417Reader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException | com.google.zxing.FormatException | com.google.zxing.ChecksumException e) {
            return new ArrayList<Field>();
        }
        Rect location = bounds(result.getResultPoints());
        List<Field> fields = new ArrayList<Field>();
        String text = result.getText();
        // Header "ANSI " + issuer (6) + version (2) + jurisdiction version (2) + entry count (2),
        // then one entry per subfile: type (2), offset (4) and length (4) from the file's start.
        int ansi = text.indexOf("ANSI ");
        if (ansi < 0 || text.length() < ansi + 17) {
            return fields;
        }
        int entries = Integer.parseInt(text.substring(ansi + 15, ansi + 17));
        for (int i = 0; i < entries; i++) {
            int entry = ansi + 17 + 10 * i;
            int offset = Integer.parseInt(text.substring(entry + 2, entry + 6));
            int length = Integer.parseInt(text.substring(entry + 6, entry + 10));
            // A subfile starts with its type, then one element a line: ID (3) and value.
            for (String element : text.substring(offset + 2, Math.min(offset + length, text.length())).split("[\n\r]")) {
                if (element.length() > 3 && names.containsKey(element.substring(0, 3))) {
                    fields.add(new Field(names.get(element.substring(0, 3)), element.substring(3).trim(), location));
                }
            }
        }
        return fields;
    }

    private static Rect bounds(ResultPoint[] points) {
        Rect rect = null;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            int x = (int) point.getX(), y = (int) point.getY();
            if (rect == null) {
                rect = new Rect(x, y, x, y);
            } else {
                rect.union(x, y);
            }
        }
        return rect == null ? new Rect() : rect;
    }
}

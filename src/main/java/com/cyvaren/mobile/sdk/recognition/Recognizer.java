package com.cyvaren.mobile.sdk.recognition;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.cyvaren.android.abc.idengine.NativeIdEngine;
import com.cyvaren.kmc.kut.utilities.Size;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an ID image with the native ID engine and the models of a variant (ExtractionBundle).
 */
public class Recognizer {
    /**
     * The fields the engine reads, named as the variant says. What the engine reads is exact, so
     * each has confidence 1.
     */
    public List<DataField> recognize(Bitmap image, File variant) throws IOException {
        List<DataField> fields = new ArrayList<DataField>();
        for (NativeIdEngine.Field field : new NativeIdEngine(variant).read(image)) {
            fields.add(new DataField(field.name, field.value, 1.0, new DataField.Location(
                    new Point(field.location.left, field.location.top), new Size(field.location.width(), field.location.height()))));
        }
        return fields;
    }
}

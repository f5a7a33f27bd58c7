/*
 * Builds the JSON object that reports one barcode found by the capture view, including its corner
 * points in the order the event gives them.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Point;

import com.cyvaren.kmc.kui.uicontrols.BarCodeFoundEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a found barcode to JSON: {value, type (the symbology name), bounds: [{x, y}, ...]}.
 */
public class JSONBarCodeResult {

    public static JSONObject BarCodeResultToJSON(BarCodeFoundEvent event) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", event.getValue());
            json.put("type", event.getSymbology().name());
            JSONArray bounds = new JSONArray();
            for (Point corner : event.getCorners()) {
                bounds.put(new JSONObject().put("x", corner.x).put("y", corner.y));
            }
            json.put("bounds", bounds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

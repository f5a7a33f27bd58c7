/*
 * Parses a server's JSON answer into an insertion-ordered map from field name to text, and turns
 * an error answer into an Exception. The constructor sets the four keys it reads, so
 * KtaJsonExactionHelper reuses the logic for its own shape. Call init before getString or
 * getNames, which only read the map.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Reads the fields of a RTTI server response: {"fields":[{"name":..,"value":..}]}, and its errors:
 * {"errorCode":..,"message":..}.
 */
public class RttiJsonExactionHelper implements IJsonExactionHelper {
    private final String list;
    private final String name;
    private final String value;
    private final String message;
    private final Map<String, String> fields = new LinkedHashMap<>();

    @Inject
    public RttiJsonExactionHelper() {
        this("fields", "name", "value", "message");
    }

    /** A helper of another server's shape, with these keys. */
    protected RttiJsonExactionHelper(String list, String name, String value, String message) {
        this.list = list;
        this.name = name;
        this.value = value;
        this.message = message;
    }

    @Override
    public void init(String json) {
        // The map is never cleared, so a second init merges its fields into the first answer's.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(list)) {
            JsonObject field = element.getAsJsonObject();
            // A JSON null value is stored as null, so getString then returns a Field holding null
            // rather than null. A repeated name keeps its first position but takes the last value.
            fields.put(field.get(name).getAsString(), field.get(value).isJsonNull() ? null : field.get(value).getAsString());
        }
    }

    @Override
    public Field getString(String key) {
        return fields.containsKey(key) ? new Field(fields.get(key)) : null;
    }

    @Override
    public Set<String> getNames() {
        return fields.keySet();
    }

    /** The error that the answer tells of, or null when it tells of none. */
    public Exception error(String json) {
        JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
        // The errorCode key is fixed for every shape; if it is absent, get returns null and this
        // throws.
        return answer.has(message) ? new Exception(answer.get("errorCode").getAsString() + ": " + answer.get(message).getAsString()) : null;
    }
}

/*
 * Turns the server's error body into one displayable string: field messages under "errors" first,
 * then "message", then the raw body as the last fallback.
 */
package com.talbera.logisticscore.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Reads the server's error body: {"message": "...", "status_code": 422, "errors": {"field":
 * ["...", ...]}}.
 */
public class ErrorResponse {
    /**
     * The field messages of "errors", one per line, when there are any; else "message"; a body
     * that is not such an object comes back as it is.
     */
    public static String showErrorList(String errorBody) {
        JsonObject object;
        try {
            // A body that is not JSON throws JsonParseException and comes back unchanged below; a
            // JSON array or bare value returns here.
            JsonElement element = new JsonParser().parse(errorBody);
            if (!element.isJsonObject()) {
                return errorBody;
            }
            object = element.getAsJsonObject();
        } catch (JsonParseException e) {
            return errorBody;
        }
        StringBuilder builder = new StringBuilder();
        JsonElement errors = object.get("errors");
        if (errors != null && errors.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : errors.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                // An array contributes every item and a lone value counts as one message; nested
                // objects and null values are skipped.
                if (value.isJsonArray()) {
                    for (JsonElement item : value.getAsJsonArray()) {
                        appendLine(builder, item.getAsString());
                    }
                } else if (value.isJsonPrimitive()) {
                    appendLine(builder, value.getAsString());
                }
            }
        }
        // "message" is used only when "errors" gave nothing, so
        // {"message":"m","errors":{"a":["x"]}} yields "x", not "m".
        if (builder.length() == 0) {
            JsonElement message = object.get("message");
            if (message != null && message.isJsonPrimitive()) {
                return message.getAsString();
            }
            return errorBody;
        }
        return builder.toString();
    }

    private static void appendLine(StringBuilder builder, String line) {
        // The separator goes only between entries, so the messages "x" and "y" give "x\ny" with no
        // trailing newline.
        if (builder.length() > 0) {
            builder.append("\n");
        }
        builder.append(line);
    }
}

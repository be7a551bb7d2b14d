/*
 * Gson deserializer for API responses: a body whose status field is nonzero is turned into an
 * APIException, and any other body is parsed into the requested type.
 */
package com.garvotro.app.model.typeadapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.response.Response;
import com.garvotro.app.util.TextFormatUtils;

import java.lang.reflect.Type;

public class ResponseAdapter implements JsonDeserializer<Response> {

    /**
     * A plain Gson without this adapter registered, so parsing inside deserialize never calls back
     * into this adapter for the Response type.
     */
    private Gson defaultGson;

    public ResponseAdapter() {
        defaultGson = new Gson();
    }

    @Override
    public Response deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Requires a JSON object with an integer status field; any nonzero value, such as 3, is
        // treated as an error.
        if(json.getAsJsonObject().get("status").getAsInt() != 0){
            Response result = defaultGson.fromJson(json, Response.class);
            // A numeric code such as "404" becomes 404, while a non-numeric one such as "abc"
            // falls back to 65534.
            int code = TextFormatUtils.isNumeric(result.code) ? Integer.valueOf(result.code) : 65534;
            throw new APIException(code, result.message.toString(), result);
        }

        return defaultGson.fromJson(json, typeOfT);
    }
}

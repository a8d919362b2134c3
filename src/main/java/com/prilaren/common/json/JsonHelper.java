/*
 * Wraps one shared Jackson mapper that skips JSON fields with no matching Java property instead of
 * failing; JsonDao also reads this mapper's type factory through the package-private field.
 */
package com.prilaren.common.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonHelper {
    static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T toBean(String json, TypeReference<T> valueTypeRef) throws IOException {
        return mapper.readValue(json, valueTypeRef);
    }

    public static String toJson(Object value) throws IOException {
        return mapper.writeValueAsString(value);
    }
}

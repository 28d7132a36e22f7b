/*
 * Retrofit converter factory that provides only response converters. Each converter reads the
 * whole body as text and lets Gson map it onto the call's declared return type.
 */
package com.fenriren.fenriren.json;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses the server's plain JSON answers with Gson into the declared type (ResultData&lt;T&gt;).
 */
public class JsonConverterFactory extends Converter.Factory {
    /**
     * One Gson instance is shared by every converter this factory creates.
     */
    private final Gson gson = new Gson();

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // string() loads the full body into memory. Malformed JSON makes fromJson
                    // throw an unchecked JsonSyntaxException.
                    return gson.fromJson(value.string(), type);
                } finally {
                    // Closes the body even when reading or parsing throws.
                    value.close();
                }
            }
        };
    }
}

/*
 * Supplies Retrofit with Gson-based converters. For each requested type it gets a Gson TypeAdapter
 * and wraps it in a response-body converter or a request-body converter. The no-argument create
 * uses a default Gson, and the one-argument form takes a Gson the caller has configured. The
 * private constructor rejects null, so both converter kinds always share one non-null Gson.
 */
package com.dalnotra.corelib.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EGGsonConverterFactory extends Converter.Factory {

    public static EGGsonConverterFactory create() {
        return create(new Gson());
    }

    public static EGGsonConverterFactory create(Gson gson) {
        return new EGGsonConverterFactory(gson);
    }

    private final Gson gson;

    private EGGsonConverterFactory(Gson gson) {
        // Because the null check sits in the only constructor, neither converter kind can ever be
        // built with a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The annotations and the Retrofit instance are ignored; only the declared type chooses
        // the adapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EGGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The request side mirrors the response side: the adapter is chosen by type alone and then
        // wrapped for writing.
        return new EGGsonRequestBodyConverter<>(gson, adapter);
    }
}

/*
 * Turns a response body into a T in three steps: it reads the whole body into one string, parses
 * that string with the Gson adapter, and then requires that nothing follows the parsed value. Any
 * failure becomes an EGException, including read errors that reader2String wraps. The body is
 * closed on every path.
 */
package com.dalnotra.corelib.net.converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class EGGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    EGGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Starts out empty, so if the read itself fails the message ends with an empty body part
        // after the last separator.
        String data = "";
        T result;
        try {
            // The whole body is buffered as text first so that the catch block can put the raw
            // data into the error message.
            data = reader2String(value.charStream());
            JsonReader jsonReader = new JsonReader(new StringReader(data));
            result = adapter.read(jsonReader);
            // Content after a complete value is rejected rather than ignored; for example, {}
            // followed by [] fails here.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } catch (Exception e) {
            // Carry the exception type, message and raw body in the thrown message
            String msg = e.getClass().getName() + "##" + e.getMessage() + "##" + data;
            throw new EGException(msg);
        } finally {
            // Closing in finally releases the body after success and after every failure.
            value.close();
        }
        return result;
    }

    /**
     * Line breaks are dropped, so "a\nb" becomes "ab". A read error is rethrown as a JsonIOException.
     */
    private String reader2String(Reader reader) {
        String result = "";
        try {
            BufferedReader in = new BufferedReader(reader);
            String line = "";
            StringBuffer stringbuffer = new StringBuffer();
            while ((line = in.readLine()) != null) {
                stringbuffer.append(line);
            }
            result = stringbuffer.toString();
        } catch (Exception exp) {
            throw new JsonIOException(exp);
        }
        return result;
    }
}

/*
 * Builds one shared Retrofit instance whose HTTP client signs every request, caches responses on
 * disk and rewrites response cache headers depending on network availability. getInstance creates
 * the instance lazily under the class lock. The signing interceptor sorts query and form
 * parameters together with timestamp, device key and version, signs the path plus parameters with
 * HMAC-SHA1 through hmac_sha1 and bytesToHexString, and adds the result as headers. The base URL
 * is chosen from App.isEapiEnabled only when the instance is first built.
 */
package com.lorvevia.ergedd.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import b.aa;
import b.ab;
import b.c_2;
import b.d;
import b.p;
import b.t;
import b.w;
import b.z;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.util.AppInfo;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.DeviceKeyProvider;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAdapter {
    public final static String BASE_URL = "http://kids.example/";
    public final static String API_BASE_URL = "http://api.kids.example/api/v1/";
    public final static String EAPI_BASE_URL = "http://apie.kids.example/api/v1/";
    private static final String TAG = "Retrofit";
    /**
     * The value is in milliseconds (30 s) and is passed to the client builder with
     * TimeUnit.MILLISECONDS.
     */
    private static final int TIME_OUT = 30000;
    private static final int UPLOAD_TIME_OUT = 30000;

    /**
     * Assigned only inside the null check in getInstance(Context), so later calls get the first
     * instance even if App.isEapiEnabled changes.
     */
    private static Retrofit retrofit;

    public synchronized static Retrofit getInstance() {
        return getInstance(App.getContext());
    }

    private static String getVersion() {
        // Strips a build-type suffix, turning 1.0.4.release into 1.0.4; the same value is signed
        // and sent as the Version header.
        return "1.0.4.release".replace(".debug", "").replace(".release", "");
    }

    /**
     * Synchronized like the no-argument overload, so both share the class lock and only one
     * instance is built; the context argument is not read, and App.getContext() supplies the cache
     * directory and the signing inputs.
     */
    public synchronized static Retrofit getInstance(Context context) {
        if (retrofit == null) {
            b.b.a_2 logging = new b.b.a_2();
            logging.a(b.b.a_2.a_3.NONE);
            t signInterceptor = new t() {

                @Override
                public ab intercept(t.a_2 chain) throws IOException {
                    z request = chain.a();
                    String uri = request.a().h();
                    // Only one leading slash is removed, so a path /albums/5 is signed as
                    // albums/5.
                    if (uri.charAt(0) == '/') {
                        uri = uri.substring(1);
                    }
                    // Seconds since the epoch; this same string is signed and sent as the
                    // Time-Stamp header.
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    String deviceKey = DeviceKeyProvider.getDeviceKey(App.getContext());
                    String version = getVersion();

                    TreeMap<String, ArrayList<String>> map = new TreeMap<String, ArrayList<String>>();
                    String query = request.a().k();
                    String params = "";
                    if (!TextUtils.isEmpty(query)) {
                        for (String u : query.split("&")) {
                            String v[] = u.split("=");
                            // A pair that doesn't split into exactly two parts, such as a= with an
                            // empty value, is left out of the signature; a repeated key collects
                            // all its values.
                            if (v.length == 2) {
                                if (map.containsKey(v[0])) {
                                    map.get(v[0]).add(URLDecoder.decode(v[1]));
                                } else {
                                    map.put(v[0], createArray(URLDecoder.decode(v[1])));

                                }
                            }

                        }

                    }
                    aa body = request.d();
                    // Name/value pairs read through formBody are merged into the same map, so a
                    // key that appears in both the query and the body signs all of its values.
                    if (body instanceof p) {
                        p formBody = (p) body;
                        for (int i = 0; i < formBody.a(); i++) {
                            String k = URLDecoder.decode(formBody.a(i));
                            String v = URLDecoder.decode(formBody.b(i));
                            if (map.containsKey(k)) {
                                map.get(k).add(v);
                            } else {
                                ArrayList<String> l = new ArrayList<>();
                                l.add(v);
                                map.put(k, l);
                            }
                        }
                    }
                    // These put calls replace any request parameter with the same name, so the
                    // signed timestamp, deviceKey and version always match the headers sent.
                    map.put("timestamp", createArray(timestamp));

                    map.put("deviceKey", createArray(deviceKey));
                    map.put("version", createArray(version));

                    for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
                        // The TreeMap orders keys case-sensitively and each key's values are
                        // sorted, so parameter order doesn't change the signature. For example,
                        // offset=0&limit=10 signs as
                        // deviceKey=K&limit=10&offset=0&timestamp=T&version=1.0.4.
                        Collections.sort(entry.getValue());
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            params = params + entry.getKey() + "=" + entry.getValue().get(i) + "&";
                        }
                    }
                    // Drops the trailing '&'; params can't be empty here because three entries
                    // were just added.
                    String s = params.substring(0, params.length() - 1);
                    String sign = uri + "?" + s;
                    String signature = hmac_sha1(sign);
                    // The hex text of the MAC, not the raw bytes, is Base64-encoded in URL-safe
                    // form without line breaks, then URL-encoded and sent in Authorization as
                    // access key, colon, signature.
                    String comp = Base64.encodeToString(signature.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                    String authFinal = URLEncoder.encode(comp);
                    z newRequest = request.e()
                            .b("Time-Stamp", timestamp)
                            .b("Device-Key", deviceKey)
                            .b("Version", getVersion())
                            .b("Authorization", AppInfo.getAccessKey() + ":" + authFinal)
                            .b("channel", AppInfo.getChannel())
                            .b();
                    try {
                        ab response = chain.a(newRequest);
                        return response;
                    } catch (SecurityException e) {
                        // A SecurityException is rethrown as UnknownHostException, an IOException,
                        // so Retrofit hands it to onFailure and BaseApiListener reports it as an
                        // ordinary network error.
                        throw new UnknownHostException("Unable to resolve host");
                    }
                }
            };
            // Responses are cached in okhttpCache under the app cache dir, sized 20 * 1024 * 1024
            // = 20971520 bytes.
            File cacheDirectory = new File(App.getContext().getCacheDir(), "okhttpCache");
            // 添加缓存支持
            c_2 cache = new c_2(cacheDirectory, 20 * 1024 * 1024L);

            w okHttpClient = new w.a_2()
                    .a(signInterceptor)
                    .a(cache)
                    .b(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                    .a(TIME_OUT, TimeUnit.MILLISECONDS)
                    .b(TIME_OUT, TimeUnit.MILLISECONDS)
                    .a(true)
                    .a(logging)
                    .a();

            //网络回调适配器
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.isEapiEnabled() ? EAPI_BASE_URL : API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }

        return retrofit;
    }

    private static String stringifyRequestBody(z request) {
        try {
            // Writes the body of a rebuilt copy into an in-memory buffer and returns it as UTF-8
            // text; an IOException returns the fixed text instead.
            final z copy = request.e().b();

            final Buffer buffer = new Buffer();
            copy.d().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    private static ArrayList<String> createArray(String value) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(value);
        return list;
    }

    /**
     * Keys the MAC with AppInfo.getSecretKey() in UTF-8 and returns it as lowercase hex, 40
     * characters for SHA-1's 20 bytes; any exception is swallowed and the initial value of result
     * is returned.
     */
    public static String hmac_sha1(String value) {
        String type = "HmacSHA1";
        String result = "";
        try {
            final String keyString = AppInfo.getSecretKey();
            byte[] key = keyString.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(key, type);
            Mac mac = Mac.getInstance(type);
            mac.init(keySpec);
            byte[] bytes = value.getBytes("UTF-8");
            bytes = mac.doFinal(bytes);
            result = bytesToHexString(bytes);
        } catch (Exception e) {
        }
        return result;
    }

    public final static String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes ff rather than ffffffff, and
            // byte 10 gives a, which is padded to 0a below.
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp);
        }
        return sb.toString();
    }

    // 自定义一个CacheControlnterceptor 用于响应头的CacheControl(网络请求的拦截器），为了拦截Response并进行修改（采用retroift框架）
    private static final t REWRITE_CACHE_CONTROL_INTERCEPTOR = new t() {
        // intercept(t.a_2 chain) 用于拦截并进行处理，其中Response是网络请求返回的结果
        @Override
        public ab intercept(t.a_2 chain) throws IOException {
            z request = chain.a();
            // 判断当前是否有网络，无，重新设置请求对象，只从缓存中读取
            if (!AppUtils.isNetworkAvailable(App.getContext())) {
                request = request.e()
                    //FORCE_CACHE 仅仅使用缓存,不会进行网络请求, 结果可能是失败的Response
                    .a(d.b_4)
                    .b();
                Log.w(TAG, "no network");
            }
            ab originalResponse = chain.a(request);
            // The network is checked again after the call, and this second check alone decides
            // which header is written into the response.
            if (AppUtils.isNetworkAvailable(App.getContext())){
                // When online, the response's Cache-Control is overwritten with the request-side
                // value, such as the max-age=28800 headers declared in AlbumAPI and ConfigAPI.
                String cacheControl = request.f().toString();
                return originalResponse.i()
                    .a("Cache-Control", cacheControl)
                    // Mozilla对Pragma的解释是 no－cache指示不应该缓存和重用该响应对象
                    .b("Pragma")
                    .a();
            }else {
                // 把缓存保留相对较长的时间，这样在断网之后也有缓存的数据可以展示出来
                String cache = "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28L;
                // max-stale is 60 * 60 * 24 * 28 = 2419200 seconds, so a cached response up to 28
                // days stale is accepted.
                return originalResponse.i()
                    .a("Cache-Control", cache)
                    // Mozilla对Pragma的解释是 no－cache指示不应该缓存和重用该响应对象
                    .b("Pragma")
                    .a();
            }

            // cacheControl.toString() 就是 Cache-Control请求的值，如果cacheControl里面没有值，返回空字符串""
        }
    };
}

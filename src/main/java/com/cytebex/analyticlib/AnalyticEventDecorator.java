/*
 * Builds analytics Event objects and keeps the session state they share in static fields guarded
 * by class-level locks. generateEventBean goes through generateCommonBean, which stamps the time,
 * takes a session id from getSID and a per-session hit count, and serialises the event fields, the
 * extra body parameters and device info into one JSON string. Only then does it store the event
 * time in old_date, which the next getSID call reads to decide whether the session has expired.
 * pushEventByNum keeps a separate event counter and asks the push service to upload each time it
 * reaches PUSH_CUT_NUMBER. The cookie string is set once by initCookie and read back for requests.
 */
package com.cytebex.analyticlib;

import com.cytebex.analyticlib.bean.Event;
import com.cytebex.analyticlib.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 格式化数据Utils
 */
public class AnalyticEventDecorator {


    /**
     * LOG 日志统一标签
     */
    private static final String TAG = "AnalyticEvent-->";


    /**
     * 请求使用的cookie
     */
    private static String cookie = "";

    /**
     * Set Cookie，并追加 st=android
     *
     * @param cookie 初始cookie
     */
    public static synchronized void initCookie(String cookie) {
        // Any earlier cookie is replaced, not extended, and the st pair is joined on with no
        // separator, so "a=1;" becomes "a=1;st=android;" but "a=1" becomes "a=1st=android;".
        AnalyticEventDecorator.cookie = cookie;
        AnalyticEventDecorator.cookie += "st=" + getURLEncode("android") + ";";
        AnalyticLogger.logWrite(TAG, "initCookie successful--> " + AnalyticEventDecorator.cookie);
    }


    /**
     * 根据bean属性 与传递的参数生成特定格式的对象
     *
     * @param eventName 事件名称
     * @param eventType 事件类型
     * @param value     事件值
     * @return 生成的event
     */
    public static synchronized Event generateEventBean(String eventName, String eventType, Map value) {
        // The common fields are filled first and the type is set last; the nested synchronized
        // call is allowed because the class lock is reentrant.
        Event event = generateCommonBean(eventName, eventType, value);
        event.setType("event");
        return event;
    }


    /**
     * getSID reads old_date before refreshCurrentEventDate overwrites it, so the gap it checks is
     * between the previous event and this one.
     */
    private static synchronized Event generateCommonBean(String eventName, String eventType, Map value) {

        Event event = new Event();
        //set 时间戳
        event.setTime(getIT());
        //set 唯一session id
        event.setSid(getSID());
        // getSID runs first and may reset hitsCount to 0, so the first event of a new session gets
        // hit count "1".
        event.setHnb(getHnbCount());
        event.setDs("app");
        //set params
        generateValue(event, eventName, eventType, value);
        //clear
        refreshCurrentEventDate();

        return event;
    }


    /**
     * 解析并处理数据  bean包括event_type  event_value
     *
     * @param event     对象
     * @param eventName 事件名称
     * @param eventType 事件类型
     * @param map       bean 数据
     */
    private static void generateValue(Event event, String eventName, String eventType, Map<String, Object> map) {

        // Any exception here is logged and swallowed, which leaves the event's value unset rather
        // than failing the call.
        try {
            // 创建一个JsonObject对象来存储最终的Json数据
            JsonObject resultData = new JsonObject();

            // 如果事件类型不为空且非空字符串，则将事件类型添加到resultData中
            if (eventType != null && !eventType.isEmpty()) {
                resultData.addProperty("event_type", eventType);
            }

            // 如果事件名称不为空且非空字符串，则将事件名称添加到resultData中
            if (eventName != null && !eventName.isEmpty()) {
                resultData.addProperty("event_name", eventName);
            }

            // 添加当前时间戳到resultData中
            resultData.addProperty("time_stamp", System.currentTimeMillis());

            // 创建一个JsonObject对象用于存储事件相关的值
            JsonObject tempJsonObject = new JsonObject();
            // 如果map不为空且非null，则遍历map并添加到tempJsonObject中
            if (map != null && !map.isEmpty()) {
                // Entries whose value is null are skipped, so they are missing from event_value
                // instead of appearing as JSON null.
                for (String key : map.keySet()) {
                    if (map.get(key) != null) {
                        addValue(tempJsonObject, key, map.get(key));
                    }
                }
                // 将包含事件值的tempJsonObject添加到resultData中
                resultData.add("event_value", tempJsonObject);
            }

            // 如果参数接口存在且body extra params不为null且非空，则添加额外的参数到resultData中
            if (AnalyticNetHelper.paramsInterface != null && AnalyticNetHelper.paramsInterface.getBodyExtraParams() != null && !AnalyticNetHelper.paramsInterface.getBodyExtraParams().isEmpty()) {
                // Extra parameters are written at the top level, so a key such as event_name or
                // time_stamp overwrites the value set above; os_version and network are added
                // afterwards and win over same-named extras.
                Map<String, Object> extParams = AnalyticNetHelper.paramsInterface.getBodyExtraParams();
                for (String key : extParams.keySet()) {
                    if (extParams.get(key) != null) {
                        addValue(resultData, key, extParams.get(key));
                    }
                }
            }

            // 添加操作系统版本到resultData中
            resultData.addProperty("os_version", DeviceUtils.getOSVersion());

            // 如果上下文不为null，获取网络类型并添加到resultData中
            if (AnalyticsEventManager.getInstance().getContext() != null) {
                // The network field is present only when the manager already holds a context.
                resultData.addProperty("network", DeviceUtils.getAPNType(AnalyticsEventManager.getInstance().getContext()));
            }

            // 将resultData转换为字符串并设置为event的值
            event.setValue(resultData.toString());
        } catch (Exception e) {
            // 记录异常信息
            AnalyticLogger.logWrite(TAG, "解析出错了=" + e.getLocalizedMessage());
        }
    }

    private static synchronized void addValue(JsonObject jsonObject, String key, Object o) {
        // Wrapper types are checked first, a List becomes a Gson array, a JsonElement is used as
        // is, and any other object is serialised with Gson and parsed back; a failure in the last
        // two branches is logged and the key is left out.
        if (o instanceof Number) {
            jsonObject.addProperty(key, (Number) o);
        } else if (o instanceof String) {
            jsonObject.addProperty(key, (String) o);
        } else if (o instanceof Boolean) {
            jsonObject.addProperty(key, (Boolean) o);
        } else if (o instanceof Character) {
            jsonObject.addProperty(key, (Character) o);
        } else if (o instanceof List) {
            try {
                Gson gson = new Gson();
                // The raw List type makes Gson serialise each element by its runtime class.
                JsonElement jsonTree = gson.toJsonTree(o, new TypeToken<List>() {
                }.getType());
                jsonObject.add(key, jsonTree.getAsJsonArray());
            } catch (Exception e) {
                AnalyticLogger.logWrite(TAG, "LIST--数据解析出错了=" + e.getLocalizedMessage());
            }
        } else if (o instanceof JsonElement) {
            jsonObject.add(key, (JsonElement) o);
        } else {
            try {
                JsonElement jsonElement = JsonParser.parseString(new Gson().toJson(o));
                jsonObject.add(key, jsonElement);
            } catch (Exception e) {
                AnalyticLogger.logWrite(TAG, "OBJECT--数据解析出错了=" + e.getLocalizedMessage());
            }
        }
    }


    /**
     * 累加条数，达到 PUSH_CUT_NUMBER 时执行推送服务并清零
     */
    public static synchronized void pushEventByNum() {
        addEventNum();
        AnalyticLogger.logWrite(TAG, "当前条数=" + getEventNum());
        // Events are counted one at a time under the class lock, so the upload fires when the
        // count reaches exactly PUSH_CUT_NUMBER, and the counter is cleared only after the push
        // call returns.
        if (getEventNum() >= AnalyticConstant.PUSH_CUT_NUMBER) {
            AnalyticPushService.getSingleInstance().executePushEvent();
            clearEventNum();
            AnalyticLogger.logWrite(TAG, "当满足连续操作大于" + AnalyticConstant.PUSH_CUT_NUMBER + "条,就进行上传服务");
        }
    }

    private static volatile String sid = "";
    /**
     * session id，超过 PUSH_FINISH_DATE 分钟无操作则生成新的会话
     */
    public static synchronized String getSID() {
        // When the session expires, the hit counter is reset before the new id is made, so hit
        // counts start again for each session.
        if (compareDate(getNowDate(), old_date, AnalyticConstant.PUSH_FINISH_DATE)) {//时间判断
            hitsCount.set(0);
            sid = getNewUniqueSid();
        }
        return sid;
    }

    public static synchronized String getNowDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());// new Date()为获取当前系统时间
    }

    /**
     * 获取 当前系统时间戳
     *
     * @return 当前时间戳
     */
    public static synchronized long getIT() {
        return System.currentTimeMillis();
    }

    /**
     * 生成 唯一的 SID
     *
     * @return 时间戳加四位随机数
     */
    private static synchronized String getNewUniqueSid() {
        String timePrex = System.currentTimeMillis() + "";
        // Gives an integer from 1000 to 9999, so the id is the millisecond time followed by four
        // digits, e.g. "123" and 4567 give "1234567".
        int random = (int) (Math.random() * 9000 + 1000);// 返回的是int类型的随机数
        return timePrex + random;
    }

    /**
     * hit count
     */
    private static final AtomicInteger hitsCount = new AtomicInteger(0);

    /**
     * 获取 一个SID中用户touch 的总次数
     *
     * @return 累加后的次数
     */
    public static synchronized String getHnbCount() {
        return hitsCount.incrementAndGet() + "";
    }

    /**
     * Starts far in the past, so the first getSID call sees a gap longer than PUSH_FINISH_DATE and
     * creates a session id.
     */
    private static volatile String old_date = "2010-01-01 00:00:00";

    /**
     * 记录当前event 时间
     */
    public static void refreshCurrentEventDate() {
        // Not synchronized; it relies on the volatile write, and the stored text has second
        // resolution because the format drops milliseconds.
        old_date = getNowDate();
    }

    /**
     * 获取请求使用的cookie
     *
     * @return cookie
     */
    public static String getRequestCookies() {
        // An empty cookie is only logged; the empty string is still returned.
        if (cookie.isEmpty()) {
            AnalyticLogger.logError(TAG, "cookie is empty ");
        }
        return cookie;
    }

    /**
     * Counts events toward the next upload and is separate from hitsCount, so a session change
     * does not reset it.
     */
    private static final AtomicInteger eventNum = new AtomicInteger(0);

    public static int getEventNum() {
        return eventNum.get();
    }

    public static void addEventNum() {
        eventNum.incrementAndGet();
    }

    public static void clearEventNum() {
        eventNum.set(0);
    }


    /**
     * 比较两个时间之差是否大于给定分钟数，解析失败时返回true
     *
     * @return 是否超过
     */
    private static synchronized boolean compareDate(String nowTime, String oldTime, int minute) {
        long elapsedMillis = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = null;
        Date old = null;
        try {
            now = formatter.parse(nowTime);
            old = formatter.parse(oldTime);
            elapsedMillis = now.getTime() - old.getTime();

        } catch (Exception e) {
            e.printStackTrace();
            AnalyticLogger.logWrite(TAG, e.getMessage());
            // A parse failure counts as expired, so getSID starts a new session.
            return true;
        }
        // The comparison is strict: with minute = 30 the limit is 1,800,000 ms, and a gap of
        // exactly that length keeps the session.
        return elapsedMillis > 60 * 1000 * minute;
    }

    /**
     * 获取 url 的后缀 utf-8
     *
     * @param value 待编码字符串
     * @return 编码结果，失败返回空字符串
     */
    public static String getURLEncode(String value) {
        String encoded = "";
        try {
            // If the charset is rejected the result stays "", so initCookie would append "st=;".
            encoded = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * tid的值
     */
    public static String getTID() {
        return "UA-0000000-0";
    }
}

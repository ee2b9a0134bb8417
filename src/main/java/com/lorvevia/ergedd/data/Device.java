/*
 * Holds the device and app profile as a Serializable bean and keeps one current instance cached in
 * a static field. getDefault fills a fresh profile from DeviceKeyProvider and AppInfo. setCurrent
 * caches a profile and saves it as JSON with a timestamp in AppSettings. getCurrent reloads that
 * JSON when the cache is empty, so the profile survives a process restart.
 */
package com.lorvevia.ergedd.data;

import android.text.TextUtils;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.util.AppInfo;
import com.lorvevia.ergedd.util.DeviceKeyProvider;
import com.lorvevia.ergedd.util.JsonUtils;

import java.io.Serializable;

public class Device implements Serializable {

    /**
     * Gender codes start at 1, so the field default below is GENDER_UNKNOWN rather than the int
     * default 0.
     */
    public static final int GENDER_UNKNOWN = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_MALE = 3;


    /**
     * Shared cache behind getCurrent and setCurrent; null until one of them sets it.
     */
    private static Device current;

    String model;

    String osc;

    String osv;

    String version;

    String api_key;

    String device_key;

    String brand;

    String cpu_arch;

    long birthday;

    int gender = GENDER_UNKNOWN;

    int grade;
    String ip;

    String getui_client_id;


    public String getCpu_arch() {
        return cpu_arch;
    }

    public void setCpu_arch(String cpu_arch) {
        this.cpu_arch = cpu_arch;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getDevice_key() {
        return device_key;
    }

    public void setDevice_key(String device_key) {
        this.device_key = device_key;
    }

    public String getGetui_client_id() {
        return getui_client_id;
    }

    public void setGetui_client_id(String getui_client_id) {
        this.getui_client_id = getui_client_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsc() {
        return osc;
    }

    public void setOsc(String osc) {
        this.osc = osc;
    }

    public String getOsv() {
        return osv;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Test-group entries carried with the profile and serialized along with it by setCurrent.
     */
    ABTest[] grayscale_ab_test;

    public ABTest[] getGrayscale_ab_test() {
        return grayscale_ab_test;
    }

    public void setGrayscale_ab_test(ABTest[] grayscale_ab_test) {
        this.grayscale_ab_test = grayscale_ab_test;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Builds a new profile from the running device without touching current; birthday, gender,
     * grade, ip, getui_client_id and grayscale_ab_test keep their field defaults.
     */
    public static Device getDefault() {
        Device device = new Device();
        device.setBrand(DeviceKeyProvider.getBrand());
        device.setCpu_arch(DeviceKeyProvider.getCpuArch());
        device.setApi_key(AppInfo.getApiKey());
        device.setDevice_key(DeviceKeyProvider.getDeviceKey(App.getAppContext()));
        device.setModel(DeviceKeyProvider.getModel());
        device.setOsc("Android");
        device.setOsv(DeviceKeyProvider.getOsVersion());
        device.setVersion(getAppVersion());
        return device;
    }

    /**
     * Strips a build suffix from the fixed name: "1.0.4.release" becomes "1.0.4", and a name
     * ending in ".debug" would lose that suffix the same way.
     */
    public static String getAppVersion() {
        String version_name = "1.0.4.release";
        version_name = version_name.replace(".debug", "").replace(".release", "");
        return version_name;
    }

    /**
     * Returns the cached profile, or parses the saved JSON on first use. It stays null when
     * nothing is saved or the parse throws, and a later call then retries the load.
     */
    public static Device getCurrent() {
        if (current == null) {
            try {
                String device = AppSettings.getInstance(App.getAppContext()).getDeviceJson();
                if (!TextUtils.isEmpty(device)) {
                    current = JsonUtils.fromJson(device, Device.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return current;
    }

    /**
     * Passing null clears only the cache: the saved JSON stays, so the next getCurrent loads it
     * back.
     */
    public static void setCurrent(Device cur) {
        Device.current = cur;
        if (cur != null) {
            AppSettings.getInstance(App.getAppContext()).setDeviceJson(JsonUtils.toJson(cur));
            AppSettings.getInstance(App.getAppContext()).setDeviceUpdateTime(System.currentTimeMillis());
        }
    }
}

/*
 * Runs the application's startup and background work behind a Tinker application delegate.
 * onBaseContextAttached installs multidex and Tinker, then onCreate sets up shared helpers, push
 * registration and analytics, and, only in the process that passes checkProcess, device binding,
 * ads, image loading and a periodic report upload. Device binding runs bindDevice, then
 * requestBindDevice, then either saveCurrentDevice on success or scheduleRetry on error, which
 * calls bindDevice again with a longer delay. A Timer thread calls uploadPlayReport, which reads
 * stored play, audio and stay-duration records from AppSettings and clears or marks them from the
 * upload callbacks. The lifecycle callbacks share showingActivityCount and timeMap to report how
 * long the last visible activity was shown when the app goes to the background.
 */
package com.lorvevia.ergedd;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.android.volley.j;
import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;
import com.lorvevia.ergedd.api.RetrofitAdapter;
import com.lorvevia.ergedd.api.ServerApi;
import com.lorvevia.ergedd.api.VideoAPI;
import com.lorvevia.ergedd.json.JsonParser;
import com.lorvevia.ergedd.data.Device;
import com.lorvevia.ergedd.data.LocalDatabaseHelper;
import com.lorvevia.ergedd.util.AdManager;
import com.lorvevia.ergedd.util.AppInfo;
import com.lorvevia.ergedd.util.ConfigManager;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.tinker.ConfigHelper;
import com.lorvevia.ergedd.util.tinker.TinkerLogImpl;
import com.lorvevia.ergedd.util.ImageLoader;
import com.lorvevia.ergedd.util.JsonUtils;
import com.lorvevia.ergedd.util.PlayReportCollector;
import com.lorvevia.ergedd.model.DeviceModel;
import com.lorvevia.ergedd.model.PlayReport;
import com.lorvevia.ergedd.model.StayDuration;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "Tinker.SampleAppLike";

    /**
     * Counts activities that have started but not yet stopped; only the callbacks registered in
     * bindActivityLifecycle change it, and reaching 0 in onActivityStopped is treated as the app
     * going to the background.
     */
    private int showingActivityCount = 0;
    /**
     * Set only by startTimer, so it stays null in processes that fail checkProcess.
     */
    Timer timer;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
            long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
    /**
     * Maps an activity's simple class name to the wall-clock millis of its latest
     * onActivityStarted; instances of the same class share one entry and overwrite it.
     */
    private HashMap<String,Long> timeMap = new HashMap<>();
    /**
     * Static cache for getCurProcessName; it stays null until a running process with this pid is
     * found.
     */
    private static String processName = null;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Installed right after the base context is attached and before any other helper runs, so
        // the steps below can load classes from secondary dex files.
        MultiDex.install(base);

        ConfigHelper.init(this);
        ConfigHelper.ensureDefaults();
        ConfigHelper.setDebug(true);

        // The log implementation is set before Tinker.with, so Tinker's own log output already
        // goes through TinkerLogImpl.
        TinkerInstaller.setLogIml(new TinkerLogImpl());

        ConfigHelper.attach(this);

        Tinker.with(getApplication());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // App, JsonParser and the local database are set up first because later steps use them;
        // for example, saveCurrentDevice parses the bind response with JsonParser and the upload
        // callbacks read App.getContext().
        App.init(getApplication());
        JsonParser.init(getApplication());
        LocalDatabaseHelper.init(getApplication());
        // init m push
        if (shouldInitMipush()) {
            // Registration runs only when shouldInitMipush finds this pid under the package's own
            // process name, so the app's other processes don't register.
            MiPushClient.registerPush(getApplication(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        initPlayMode();
        // Analytics starts in every process, before the checkProcess gate, using the app key and
        // channel from AppInfo.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplication(), AppInfo.getUmengAppKey(), AppInfo.getChannel(getApplication())));
        // The block below runs only in the process whose name equals the literal in checkProcess;
        // other processes skip device binding, ads, the upload timer and image loader setup.
        if (checkProcess(getApplication())) {
            if (isNeedUpdateDevice(getApplication())) {
                // isNeedUpdateDevice always returns true, so each start of that process binds the
                // device at once, with a zero delay.
                bindDevice(0);
            }
            AdManager.init(getApplication());
            startTimer();
            ImageLoader.init();
        }
        com.bumptech.glide.h.b.k.a(R.id.glide_tag);
        // Lifecycle callbacks are registered in every process, outside the checkProcess gate.
        bindActivityLifecycle();
    }

    /**
     * Forwards the callback to the wrapped Application, because the delegate is not itself an
     * Application.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onTerminate() {
        MiPushClient.g(getApplication());
        super.onTerminate();
    }

    // key init m push
    private boolean shouldInitMipush() {
        // Scans the running processes for an entry with both this pid and the package name as its
        // process name; if none matches it returns false, which is the result for any other
        // process of the app.
        ActivityManager am = ((ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplication().getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initPlayMode() {
        // Every onCreate writes the same fixed play and audio mode values into AppSettings.
        AppSettings.getInstance(getApplication()).setPlayMode(12);
        AppSettings.getInstance(getApplication()).setAudioMode(21);
    }

     private void bindDevice(long delay) {
        // The no-argument Handler uses the calling thread's looper. The delay just waited is
        // passed on as nextDelay, so a failed request can grow it.
        new Handler().postDelayed(() -> requestBindDevice(delay), delay);
    }

    final void requestBindDevice(final long nextDelay) {
        // On success the response string goes to saveCurrentDevice; on error, scheduleRetry
        // receives the delay that came before this attempt.
        ServerApi.bindDevice(ApplicationLike::saveCurrentDevice, error -> scheduleRetry(nextDelay, error));
    }

    /**
     * Parses the bind response into a DeviceModel and stores its data as the current device; any
     * exception, a null model included, is printed and setCurrent is not called.
     */
    static void saveCurrentDevice(String json) {
        try {
            DeviceModel deviceModel = JsonParser.fromJson(json, DeviceModel.class);
            Device.setCurrent(deviceModel.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // retries with a growing delay until it exceeds five minutes
    final void scheduleRetry(long nextDelay, com.android.volley.b.f error) {
        // Starting from 0, the waits are 2000, 6000, 14000, 30000, 62000, 126000, 254000 and
        // 510000 ms; when the attempt that waited 510000 ms fails, 510000 is over 300000 and no
        // retry is scheduled.
        if (nextDelay <= 5 * 60 * 1000) {
            bindDevice(nextDelay * 2 + 1000 * 2);
        }
    }

    /**
     * Runs on the Timer thread. Each record kind is uploaded on its own, and nothing here clears
     * or marks records except the request callbacks, so a failed upload leaves its records for a
     * later tick.
     */
    private void uploadPlayReport() {
        PlayReportCollector.collect();

        java.util.List<PlayReport> lstPlayRecord = AppSettings.getInstance(getApplication()).getPlayRecords();
        if (null != lstPlayRecord && lstPlayRecord.size() != 0) {
            //检查一下上报数据格式再上报
            if (!PlayReport.checkReports(lstPlayRecord)) {
                // If checkReports rejects the list, the stored play records are cleared and
                // nothing is sent.
                AppSettings.getInstance(getApplication()).clearPlayRecords();
                return;
            }
            ServerApi.uploadPlayRecord(lstPlayRecord,
                    new j.b_2<String>() {
                        @Override
                        public void a(String s) {
                            // Records are cleared only here on success; the error callback is
                            // empty, so after a failure nothing clears them.
                            AppSettings.getInstance(getApplication()).clearPlayRecords();

                        }
                    },
                    new j.a_2() {
                        @Override
                        public void a(com.android.volley.b.f volleyError) {

                        }
                    });
        }

        // Audio records follow the same pattern without a format check: they are cleared only
        // after a successful upload.
        List audioRecords = AppSettings.getInstance(getApplication()).getAudioRecords();
        if (audioRecords != null && audioRecords.size() > 0) {
            ServerApi.uploadPlayRecordAudio(audioRecords, new j.b_2<String>() {
                @Override
                public void a(String s) {
                    AppSettings.getInstance(getApplication()).clearAudioRecords();
                }
            }, new j.a_2() {
                @Override
                public void a(com.android.volley.b.f volleyError) {

                }
            });
        }

        List<StayDuration> stayDurations = AppSettings.getInstance(getApplication()).getStayDurations();
        if (stayDurations != null && stayDurations.size() > 0) {
            // The last entry may still be in progress; if it is unfinished it is removed from the
            // list before sending, and isFinished is captured for the callbacks.
            final StayDuration lastDuration = stayDurations.get(stayDurations.size() -1);
            if (!lastDuration.isFinished()) {
                stayDurations.remove(lastDuration);
            }
            final boolean isFinished = lastDuration.isFinished();
            ArrayList<StayDuration> uploadDurations = new ArrayList<>();
            ArrayList<Object> uploadEfficiencies = new ArrayList<>();
            for (StayDuration stayDuration : stayDurations) {
                // Entries whose source is home_item are cleared and sent as stay durations; every
                // other entry adds only its distribution efficiency object to the separate stat
                // upload.
                if ("home_item".equals(stayDuration.getSource())) {
                    stayDuration.clear();
                    uploadDurations.add(stayDuration);
                } else {
                    uploadEfficiencies.add(stayDuration.getDistriutionEfficiency());
                }
            }
            if (uploadDurations.size() > 0) {
                RetrofitAdapter.getInstance().create(VideoAPI.class).uploadStayDurationReport(ConfigManager
                        .getInstance().getString(ConfigManager.KEY_DEVICE), JsonUtils.toJson(uploadDurations)).enqueue(new BaseApiListener() {
                    @Override
                    protected void onApiSuccess(Object result) {
                        onStatUploaded((Void) result);
                    }

                    protected void onStatUploaded(Void result) {
                        // If the last duration was unfinished, only its id is marked; otherwise
                        // every stored duration is marked. onApiFailure applies the same rule with
                        // false.
                        if (!isFinished) {
                            AppSettings.getInstance(App.getContext()).markStayDuration(true, lastDuration.getStayDurationId());

                        } else {
                            AppSettings.getInstance(App.getContext()).markAllStayDurations(true);

                        }
                    }

                    @Override
                    protected void onApiFailure(ApiErrorMessage errorMessage) {
                        // Failure marking happens only when one of the connection checks passes,
                        // so an upload that fails while offline leaves the marks untouched.
                        if (AppUtils.isNetworkAvailable(App.getContext()) || AppUtils.isMobileConnected(App.getContext())) {
                            if (!isFinished) {
                                AppSettings.getInstance(App.getContext()).markStayDuration(false, lastDuration.getStayDurationId());

                            } else {
                                AppSettings.getInstance(App.getContext()).markAllStayDurations(false);

                            }
                        }
                    }
                });
            }
            if (uploadEfficiencies.size() > 0) {
                // Uses the same marking callbacks as the duration upload, so both requests can
                // mark the same stored records.
                RetrofitAdapter.getInstance().create(VideoAPI.class).uploadStat(JsonUtils.toJson(uploadEfficiencies)).enqueue(new BaseApiListener() {
                    @Override
                    protected void onApiSuccess(Object result) {
                        onStatUploaded((Void) result);
                    }

                    protected void onStatUploaded(Void result) {
                        if (!isFinished) {
                            AppSettings.getInstance(App.getContext()).markStayDuration(true, lastDuration.getStayDurationId());

                        } else {
                            AppSettings.getInstance(App.getContext()).markAllStayDurations(true);

                        }
                    }

                    @Override
                    protected void onApiFailure(ApiErrorMessage errorMessage) {
                        if (AppUtils.isNetworkAvailable(App.getContext()) || AppUtils.isMobileConnected(App.getContext())) {
                            if (!isFinished) {
                                AppSettings.getInstance(App.getContext()).markStayDuration(false, lastDuration.getStayDurationId());

                            } else {
                                AppSettings.getInstance(App.getContext()).markAllStayDurations(false);

                            }
                        }
                    }
                });
            }
        }
    }

    private void startTimer() {
        // The first run comes after 2 minutes (120000 ms) and then every 10 minutes (600000 ms),
        // on the Timer's own background thread rather than the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                uploadPlayReport();
            }
        }, 2 * 60 * 1000, 10 * 60 * 1000);
    }

    private void bindActivityLifecycle() {
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The start time is stored by class simple name so the duration can be computed
                // when the count returns to 0.
                showingActivityCount++;
                timeMap.put(activity.getClass().getSimpleName(),System.currentTimeMillis());

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                showingActivityCount--;
                // Zero means no started activity is left; the activity that stops last is the one
                // reported.
                if (showingActivityCount == 0) {

                    String page_end;
                    if (activity instanceof BaseActivity){
                        page_end = ((BaseActivity)activity).getPageName();
                    }else{
                        // Activities that are not BaseActivity report the literal NULL as their
                        // page name.
                        page_end = "NULL";
                    }
                    if (timeMap.get(activity.getClass().getSimpleName()) != null){
                        long time = ( System.currentTimeMillis() - timeMap.get(activity.getClass().getSimpleName()))/1000;
                        // Elapsed seconds are reported only in [0, 14400), that is under 4 hours.
                        // For example, a start 90000 ms earlier gives 90 and is tracked, while a
                        // clock set back gives a negative value and is skipped.
                        if (time >=0L && time < 4 * 60 * 60){

                            // The duration is recomputed here with a fresh clock read, so it can
                            // differ slightly from the value just checked.
                            EventTracker.track("app.go.background",activity.getClass().getSimpleName(),page_end,( System.currentTimeMillis() - timeMap.get(activity.getClass().getSimpleName()))/1000);

                        }
                    }

                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Looks up this pid among the running processes once and caches the name in the static field;
     * if nothing matches it returns null, and the next call scans again.
     */
    public static String getCurProcessName(Context context) {
        if (processName == null){
            int pid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    return processName;
                }
            }
        }else{
            return processName;
        }

        return null;
    }

    public static boolean checkProcess(Context context) {
        // Compares against a fixed process name literal, so the gated startup work in onCreate
        // runs only in a process with exactly that name.
        return "com.example.english".equals(getCurProcessName(context));
    }

    public boolean isNeedUpdateDevice(Context context) {
        // Returns true unconditionally, so onCreate binds the device on every start of the gated
        // process.
        return true;
    }
}

/*
 * Looks up ad ids and config sections in the ad configuration cached by SpUtil under
 * SP_AD_DEFAULT_CONFIG. Each lookup reads and parses the stored JSON again. The id lookups check
 * the splash entry first, then the exit entry, then each banner item in list order, and return the
 * first match that has a usable sid. Any miss falls back to the caller's defaults. The cache is
 * only filled once ApiUtil.getAdConfig gets a response. Until then these methods return the
 * defaults, or null.
 */
package com.dalnotra.myadsdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalnotra.myadsdk.model.AdBannerModel;
import com.dalnotra.myadsdk.model.AdItemModel;
import com.dalnotra.myadsdk.model.AdModel;

import java.util.Iterator;

public class AdUtil {

    /**
     * 从当前缓存的本地默认配置获取sid
     */
    public static String getSid(Context context, String defaultSid, int origin) {
        // A null context skips the cache read, so the default comes back without touching
        // SharedPreferences.
        if (context == null) {
            return defaultSid;
        }
        AdModel adModel = SpUtil.getInstance(context).getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class);
        if (adModel == null) {
            return defaultSid;
        } else {
            // Splash takes precedence over exit and banner entries that have the same origin. For
            // example, if splash has origin 3 with sid "a" and a banner item has origin 3 with sid
            // "b", the result is "a".
            if (adModel.splash != null) {
                if (adModel.splash.origin == origin) {
                    if (!TextUtils.isEmpty(adModel.splash.sid)) {
                        return adModel.splash.sid;
                    }
                }
            }
            if (adModel.exit != null) {
                if (adModel.exit.origin == origin) {
                    if (!TextUtils.isEmpty(adModel.exit.sid)) {
                        return adModel.exit.sid;
                    }
                }
            }

            if (adModel.banner != null && adModel.banner.ads != null) {
                for (AdItemModel itemModel : adModel.banner.ads) {
                    // A null banner item is skipped, and an item whose origin matches but whose
                    // sid is empty is passed over so later items still get a chance.
                    if (itemModel != null) {
                        if (itemModel.origin == origin) {
                            if (!TextUtils.isEmpty(itemModel.sid)) {
                                return itemModel.sid;
                            }
                        }
                    }
                }
            }
            return defaultSid;
        }
    }

    /**
     * 当 origin 为 5 时，从当前缓存的本地默认配置获取 sid 和 token
     */
    public static String[] getZmengSidAndToken(Context context, String defaultZmengSid, String defaultToken) {

        // Index 0 holds the sid and index 1 the token. Both are replaced together from one entry,
        // never mixed across entries.
        String[] sids = new String[]{defaultZmengSid, defaultToken};
        if (context == null) {
            return sids;
        }
        AdModel adModel = SpUtil.getInstance(context).getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class);
        if (adModel == null) {
            return sids;
        } else {
            if (adModel.splash != null) {
                if (adModel.splash.origin == 5) {
                    // An entry needs both a non-empty sid and a non-empty token. An entry with
                    // origin 5 and only a sid is skipped, and the search moves on to the exit
                    // entry and then the banner items.
                    if (!TextUtils.isEmpty(adModel.splash.sid) && !TextUtils.isEmpty(adModel.splash.token)) {
                        sids[0] = adModel.splash.sid;
                        sids[1] = adModel.splash.token;
                        return sids;
                    }
                }

            }

            if (adModel.exit != null) {
                if (adModel.exit.origin == 5) {
                    if (!TextUtils.isEmpty(adModel.exit.sid) && !TextUtils.isEmpty(adModel.exit.token)) {
                        sids[0] = adModel.exit.sid;
                        sids[1] = adModel.exit.token;
                        return sids;
                    }
                }
            }


            if (adModel.banner != null && adModel.banner.ads != null) {
                for (AdItemModel item : adModel.banner.ads) {
                    if (item != null) {
                        if (item.origin == 5) {
                            if (!TextUtils.isEmpty(item.sid) && !TextUtils.isEmpty(item.token)) {
                                sids[0] = item.sid;
                                sids[1] = item.token;
                                return sids;
                            }
                        }
                    }
                }

            }
            return sids;
        }
    }

    /**
     * Returns the cached splash entry as stored, or null when nothing is cached or the splash
     * section is absent.
     */
    public static AdItemModel getSplashAdAccount(Context context) {
        AdModel adModel = SpUtil.getInstance(context).getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class);
        if (adModel != null && adModel.splash != null) {
            return adModel.splash;
        }
        return null;
    }

    public static AdBannerModel getBannerAdConfig(Context context) {
        AdModel adModel = SpUtil.getInstance(context).getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class);
        if (adModel != null && adModel.banner != null) {
            return adModel.banner;
        }
        return null;
    }

    public static AdItemModel getExitAdAccount(Context context) {
        AdModel adModel = SpUtil.getInstance(context).getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class);
        if (adModel != null && adModel.exit != null) {
            return adModel.exit;
        }
        return null;
    }
}

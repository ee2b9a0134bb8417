package com.dalnotra.myminiadsdk.model;

import android.content.Context;

import com.dalnotra.myminiadsdk.api.ApiManager;
import com.dalnotra.myminiadsdk.util.ADHandlerUtil;

/**
 * A feed ad handed to the app, which draws it itself and reports its show and clicks here.
 */
public class MYNativeADModel {
    private AdModel adModel;
    private ApiManager apiManager;

    public MYNativeADModel(AdModel adModel, ApiManager apiManager) {
        this.adModel = adModel;
        this.apiManager = apiManager;
    }

    public String getImage() {
        return adModel.getImage();
    }

    public void onAdShow() {
        ADHandlerUtil.trackShow(adModel, apiManager);
    }

    public void onAdClick(Context context) {
        ADHandlerUtil.handleClicked(context, adModel);
        ADHandlerUtil.trackClick(adModel, apiManager);
    }
}

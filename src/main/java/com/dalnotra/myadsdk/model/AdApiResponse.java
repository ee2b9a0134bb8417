package com.dalnotra.myadsdk.model;

/**
 * Body of the ad config request: {"data": AdModel}.
 */
public class AdApiResponse {
    private AdModel data;

    public AdModel getData() {
        return data;
    }
}

package com.b01t.castmirror.datalayers.retrofit;

import com.common.module.model.AdDataResponse;

import retrofit2.Call;

import y6.f_2;
import y6.t_2;

public interface ApiInterface {
    /**
     * The returned Call sends nothing until it is executed or enqueued.
     */
    @f_2("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@t_2("appKey") String appKey);
}

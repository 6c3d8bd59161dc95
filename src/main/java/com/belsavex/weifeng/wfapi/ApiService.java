/*
 * Retrofit interface that POSTs a WfInfo body to the relative path gimbalInfo, emitting the Take
 * reply as an RxJava Observable.
 */
package com.belsavex.weifeng.wfapi;

import com.belsavex.weifeng.wfapi.bean.Take;
import com.belsavex.weifeng.wfapi.bean.WfInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    String WF_API_URL = "http://192.168.1.110/v1/";
    @POST("gimbalInfo")
    Observable<Take> addInfo(@Body WfInfo wfinfo);
}

package com.hello.xiuzcommonlibrary.net;

import com.hello.xiuzcommonlibrary.bean.VideoClassData;
import com.hello.xiuzcommonlibrary.bean.VideoClassDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Requests to the media server. Both answers carry a code; only 200 means the data is there.
 */
public interface ApiService {

    /**
     * The videos of one lesson.
     */
    @GET("video/details")
    Call<VideoClassData> getVideoDetails(@Query("pid") String pid);

    /**
     * The play url of one video.
     */
    @GET("video/url")
    Call<VideoClassDetail> getVideo(@Query("vid") String vid);
}

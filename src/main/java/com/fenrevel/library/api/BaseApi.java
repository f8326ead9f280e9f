package com.fenrevel.library.api;

import com.fenrevel.library.bean.Protocol;
import com.fenrevel.library.bean.RPLearnRecord;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 基本API访问
 */
public interface BaseApi {

    //埋点 学习历史学习时间记录
    @GET("/md/learnHis/timeRecord.json")
    Call<RPLearnRecord> postLearnRecord(@Query("actionType") String actionType, @Query("courseId") String courseId, @Query("resId") String resId, @Query("timeSpent") long timeSpent);


    //埋点
    @GET("/md/learnHis/timeRecord.json")
    Call<RPLearnRecord> startPostLearnRecord(@Query("actionType") String actionType, @Query("courseId") String courseId, @Query("resId") String resId);


    /**
     * 预习、复习统计学习时间
     */
    @POST("/md/previewGuide/stu/recordPreview.do")
    Call<Protocol> recordPreviewTime(@Query("taskId") Integer taskId, @Query("resId") Integer resId, @Query("studySecond") long studySecond);


    /**
     * 预习、复习统计学习时间,开始学习时
     */
    @POST("/md/previewGuide/stu/recordPreview.do")
    Call<Protocol> startRecordPreviewTime(@Query("taskId") Integer taskId, @Query("resId") Integer resId);
}

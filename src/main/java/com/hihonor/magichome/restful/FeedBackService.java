package com.hihonor.magichome.restful;

import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackDetailInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackListInfo;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 意见反馈
 *
 */
public interface FeedBackService {

    /**
     * 获取意见反馈分类FAQ数据
     *
     * @param request#
     * @return #
     */
    @POST("ccpcmd/services/dispatch/secured/CCPC/EN/tkb/findCategory/3000")
    Flowable<ResponseEntity<List<FeedBackCategoryInfo>>> getFeedBackCategory(@Body FeedBackBean request);

    /**
     * 获取意见反馈列表FAQ数据
     *
     * @param request request
     * @return #
     */
    @POST("ccpcmd/services/dispatch/secured/CCPC/EN/tkb/findProblemKnow/3000")
    Flowable<ResponseEntity<List<FeedBackListInfo>>> getFeedBackList(@Body FeedBackBean request);

    /**
     * 获取意见反馈详情FAQ数据
     *
     * @param request request
     * @return #
     */
    @POST("ccpcmd/services/dispatch/secured/CCPC/EN/tkb/findAppKnowlegeDetails/3000")
    Flowable<ResponseEntity<List<FeedBackDetailInfo>>> getFeedBackDetail(@Body FeedBackBean request);

    /**
     * 获取意见反馈设备列表
     *
     * @param request#
     * @return #
     */
    @POST("ccpcmd/services/dispatch/secured/CCPC/EN/tkb/findSelfTypeTopKnow/3000")
    Flowable<ResponseEntity<List<FeedBackListInfo>>> getFeedBackDeviceList(@Body FeedBackBean request);

    /**
     * 反馈留言
     *
     * @param request request
     * @return #
     */
    @POST("ccpcmd/services/dispatch/secured/CCPC/EN/tkb/createComment/3000")
    Flowable<ResponseEntity<List>> getFeedBackComment(@Body FeedBackBean request);


    /**
     * 浏览记录
     *
     * @param request request
     * @return #
     */
    @POST("ccpcmd/services/dispatch/secured/CCPC/EN/tkb/createKnowBrowseLog/3000")
    Flowable<ResponseEntity<List>> getFeedBackKnowBrowseLog(@Body FeedBackBean request);
}

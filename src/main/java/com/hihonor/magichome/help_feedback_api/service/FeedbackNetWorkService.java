/*
 * Network contract for feedback. It covers categories, lists, device lists, details, comments,
 * browse logs, device matter URLs, the upload service, upload info, raw file uploads and a user
 * phone lookup. Most queries return RxJava Flowables, often wrapping ResponseEntity, while
 * uploadSucc and uploadFile return Retrofit Calls that do nothing until the caller executes or
 * enqueues them. getUserPhone returns a Single of the raw OkHttp ResponseBody.
 */
package com.hihonor.magichome.help_feedback_api.service;

import com.hihonor.magichome.help_feedback_api.bean.DeviceMatterUrlBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackDetailInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackListInfo;
import com.hihonor.magichome.help_feedback_api.bean.GetUploadServiceBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoResBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadServiceReqBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public interface FeedbackNetWorkService extends IService {

    String TAG = "feedback_network_service";

    Flowable<ResponseEntity<List<FeedBackCategoryInfo>>> getFeedBackCategory(FeedBackBean feedBackCategoryBean);

    /**
     * Raw List type: the elements are untyped, so callers must cast them; getFeedBackComment works
     * the same way.
     */
    Flowable<ResponseEntity<List>> getFeedBackKnowBrowseLog(FeedBackBean feedBackCommentBean);

    Flowable<ResponseEntity<DeviceMatterUrlBean>> getDeviceMatterUrl(String deviceType);

    Flowable<UploadServiceReqBean> getUploadService(GetUploadServiceBean getUploadServiceBean);

    Call<Void> uploadSucc(UploadInfoBean uploadInfoBean);

    /**
     * Takes a full URL, headers as Object values and a prebuilt OkHttp RequestBody, so the caller
     * builds the body and chooses its media type.
     */
    Call<Void> uploadFile(String url, Map<String, Object> headers, RequestBody requestBody);

    Flowable<UploadInfoResBean> getUploadInfo(UploadInfoBean uploadInfoBean);

    Flowable<ResponseEntity<List<FeedBackListInfo>>> getFeedBackList(FeedBackBean feedBackCommentBean);

    Flowable<ResponseEntity<List<FeedBackListInfo>>> getFeedBackDeviceList(FeedBackBean feedBackCommentBean);

    Flowable<ResponseEntity<List<FeedBackDetailInfo>>> getFeedBackDetail(FeedBackBean feedBackCommentBean);

    Flowable<ResponseEntity<List>> getFeedBackComment(FeedBackBean feedBackCommentBean);

    /**
     * Same signature as ConfigManagerService.getKey, a key string mapped to a value string.
     */
    String getKey(String key);

    /**
     * The ResponseBody is unparsed, so the caller must read and close it, as with any OkHttp body.
     */
    Single<ResponseBody> getUserPhone(String accessToken, String mobileinfoClientid);
}

/*
 * Implements the feedback network service by handing each request to the RestAPIManager singleton
 * and returning its Flowable, Single or Call unchanged. The exception is getKey, which KeyDec
 * resolves locally with no request. No method here subscribes to, executes or transforms what it
 * returns, so threading, errors and retries are left to the caller and to RestAPIManager.
 */
package com.hihonor.magichome.activity.mine.feedback;

import com.hihonor.magichome.help_feedback_api.bean.DeviceMatterUrlBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackDetailInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackListInfo;
import com.hihonor.magichome.help_feedback_api.bean.GetUploadServiceBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoResBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadServiceReqBean;
import com.hihonor.magichome.help_feedback_api.service.FeedbackNetWorkService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.KeyDec;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

@ServiceImpl
public class MyFeedbackService implements FeedbackNetWorkService {
    @Override
    public Flowable<ResponseEntity<DeviceMatterUrlBean>> getDeviceMatterUrl(String json) {
        // The JSON string is passed through exactly as the caller built it; no serialization
        // happens here.
        return RestAPIManager.getInstance().getDeviceMatter(json);
    }

    @Override
    public Flowable<ResponseEntity<List<FeedBackCategoryInfo>>> getFeedBackCategory(FeedBackBean parameter) {
        return RestAPIManager.getInstance().getFeedBackCategory(parameter);
    }

    /**
     * getFeedBackComment and getFeedBackKnowBrowseLog carry a raw List, so callers must cast each
     * element themselves.
     */
    @Override
    public Flowable<ResponseEntity<List>> getFeedBackComment(FeedBackBean parameter) {
        return RestAPIManager.getInstance().getFeedBackComment(parameter);
    }

    @Override
    public Flowable<ResponseEntity<List<FeedBackDetailInfo>>> getFeedBackDetail(FeedBackBean parameter) {
        return RestAPIManager.getInstance().getFeedBackDetail(parameter);
    }

    @Override
    public Flowable<ResponseEntity<List<FeedBackListInfo>>> getFeedBackDeviceList(FeedBackBean parameter) {
        return RestAPIManager.getInstance().getFeedBackDeviceList(parameter);
    }

    @Override
    public Flowable<ResponseEntity<List>> getFeedBackKnowBrowseLog(FeedBackBean parameter) {
        return RestAPIManager.getInstance().getFeedBackKnowBrowseLog(parameter);
    }

    @Override
    public Flowable<ResponseEntity<List<FeedBackListInfo>>> getFeedBackList(FeedBackBean parameter) {
        return RestAPIManager.getInstance().getFeedBackList(parameter);
    }

    @Override
    public String getKey(String encrypted) {
        return KeyDec.getKey(encrypted);
    }

    @Override
    public Flowable<UploadInfoResBean> getUploadInfo(UploadInfoBean parameter) {
        return RestAPIManager.getInstance().getUploadInfo(parameter);
    }

    @Override
    public Flowable<UploadServiceReqBean> getUploadService(GetUploadServiceBean getUploadServiceBean) {
        // The interface name and the RestAPIManager method name differ; this forwards to
        // getUploadServiceInfo.
        return RestAPIManager.getInstance().getUploadServiceInfo(getUploadServiceBean);
    }

    @Override
    public Single<ResponseBody> getUserPhone(String inputData, String uid) {
        // Returns the raw OkHttp ResponseBody, so the subscriber has to parse it and close it.
        return RestAPIManager.getInstance().getUserPhone(inputData, uid);
    }

    @Override
    public Call<Void> uploadFile(String url, Map<String, Object> headers, RequestBody param) {
        // The returned retrofit2 Call sends nothing until the caller runs execute or enqueue; url,
        // headers and body go through unchanged.
        return RestAPIManager.getInstance().uploadFile(url,headers,param);
    }

    @Override
    public Call<Void> uploadSucc(UploadInfoBean parameter) {
        // Forwards to RestAPIManager.notifyUploadSucc with the same UploadInfoBean type that
        // getUploadInfo takes.
        return RestAPIManager.getInstance().notifyUploadSucc(parameter);
    }
}

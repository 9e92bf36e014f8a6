/*
 * Retrofit interface for the personal voice timbre endpoints: pre-create, ambient noise detection,
 * recitation text and audio synthesis. Each method returns an RxJava Single, so a request runs on
 * subscription and emits one result or one error. The two multipart methods send the request
 * object as a part named requestBody, converted by the client's converter, together with a raw
 * file part.
 */
package com.hihonor.magichome.restful;

import com.hihonor.magichome.aiagent.timbre.BaseTTSReq;
import com.hihonor.magichome.aiagent.timbre.request.CompoundTimbreReq;
import com.hihonor.magichome.aiagent.timbre.request.DetectAmbientReq;
import com.hihonor.magichome.aiagent.timbre.request.PreCreateAmbientReq;
import com.hihonor.magichome.aiagent.timbre.response.DetectAmbientRep;
import com.hihonor.magichome.aiagent.timbre.response.GetTheRecitationTextRep;
import com.hihonor.magichome.aiagent.timbre.response.PreCreateTimbreRep;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;

public interface TTSRestApiService {

    /**
     * 创建音色预处理
     */
    @POST("aicloud/voice/tts/v1/personal/pre-create")
    @Multipart
    Single<PreCreateTimbreRep> preCreateTimbre(@Part("requestBody") PreCreateAmbientReq body, @Part MultipartBody.Part file);

    /**
     * 检测背景噪声
     */
    @POST("aicloud/voice/tts/v1/personal/env-noise/detect")
    @Multipart
    Single<DetectAmbientRep> detectAmbient(@Part("requestBody") DetectAmbientReq body, @Part MultipartBody.Part file);

    /**
     * 获取本次创建音色的引导文本。
     */
    @POST("aicloud/voice/tts/v1/personal/phrase/get")
    Single<GetTheRecitationTextRep> getRecitationText(@Body BaseTTSReq body);

    /**
     * 合成试听语音请求
     */
    @POST("aicloud/voice/tts/v1/text2audio")
    @Streaming
    Single<Response<ResponseBody>> textToAudio(@Body CompoundTimbreReq body);
}

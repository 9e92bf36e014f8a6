package com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Multipart POST. url is resolved against the Retrofit base URL, headers and text parts come from
 * the maps, and filePart carries the encrypted file.
 */
public interface FileUploadService {
    /**
     * 上传文件请求
     *
     * @param url 上传文件的 URL
     * @param headers 请求头
     * @param params 参数信息
     * @param filePart 文件部分
     * @return Call<ResponseBody>
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Url String url, @HeaderMap Map<String, String> headers,
            @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part filePart);
}

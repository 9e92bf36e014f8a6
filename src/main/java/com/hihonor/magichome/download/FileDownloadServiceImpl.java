/*
 * Fetches the content at a URL and emits it as one String through an RxJava Single. The work is
 * deferred until a subscriber arrives and then runs on the io scheduler. It gets
 * FileRequestService from RetrofitServiceManager and executes a blocking GET. Each failure path
 * (no service, a non-2xx response, an empty body, or a thrown exception) becomes onError with a
 * new Throwable.
 */
package com.hihonor.magichome.download;

import com.hihonor.magichome.app_api.net.FileDownloadService;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * FileDownloadService 接口实现类
 * 下载文件url对应的内容，并以字符串形式返回
 */
@ServiceImpl
public class FileDownloadServiceImpl implements FileDownloadService {

    private String TAG = FileDownloadServiceImpl.class.getSimpleName();

    @Override
    public Single<String> download(String appId, String url, String savePath, String token) {
        return Single.create((SingleOnSubscribe<String>) e -> {
            try {
                FileRequestService service = RetrofitServiceManager.getInstance().getService(FileRequestService.class);
                if (Objects.isNull(service)) {
                    e.onError(new Throwable("FileRequestService is null"));
                    return;
                }
                Call<ResponseBody> repse = service.getFile(url);
                Objects.requireNonNull(repse);
                // execute blocks the calling thread, which is why subscribeOn moves the whole
                // lambda onto the io scheduler.
                Response<ResponseBody> response = repse.execute();
                if (!response.isSuccessful()) {
                    e.onError(new Throwable("download fail " + response.message()));
                } else {
                    ResponseBody body = response.body();
                    if (body == null) {
                        e.onError(new Throwable("download fail, body is null "));
                    } else {
                        // string() reads the entire body into memory at once, so the whole file is
                        // held as a single String.
                        e.onSuccess(body.string());
                    }
                }
            } catch (Exception ex) {
                // Only the message is kept; the original exception's type and stack trace are not
                // attached as a cause.
                e.onError(new Throwable("download exception " + ex.getMessage()));
            }

        }).subscribeOn(Schedulers.io());
    }
}

/*
 * A use case that asks an AppInfoDataSource for apps matching a type list fixed at construction.
 * It wraps the returned list in a GetAppInfoResponse and passes it to the callback set on the use
 * case. The request object carries no data and execute ignores it. A data-source error is passed
 * on as onError.
 */
package com.hihonor.parentcontrol.parentaar.utils.usecase;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;

import java.util.List;

/**
 * get app info logic
 *
 */
public class GetAppInfoUseCase extends UseCase2<GetAppInfoUseCase.GetAppInfoRequest,
        GetAppInfoUseCase.GetAppInfoResponse> {
    private final Context context;
    private final AppInfoDataSource dataSource;
    private List<Integer> typeList;

    public GetAppInfoUseCase(Context context, AppInfoDataSource dataSource, List<Integer> typeList) {
        this.context = context;
        this.dataSource = dataSource;
        this.typeList = typeList;
    }

    @Override
    public void execute(GetAppInfoRequest requestValues) {
        // getCallback() is read only when the data source answers, so a callback must already be
        // set at that point, as UseCaseHandler.execute does before it schedules the use case.
        dataSource.getAppInfoByTypeList(typeList, context, new AppInfoDataSource.AppInfoCallback() {

            @Override
            public void onSuccess(List<AppInfo2> appInfos) {
                GetAppInfoResponse response = new GetAppInfoResponse(appInfos);
                getCallback().onSuccess(response);
            }

            @Override
            public void onError() {
                getCallback().onError();
            }
        });
    }

    /**
     * GetAppInfoRequest
     *
     */
    public static class GetAppInfoRequest implements RequestValues {

    }

    /**
     * GetAppInfoResponse
     *
     */
    public static class GetAppInfoResponse implements ResponseValue {
        private final List<AppInfo2> appInfos;

        public GetAppInfoResponse(@NonNull List<AppInfo2> appInfos) {
            this.appInfos = appInfos;
        }

        public List<AppInfo2> getAppInfos() {
            return appInfos;
        }

    }
}

/*
 * Binds one preview page for a CloudContentBean. bindViews finds the photo view in
 * kidswatch_album_preview_item and makes a tap post a WatchPreviewClickEventV2 on the default
 * EventBus, with no photo data attached. handleData then loads the bean's large thumbnail, and it
 * needs the mPhotoView that bindViews sets first.
 */
package com.dorbebex.kidswatch.app.business.album.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudContentBean;
import com.dorbebex.kidswatch.app.business.album.event.WatchPreviewClickEventV2;
import com.dorbebex.kidswatch.app.business.album.photoview.AlbumPhotoView;
import com.dorbebex.kidswatch.app.business.album.utils.WatchAlbumGlideUrl;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

public class WatchAlbumPreviewItemV2 implements CommonAdapterItem<CloudContentBean> {

    private AlbumPhotoView mPhotoView;

    @Override
    public void bindViews(@NonNull View root) {
        mPhotoView = root.findViewById(R.id.photoView);
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                EventBus.getDefault().post(new WatchPreviewClickEventV2());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(CloudContentBean watchAlbumPhotoBean, int position) {
        // The grid adapter pairs the small thumbnail URL with the bare contentId; here the "big_"
        // prefix keeps the second argument distinct for the same photo. The application context
        // ties the load to the app, not to the activity.
        Glide.with(SystemServiceManager.getAppContext()).
                load(new WatchAlbumGlideUrl(watchAlbumPhotoBean.getBigThumbnailURL(),
                        "big_" + watchAlbumPhotoBean.contentId)).
                into(mPhotoView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_album_preview_item;
    }
}

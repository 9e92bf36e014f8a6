/*
 * Binds one full-size preview page for a WatchAlbumPhotoBean. bindViews finds the photo view in
 * the kidswatch_album_preview_item layout and wires its tap. handleData then loads the bean's URL
 * into that view. It relies on the mPhotoView set by bindViews, so the two calls must come in that
 * order.
 */
package com.dorbebex.kidswatch.app.business.album.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;
import com.dorbebex.kidswatch.app.business.album.event.WatchPreviewClickEvent;
import com.dorbebex.kidswatch.app.business.album.photoview.AlbumPhotoView;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

public class WatchAlbumPreviewItem implements CommonAdapterItem<WatchAlbumPhotoBean> {

    private AlbumPhotoView mPhotoView;

    @Override
    public void bindViews(@NonNull View root) {
        mPhotoView = root.findViewById(R.id.photoView);
        // A tap passes a new WatchPreviewClickEvent to the default EventBus. The event
        // carries no page or photo, so subscribers only learn that a tap happened.
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                EventBus.getDefault().post(new WatchPreviewClickEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(WatchAlbumPhotoBean watchAlbumPhotoBean, int position) {
        // The application context ties the load to the app rather than to the hosting activity.
        // The plain URL is the only thing given to Glide, with no placeholder.
        Glide.with(SystemServiceManager.getAppContext())
            .load(watchAlbumPhotoBean.getUrl())
            .into(mPhotoView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_album_preview_item;
    }
}

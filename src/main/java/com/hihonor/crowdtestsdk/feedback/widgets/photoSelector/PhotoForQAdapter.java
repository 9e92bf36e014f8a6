/*
 * Binds each MediaPath into a grid of selectable images and videos, and keeps the chosen items'
 * URIs in one static list that every adapter instance shares. convert resets each reused cell to
 * its defaults, then sets the thumbnail and the video badge. It also wires two clicks: the image
 * opens the file, and the select area toggles the item in or out of the list. Constructing an
 * adapter empties that list, and getSelectedImagePaths returns the live list rather than a copy.
 */
package com.hihonor.crowdtestsdk.feedback.widgets.photoSelector;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hihonor.beta.common.util.ToastUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.ImageBean.MediaPath;
import com.hihonor.crowdtestsdk.utils.FileUtils;
import com.hihonor.crowdtestsdk.utils.OpenFileUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class PhotoForQAdapter extends FolderListAdapter<MediaPath> {

    /**
     * 已选择的图片路径
     */
    public static final ArrayList<String> mSelectedImagePaths = new ArrayList<>();
    public String mDirPath;
    public boolean fromTask;
    public Context mContext;

    /**
     * dirPath is stored but never read here; isFromTask turns on the size limit in the select
     * click.
     */
    public PhotoForQAdapter(Context context, List<MediaPath> mDatas, int itemLayoutId, String dirPath, boolean isFromTask) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.fromTask = isFromTask;
        this.mContext = context;
        // 每次进入先清空选取
        mSelectedImagePaths.clear();
    }

    public static ArrayList<String> getSelectedImagePaths() {
        return mSelectedImagePaths;
    }

    @Override
    public void convert(final FolderListAdapter.ViewHolder holder, final MediaPath item) {
        // 设置默认图片
        holder.setImageResource(R.id.sdk_crowdtest_id_item_image, R.drawable.sdk_crowdtest_photoselector_pictures_no);
        // 设置默认选择
        holder.setImageResource(R.id.sdk_crowdtest_id_item_select, R.drawable.sdk_crowdtest_photoselector_picture_unselected);
        // 设置图片
        holder.setImageByUri(R.id.sdk_crowdtest_id_item_image, item.getUri());

        holder.setImageResource(R.id.sdk_crowdtest_photo_selector_picture_icon, R.drawable.sdk_crowdtest_photo_selector_icon_video);

        final ImageView mImageView = holder.getView(R.id.sdk_crowdtest_id_item_image);
        final ImageView mSelect = holder.getView(R.id.sdk_crowdtest_id_item_select);
        final LinearLayout itemSelectLayout = holder.getView(R.id.sdk_crowdtest_item_select);
        final ImageView pictureIconView = holder.getView(R.id.sdk_crowdtest_photo_selector_picture_icon);

        // The suffix match is case-sensitive, so ".MP4" leaves the badge hidden.
        if (item.getPath().endsWith(".mp4")) {
            pictureIconView.setVisibility(View.VISIBLE);
        } else {
            pictureIconView.setVisibility(View.GONE);
        }

        // 设置ImageView的点击事件
        mImageView.setColorFilter(null);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for click instrumentation.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String path = item.getPath();
                // 通过本地方式打开文件
                OpenFileUtil.openFileByPath(mContext,path);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 设置选择区域的点击事件
        itemSelectLayout.setOnClickListener(new View.OnClickListener() {
            //选择，则将图片变暗，反之则反之

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(fromTask){
                    // 任务中的文件大小上限为30MB
                    double fileSize = FileUtils.getFileSize(item.getPath(), 3);
                    if(fileSize > 30){
                        ToastUtil.warnShort(mContext.getString(R.string.file_size_out_30_m));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }

                // 已经选择过该图片
                if (mSelectedImagePaths.contains(item.getUri())) {
                    mSelectedImagePaths.remove(item.getUri());
                    mSelect.setImageResource(R.drawable.sdk_crowdtest_photoselector_picture_unselected);
                    mImageView.setColorFilter(null);
                } else {
                    // 未选择该图片
                    mSelectedImagePaths.add(item.getUri());
                    mSelect.setImageResource(R.drawable.sdk_crowdtest_photoselector_picture_selected);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        /**
         *  已经选择过的图片，显示出选择过的效果
         */
        if (mSelectedImagePaths.contains(item.getUri())) {
            mSelect.setImageResource(R.drawable.sdk_crowdtest_photoselector_picture_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }

    }

}

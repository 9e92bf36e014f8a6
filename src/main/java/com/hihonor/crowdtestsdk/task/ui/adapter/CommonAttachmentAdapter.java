/*
 * Drives a list of picture attachments. It shows one cell per stored path, plus a trailing "add"
 * cell while the count is below the mode's maximum. A stored string may be a document or media
 * URI; such a URI is resolved to a path before a thumbnail is loaded. Taps reach the host through
 * OnImageClick: onAdd from the add cell and onItemClick(position) from a picture. The delete
 * button removes a picture directly, and isFinished turns the add cell into a toast.
 */
package com.hihonor.crowdtestsdk.task.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.ImageSelectorMode;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.UriUtils;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class CommonAttachmentAdapter extends BaseAdapter {
    public Context mContext;

    /**
     * Paths or URI strings, held by reference from the constructor or setPictures, so a delete
     * also changes the caller's list.
     */
    public List<String> mPicturesAttachment = new ArrayList<>();

    public ImageSelectorMode mImageSelectorMode;

    /**
     * When true, a tap on the add cell shows the upper-limit toast instead of calling onAdd.
     */
    public boolean isFinished;

    public CommonAttachmentAdapter(Context context, List<String> pictures2, ImageSelectorMode mode) {
        mContext = context;
        mPicturesAttachment = pictures2;
        mImageSelectorMode = mode;
    }

    @Override
    public int getCount() {
        if (mPicturesAttachment == null || mImageSelectorMode == null) {
            return 0;
        }
        // With a maximum of 3, two pictures give 3 cells (2 pictures plus the add cell), and three
        // pictures give 3 cells with no add cell.
        if (mPicturesAttachment.size() < mImageSelectorMode.getMaxNum()) {
            // 图片数量小于最大值时，需要补加1条“添加图片”样式
            return mPicturesAttachment.size() + 1;
        } else {
            return mPicturesAttachment.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the stored path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_item_attachment_ry, null);
            holder.image = convertView.findViewById(R.id.image);
            holder.btn = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This uses the same test as getCount, so the add cell is always the last cell; with a
        // maximum of 3 and two pictures it is position 2.
        if (mPicturesAttachment.size() < mImageSelectorMode.getMaxNum() && position == mPicturesAttachment.size()) {
            // 如果图片数量小于最大值，且当前position=mPictureAttachment的长度，则需要显示为“添加图片”
            // 如果需要显示“添加图片”则需要将删除按钮隐藏，让输入框绑定点击事件
            holder.image.setImageResource(R.drawable.icon_add_attachment);
            // The delete button is hidden here and shown again in the other branch because a cell
            // may be recycled between the two roles.
            holder.btn.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (isFinished) {
                        ToastUtils.b(mContext, R.string.the_number_of_pictures_has_reached_the_upper_limit);
                    } else {
                        if (onImageClick != null) {
                            onImageClick.onAdd();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // 如果小于list的长度，则要显示图片
            holder.btn.setVisibility(View.VISIBLE);
            String pathStr = mPicturesAttachment.get(position);
            String uriStr = null;
            // For a URI the original string is kept in uriStr and pathStr is replaced by the
            // resolved name or path; for a plain path uriStr stays null.
            if (UriUtils.isDocumentUri(pathStr)) {
                uriStr = pathStr;
                // document类型，需要转换成文件路径去压缩
                pathStr = UriUtils.parseDocumentName(Uri.parse(uriStr));
                L.d("BETACLUB_SDK_ALL", "[CustAttachmentView.addAttach]parseDocumentName:" + pathStr);
            } else if (UriUtils.isMediaUri(pathStr)) {
                uriStr = pathStr;
                pathStr = UriUtils.parsePath(Uri.parse(uriStr));
            }
            // 设置缩略图 start
            Bitmap bitmap = OtherUtils.getBitmapWithFileType(mContext, pathStr, 200, uriStr);
            if (bitmap == null) {
                holder.image.setImageResource(R.drawable.default_image);
            } else {
                holder.image.setImageBitmap(bitmap);
            }
            // 设置缩略图 end
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Removes by the position captured at bind time, then redraws. getCount is
                    // recomputed, so at a maximum of 3 with three pictures, one delete brings the
                    // add cell back.
                    mPicturesAttachment.remove(position);
                    notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onImageClick != null) {
                        // Passes the cell's position so the host can find the matching entry in
                        // its own list.
                        onImageClick.onItemClick(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        return convertView;
    }

    public interface OnImageClick {
        void onAdd();

        void onItemClick(int position);
    }

    public class ViewHolder {
        public ImageView image;

        public Button btn;
    }

    public void setFinished(boolean b) {
        this.isFinished = b;
    }

    /**
     * 数据更新
     *
     * @param pictures list 图片list
     */
    public void setPictures(List<String> pictures) {
        // Only swaps the reference; the caller must request a redraw.
        mPicturesAttachment = pictures;
    }

    public void setMaxNum(int num) {
        // Writes into the shared ImageSelectorMode, so the new maximum applies at the next
        // getCount and getView.
        mImageSelectorMode.setMaxNum(num);
    }

    public OnImageClick onImageClick;

    public void setOnImageClick(OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
    }

}

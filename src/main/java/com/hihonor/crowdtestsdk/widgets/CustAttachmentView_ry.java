/*
 * Keeps a vertical list of attachment rows: one inflated row per entry of attachmentList, each
 * with a thumbnail and a delete button. onAddAttach records a path and builds its row. The row's
 * delete button removes both the entry and the row, so the list and the rows stay in step.
 */
package com.hihonor.crowdtestsdk.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.UriUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表控件：每个附件一行缩略图，带删除按钮
 */
public class CustAttachmentView_ry extends LinearLayout {
    private final List<String> attachmentList = new ArrayList<>();

    public CustAttachmentView_ry(Context context) {
        this(context, null);
    }

    public CustAttachmentView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Returns the live list, so rows deleted later also vanish from what the caller holds.
     */
    public List<String> getAttachmentList() {
        return attachmentList;
    }

    /**
     * 添加附件（文件路径或content uri），重复的附件不再添加
     */
    public void onAddAttach(String path) {
        // Duplicates are found by exact string match, so the same file given once as a path and
        // once as a uri counts as two.
        if (path == null || attachmentList.contains(path)) {
            return;
        }
        attachmentList.add(path);
        addAttach(path);
    }

    private void addAttach(final String path) {
        // Inflated against this layout to get its layout params but not attached; addView at the
        // end attaches it.
        final View item = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_item_attachment_ry, this, false);
        ImageView image = item.findViewById(R.id.image);
        Button delete = item.findViewById(R.id.delete);
        String pathStr = path;
        String uriStr = null;
        // For a document or media uri, the thumbnail is looked up by the parsed name or path, with
        // the uri passed alongside. A plain path goes through unchanged with no uri.
        if (UriUtils.isDocumentUri(pathStr)) {
            uriStr = pathStr;
            pathStr = UriUtils.parseDocumentName(Uri.parse(uriStr));
            L.d("BETACLUB_SDK_ALL", "[CustAttachmentView.addAttach]parseDocumentName:" + pathStr);
        } else if (UriUtils.isMediaUri(pathStr)) {
            uriStr = pathStr;
            pathStr = UriUtils.parsePath(Uri.parse(uriStr));
        }
        Bitmap bitmap = OtherUtils.getBitmapWithFileType(getContext(), pathStr, 200, uriStr);
        // Falls back to the default image when no thumbnail could be made.
        if (bitmap == null) {
            image.setImageResource(R.drawable.default_image);
        } else {
            image.setImageBitmap(bitmap);
        }
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the original string rather than the parsed name, because that is what
                // onAddAttach stored.
                attachmentList.remove(path);
                removeView(item);
            }
        });
        addView(item);
    }
}

package com.dorbebex.kidswatch.app.business.wechat.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;

import java.util.List;

/**
 * Portrait of a conversation: a contact's round avatar, a system conversation's icon as it is,
 * or for a group the avatar of its first member that has one.
 */
public class WeChatCombineView extends AutoLoadImageView {
    public WeChatCombineView(Context context) {
        super(context);
    }

    public WeChatCombineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a group by its members.
     */
    public void setUsers(List<WeChatUser> users) {
        if (users == null) {
            return;
        }
        for (WeChatUser user : users) {
            if (user != null && user.getAvatar() != null && !user.getAvatar().isEmpty()) {
                setImageUrlWithCircle(user.getAvatar());
                return;
            }
        }
    }

    /**
     * Shows one portrait; isSystem keeps a system icon square.
     */
    public void setHeaderUrl(String url, boolean isSystem) {
        if (isSystem) {
            setImageUrlWithoutCorner(url);
        } else {
            setImageUrlWithCircle(url);
        }
    }
}

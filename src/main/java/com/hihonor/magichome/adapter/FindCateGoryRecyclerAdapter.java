/*
 * Binds discovery cards into a grid of fixed image height. Each card click first reports an
 * analytics event. It then stops with a toast when there is no network, opens the scene detail
 * screen when logged in, or notifies the not-logged-in listener otherwise.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.FragmentDiscoverFindCategoryItemBinding;
import com.hihonor.magichome.discover.DiscoverItem;
import com.hihonor.magichome.discover.detail.DiscoverSceneDetailActivity;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class FindCateGoryRecyclerAdapter extends BaseRecyclerBindingAdapter<DiscoverItem> {
    public static final String TAG = "FindRecyclerAdapter";
    public final Context context;
    /**
     * Applied to the image layout's height on every bind, so every card's image has the same
     * height.
     */
    public final int itemHeight;
    /**
     * When this is null, a tap made while logged out does nothing after the report.
     */
    public IsLoggedListener isLoggedListener;

    /**
     * 构造函数.
     *
     * @param layoutId item layout id
     * @param variableId binding variable id
     * @param clickListener click listener
     * @param context context
     * @param itemHeight item height
     */
    public FindCateGoryRecyclerAdapter(int layoutId, int variableId,
                                       View.OnClickListener clickListener, Context context, int itemHeight) {
        super(layoutId, variableId, clickListener);
        this.context = context;
        this.itemHeight = itemHeight;
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, int position) {
        List<DiscoverItem> list = getData();
        if (list == null) {
            LogUtil.info(TAG, "null list");

            return;
        }
        if (list.size() == 0) {
            LogUtil.info(TAG, "list size 0");
            return;
        }
        View itemView = viewDataBinding.getRoot();

        itemView.setTag(position);
        DiscoverItem gridinfo = list.get(position);
        // The cast assumes the layout given to the constructor produces this binding type.
        FragmentDiscoverFindCategoryItemBinding itemDataBinding = (FragmentDiscoverFindCategoryItemBinding) viewDataBinding;
        itemDataBinding.setItem(gridinfo);
        itemDataBinding.imageLayout.getLayoutParams().height = itemHeight;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemDataBinding.contentLayout.getLayoutParams();
        itemDataBinding.contentLayout.setLayoutParams(marginLayoutParams);
        itemDataBinding.itemCard.setOnClickListener(v -> {
            // A LinkedHashMap keeps the report's fields in the order they are inserted.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", "020000503");
            map.put("eventDesc", "itemClick");
            map.put("operName", "itemClick");
            map.put("sceneId", gridinfo.getSceneId());
            map.put("sceneName", gridinfo.getCardName());
            HonorAccountInfo info = LoginManager.getInstance().getAccountInfo();
            if (info != null) {
                // userId is added only when account info is present, so reports sent while logged
                // out have no such field.
                map.put("userId", info.getUserId());
            }
            // The report is sent before the network and login checks, so every tap is reported
            // even when no screen opens.
            HAUtil.reportEvent(map);
            if (!SysUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                // The extras pass the card's scene ID together with fixed type and origin values
                // to the detail screen.
                String sceneId = gridinfo.getSceneId();
                LogUtil.error(TAG, "findCate adapter sceneId = " + sceneId);
                Intent intent = new Intent(context, DiscoverSceneDetailActivity.class);
                intent.putExtra("scene_id", sceneId);
                intent.putExtra("scene_type", 2);
                intent.putExtra("origin", 3);
                context.startActivity(intent);
            } else {
                if (isLoggedListener != null) {
                    // Login is left to the listener's owner; the adapter only signals that it is
                    // needed.
                    isLoggedListener.onNotLogged();
                }
            }
        });
    }

    public void setIsLoggedListener(IsLoggedListener isLoggedListener) {
        this.isLoggedListener = isLoggedListener;
    }

    public interface IsLoggedListener {
        void onNotLogged();
    }
}

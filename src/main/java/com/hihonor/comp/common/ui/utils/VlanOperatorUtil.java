/*
 * Supports a VLAN operator picker shown in a popup. getAllOperator fetches the operator list and
 * loads it into a VlanAdapter. getVlanPopupWindow inflates the popup content, initPopupWindowData
 * sets up the list's layout manager and the popup, and showPopupWindow changes an image view's
 * icon and shows the popup below it. setEditTextState separately locks or unlocks a text field
 * depending on whether it already has text. Each method checks its arguments for null and returns
 * early instead of throwing.
 */
package com.hihonor.comp.common.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.comp.common.ui.adapter.VlanAdapter;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.api.json.JsonWlanApi;
import com.hihonor.comp.link.entity.entity.model.VlanModelListModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

/**
 * Vlan operator utilities
 */
public class VlanOperatorUtil {
    private static final int SIZE = 10;

    private VlanOperatorUtil() {
    }

    /**
     * Get vlan operator
     *
     * @param adapter VlanAdapter
     * @param app Activity
     * @param context Context
     */
    public static void getAllOperator(final VlanAdapter adapter
            , final Activity app
            , final Context context) {
        // Any null argument stops the request from being sent at all.
        if (context == null || adapter == null || app == null) {
            return;
        }
        // The adapter and activity are captured by this callback, so they are used whenever the
        // response arrives, not when the request is made.
        JsonWlanApi.getVlanModeList(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // Responses of any other type leave the adapter unchanged.
                if (response instanceof VlanModelListModel) {
                    VlanModelListModel vlanModeListModel = (VlanModelListModel) response;
                    List vlanModeList = vlanModeListModel.getVlanModeList();
                    // runOnUiThread runs the block at once when already on the UI thread and
                    // otherwise posts it there, so adapter changes always happen on the UI thread.
                    app.runOnUiThread(new Runnable() {
                        // Instrumentation field; preRunMethod and sufRunMethod bracket the body of
                        // run and must stay paired around it.
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            adapter.setData(vlanModeList, context);
                            // The whole list is rebound because the data set is replaced
                            // wholesale.
                            adapter.notifyDataSetChanged();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
        }, true);
    }

    /**
     * Get vlan PopupWindow
     *
     * @param context Context
     */
    public static View getVlanPopupWindow(Context context) {
        if (context == null) {
            return null;
        }
        // Inflated with no parent, so layout parameters declared on the layout's root element are
        // not applied to the returned view.
        return LayoutInflater.from(context)
                .inflate(R.layout.guide_vlan_operator_popupwindow, null);
    }

    /**
     * Initialization vlan popup window data
     *
     * @param context Context
     * @param recyclerView RecyclerView
     * @param popWindow PopupWindow
     * @param vlan vlan
     */
    public static void initPopupWindowData(Context context,
                                           RecyclerView recyclerView,
                                           PopupWindow popWindow,
                                           View vlan) {
        if (context == null || recyclerView == null || popWindow == null || vlan == null) {
            return;
        }
        // Gives the recycler view a vertical list layout; no adapter is set here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 进行view的测量操作，测量完成后，调用getMeasuredWidth（）方法即可获视图的宽度
        vlan.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The content view was measured first with unspecified specs, so its measured width and
        // height reflect its natural size.
        popWindow.setContentView(vlan);
        // The popup takes focus and is outside-touchable, has no background drawable, and wraps
        // its content in both directions.
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(null);
        popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Settings for edittext status
     *
     * @param editText EditText
     * @param context Context
     * @param showEditTextCurrency boolean
     */
    public static void setEditTextState(EditText editText, Context context, boolean showEditTextCurrency) {
        if (editText == null || context == null) {
            return;
        }
        // An empty field is always editable and black. A filled field is editable only when
        // showEditTextCurrency is true, which keeps it black; false makes it non-focusable and
        // draws the text in the black_20alpha color.
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            editText.setFocusable(showEditTextCurrency);
            editText.setFocusableInTouchMode(showEditTextCurrency);
            if (!showEditTextCurrency) {
                editText.setTextColor(ContextCompat.getColor(context, R.color.black_20alpha));
            } else {
                editText.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }
    }

    /**
     * Display PopupWindow
     *
     * @param imageView ImageView
     * @param popWindow PopupWindow
     */
    public static void showPopupWindow(ImageView imageView, PopupWindow popWindow) {
        if (imageView == null || popWindow == null) {
            return;
        }
        // Sets the ic_spinner2 image before showing; showAsDropDown anchors the popup at the image
        // view's bottom-left corner with no offset.
        imageView.setImageResource(R.drawable.ic_spinner2);
        // 设置PopupWindow显示位置
        popWindow.showAsDropDown(imageView);
    }
}

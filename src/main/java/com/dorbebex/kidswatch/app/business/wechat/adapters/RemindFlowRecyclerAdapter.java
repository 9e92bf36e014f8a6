/*
 * Binds reminder messages to one row layout. Each row parses the message's JSON msgData into a
 * RemindMsgContent, which supplies the icon, title, link and image. If the message's
 * ExpandMessageBean reports effective data or an effective button, that bean replaces the plain
 * content text or the payload link. Every row comes from the same anonymous item built in
 * createItem, whatever type is passed. Links in urlMap become clickable spans that open the in-app
 * web view through ARouter, while the row button dispatches through WatchRouter. An optional
 * IWatchStatisticEvent receives code 2 when an expanded message is shown and code 1 when its
 * button is tapped.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.UrlMapBean;
import com.dorbebex.kidswatch.app.business.album.presentation.model.ExpandMessageBean;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IMessageAction;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.manager.AlbumSpanManager;
import com.dorbebex.kidswatch.app.business.wechat.data.RemindMessage;
import com.dorbebex.kidswatch.app.business.wechat.data.RemindMsgContent;
import com.dorbebex.kidswatch.app.business.wechat.utils.TextUtil;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.api.IWatchStatisticEvent;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;
import com.dorbebex.kidswatch.app.core.route.WatchRouter;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.ShaUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 微聊信息流
 */
public class RemindFlowRecyclerAdapter extends CommonRecyclerAdapter<RemindMessage> {
    private static final String TAG = "RemindFlowRecyclerAdapter";
    /**
     * Optional statistic sink. It stays null until bindStatisticEvent is called, and every use
     * checks for null, so rows bind without it.
     */
    private IWatchStatisticEvent<ExpandMessageBean> statisticEvent;

    /**
     * RemindFlowRecyclerAdapter
     *
     * @param dataList data
     */
    public RemindFlowRecyclerAdapter(@Nullable List<RemindMessage> dataList) {
        super(dataList);
    }

    /**
     * 统计点位收集
     */
    public RemindFlowRecyclerAdapter bindStatisticEvent(IWatchStatisticEvent<ExpandMessageBean> event) {
        // Returns this so the call can be chained after the constructor. handleData reads the
        // field at bind time and the button listener reads it at tap time, so rows bound before
        // this call report nothing on display.
        statisticEvent = event;
        return this;
    }

    @NonNull
    @Override
    public CommonAdapterItem<RemindMessage> createItem(Object type) {
        // One item shape serves every row, because the type argument is ignored. bindViews fills
        // the view fields once, and each later handleData call on the same item reuses them.
        return new CommonAdapterItem<RemindMessage>() {
            private AutoLoadImageView headerView;
            private WatchTextView titleView;
            private WatchTextView messageView;
            private WatchTextView timeView;
            private AutoLoadImageView imageView;
            private View clickView;
            private TextView actionBtn;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_remind_left_text_item;
            }

            @Override
            public void bindViews(@NonNull View root) {
                headerView = root.findViewById(R.id.remind_flow_portrait);
                titleView = root.findViewById(R.id.remind_flow_title_message);
                messageView = root.findViewById(R.id.remind_flow_text_message);
                timeView = root.findViewById(R.id.remind_flow_name_view);
                imageView = root.findViewById(R.id.remind_flow_image_message);
                clickView = root.findViewById(R.id.remind_flow_detail_view);
                actionBtn = root.findViewById(R.id.remind_flow_see_more_view);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(RemindMessage message, int position) {
                // A blank msgData returns before any view is touched, so the row keeps whatever
                // the item's previous binding set.
                if (TextUtil.isBlank(message.msgData)) {
                    return;
                }
                // Failures such as malformed JSON are only logged. Views updated before the
                // failure keep their new values, and the rest keep the old ones.
                try {
                    LogUtil.logDebug(TAG, "handleData: " + message.msgData);
                    RemindMsgContent content = JSON.parseObject(message.msgData, RemindMsgContent.class);
                    // 头像
                    if (SysUtil.isDarkMode(KidsWatchModule.getContext())) {
                        headerView.setImageUrlWithoutCorner(ViewUtils.getNightUrl(content.icon));
                    } else {
                        headerView.setImageUrlWithoutCorner(content.icon);
                    }
                    timeView.setText(message.getTime());
                    // 标题
                    if (!TextUtil.isBlank(content.title)) {
                        titleView.setText(content.title);
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    ExpandMessageBean expandMessage = message.getDynamicMessage();
                    // Expanded data takes priority over message.content. The plain text path below
                    // runs only when the bean is null or not effective.
                    if (expandMessage != null && expandMessage.isEffectiveData()) {
                        // 如果expandMessage不为空且为有效字段，则按规则展示
                        setEffectiveExpandData(expandMessage);
                        // Code 2 is reported on every bind of an effective expanded message, so a
                        // row scrolled back into view reports it again.
                        if (statisticEvent != null) {
                            statisticEvent.onStatisticEventResult(2, expandMessage);
                        }
                    } else {
                        // The fallback text is message.content passed through ShaUtils.decrypt. A
                        // blank content hides the text view.
                        if (!TextUtil.isBlank(message.content)) {
                            messageView.setText(ShaUtils.decrypt(message.content));
                            messageView.setVisibility(View.VISIBLE);
                        } else {
                            messageView.setVisibility(View.GONE);
                        }
                    }
                    // 扩展按钮
                    if (expandMessage != null && expandMessage.isEffectiveBtn()) {
                        setEffectiveExpandBtn(expandMessage);
                    } else {
                        // The button choice does not depend on the text choice above. If expanded
                        // data was effective but its button was not, the payload url still drives
                        // the click area here.
                        if (!TextUtil.isBlank(content.url)) {
                            // The lambda captures this binding's content. The else branch clears
                            // the listener; without that, a reused row would keep dispatching the
                            // previous message's url.
                            clickView.setOnClickListener((v -> {
                                WatchRouter.dispatch(content.url);
                            }));
                            clickView.setVisibility(View.VISIBLE);
                        } else {
                            clickView.setOnClickListener(null);
                            clickView.setVisibility(View.GONE);
                        }
                    }
                    // Visibility is set in both branches because the same image view shows a
                    // different message on each bind.
                    if (TextUtil.isBlank(content.image)) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setImageUrlWithoutCorner(content.image);
                        imageView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Console.log.e(TAG, "e.message = " + e.getMessage());
                }
            }

            // For expandType "1", only urlMap links are used, and messageView is left unchanged
            // when urlMap is empty. For "2", expandData.content is shown as plain text and urlMap
            // is ignored. For any other value, including null, links are used when urlMap is
            // non-empty and plain content otherwise. For example, type "3" with two urlMap entries
            // gets two clickable spans, and type "3" with none gets plain text.
            private void setEffectiveExpandData(ExpandMessageBean expandBean) {
                if ("1".equals(expandBean.expandType)) {
                    List<UrlMapBean> urlMapList = expandBean.expandData.urlMap;
                    if (ListUtil.isNotEmpty(urlMapList)) {
                        setMessageActions(expandBean, urlMapList);
                    }
                } else if ("2".equals(expandBean.expandType)) {
                    // 直接展示content，urlMap字段不处理
                    messageView.setMovementMethod(null);
                    messageView.setText(expandBean.expandData.content);
                } else {
                    List<UrlMapBean> urlMapList = expandBean.expandData.urlMap;
                    if (ListUtil.isNotEmpty(urlMapList)) {
                        setMessageActions(expandBean, urlMapList);
                    } else {
                        // Like the "2" branch, this clears the movement method before setting
                        // plain text, which drops link handling left by an earlier
                        // setMessageActions call on the reused view.
                        messageView.setMovementMethod(null);
                        messageView.setText(expandBean.expandData.content);
                    }
                }
            }

            private void setMessageActions(ExpandMessageBean expandBean, List<UrlMapBean> urlMapList) {
                // LinkMovementMethod lets clickable spans in a TextView respond to taps. Without
                // it, the spans would render but not react.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                // Every span shares this one callback, which casts the tapped entry's data to
                // UrlMapBean and opens the web view activity with its url and
                // FLAG_ACTIVITY_CLEAR_TOP. It returns null because the result type is Void.
                List<IMessageAction<UrlMapBean>> messageActionList = getMessageActionList(urlMapList, (clickType, data) -> {

                    ARouter.getInstance()
                            .build("/kidswatch/WatchWebViewActivity")
                            .withString("url", ((UrlMapBean) data).getUrl())
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation();
                    return null;
                });
                // AlbumSpanManager combines expandData.content with the action list to build the
                // displayed span text.
                CharSequence messageSpan = AlbumSpanManager.getInstance().getMessageSpan(
                        messageView.getContext(),
                        expandBean.expandData.content,
                        messageActionList);
                messageView.setText(messageSpan);
            }

            /**
             * 生成IMessageAction列表
             *
             * @param actions UrlMapBean列表
             * @param iAction 监听器
             * @return IMessageAction列表
             */
            private List<IMessageAction<UrlMapBean>> getMessageActionList(
                    @NonNull List<UrlMapBean> actions, ICommonCallback<UrlMapBean, Void> iAction) {
                // Builds one action per UrlMapBean, in list order. Each action reports the entry
                // as data, its text field as label, the shared callback, and the type list [2, 1].
                // For example, two entries give two actions.
                List<IMessageAction<UrlMapBean>> messageActionList = new ArrayList<>(actions.size());
                for (UrlMapBean actionBean : actions) {
                    messageActionList.add(new IMessageAction<UrlMapBean>() {
                        @Override
                        public UrlMapBean getData() {
                            return actionBean;
                        }

                        @Override
                        public ICommonCallback<UrlMapBean, Void> getCallback() {
                            return iAction;
                        }

                        @Override
                        public String getText() {
                            return actionBean.text;
                        }

                        @Override
                        public List<Integer> getTypes() {
                            // A fresh list is built on every getTypes call, so a caller that
                            // changes it does not affect later calls.
                            List<Integer> types = new ArrayList<>(2);
                            types.add(2);
                            types.add(1);
                            return types;
                        }
                    });
                }
                return messageActionList;
            }

            // Shows the click area and relabels the button from expandData.btn. Types "1" and "2"
            // set btnName as given. Any other type sets it only when it is non-empty, otherwise
            // the previous label stays.
            private void setEffectiveExpandBtn(ExpandMessageBean expandBean) {
                clickView.setVisibility(View.VISIBLE);
                // 扩展按钮
                if ("1".equals(expandBean.expandType)) {
                    actionBtn.setText(expandBean.expandData.btn.btnName);
                } else if ("2".equals(expandBean.expandType)) {
                    actionBtn.setText(expandBean.expandData.btn.btnName);
                } else {
                    if (!TextUtils.isEmpty(expandBean.expandData.btn.btnName)) {
                        actionBtn.setText(expandBean.expandData.btn.btnName);
                    }
                }
                // A tap reports code 1 with this bean, then dispatches btnUrl through WatchRouter.
                clickView.setOnClickListener((v -> {
                    if (statisticEvent != null) {
                        statisticEvent.onStatisticEventResult(1, expandBean);
                    }
                    WatchRouter.dispatch(expandBean.expandData.btn.btnUrl);
                }));
            }
        };
    }
}

/*
 * Renders the third-party message card and handles its three buttons. The constructor inflates the
 * layout, opens the MMKV store for the third-app install file, and wires each button to just run
 * onRetry. bindMessages later joins the partner app names into the notice text, reports a show
 * event, and replaces those listeners with ones that report an analytics event, write
 * third_msg_show_time_key and then run onRetry. The confirm button also opens either the account
 * bind page for a single partner or the platforms list for several.
 */
package com.hihonor.magichome.home.homepage.homenotice.thirdappnotice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.databinding.TripartiteNoticeCardBinding;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.NotifyMsgCard;
import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.entity.PartnerMsgInfo;
import com.hihonor.magichome.thirdplatforms.fragment.AccountBindFragment;
import com.hihonor.magichome.thirdplatforms.fragment.TripartitePlatformsFragment;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * 品牌消息
 */
@NBSInstrumented
public class TripartiteNotifyMsgCard extends NotifyMsgCard<PartnerMsgInfo> {
    private static final String TAG = "TripartiteNotifyMsgCard";

    public HomeNoticeViewModel viewModel;
    public final TripartiteNoticeCardBinding binding;
    /**
     * Key-value store for the third-app install file; the empty-name path and each button write a
     * long under third_msg_show_time_key here.
     */
    public final MMKV mmkv;

    public TripartiteNotifyMsgCard(HomeViewProcessor.Params params, HomeNoticeViewModel viewModel, Runnable onRetry,
                                   BiConsumer<String, HABean> haReporter) {
        super(params, onRetry, haReporter);
        this.viewModel = viewModel;
        // Inflated without a parent; showCard attaches the root to the notice container with its
        // own margin layout params.
        binding = DataBindingUtil.inflate(LayoutInflater.from(params.activity), R.layout.tripartite_notice_card, null, false);
        // Fallback listeners: if bindMessages returns early on an empty name list, each button
        // still only runs onRetry.
        binding.btnNotRemind.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            onRetry.run();
            NBSActionInstrumentation.onClickEventExit();
        }));
        binding.btnCancel.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            onRetry.run();
            NBSActionInstrumentation.onClickEventExit();
        }));
        binding.btnConfirm.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            onRetry.run();
            NBSActionInstrumentation.onClickEventExit();
        }));
        this.mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.THIRD_APP_INSTALL_FILE);
    }

    private String getString(int resId) {
        return params.activity.getString(resId);
    }

    /**
     * Filter used by bindMessages so that getAppName never sees a null message or null partner
     * info.
     */
    public static boolean hasPartnerInfo(PartnerMsgInfo partnerMsgInfo) {
        return partnerMsgInfo != null && partnerMsgInfo.getPartnerInfo() != null;
    }

    public static String getAppName(PartnerMsgInfo partnerMsgInfo) {
        return partnerMsgInfo.getPartnerInfo().getAppName();
    }

    @Override
    public View createView() {
        return binding.getRoot();
    }

    @Override
    public void bindMessages(List<PartnerMsgInfo> partnerMsgInfoList) {
        // Names keep list order and come only from messages with partner info, so this count can
        // be smaller than the input list.
        List<String> appNameList = partnerMsgInfoList.stream().filter(TripartiteNotifyMsgCard::hasPartnerInfo).map(TripartiteNotifyMsgCard::getAppName).collect(Collectors.toList());
        String appNameStr;
        // No usable names: nothing is shown and the constructor's listeners stay in place.
        if (appNameList.size() == 0) {
            LogUtil.d(TAG, "show empty");
            return;
        } else if (appNameList.size() == 1) {
            appNameStr = appNameList.get(0);
        } else if (appNameList.size() == 2) {
            appNameStr = params.activity.getString(R.string.homepage_msg_and, appNameList.get(0), appNameList.get(1));
        } else if (appNameList.size() == 3) {
            appNameStr = params.activity.getString(R.string.homepage_msg_and_3, appNameList.get(0), appNameList.get(1), appNameList.get(2));
        } else if (appNameList.size() == 4) {
            appNameStr = params.activity.getString(R.string.homepage_msg_and_4, appNameList.get(0), appNameList.get(1), appNameList.get(2), appNameList.get(3));
        } else if (appNameList.size() == 5) {
            appNameStr = params.activity.getString(R.string.homepage_msg_and_5, appNameList.get(0), appNameList.get(1), appNameList.get(2), appNameList.get(3), appNameList.get(4));
        } else {
            appNameStr = params.activity.getString(R.string.homepage_msg_and_more, appNameList.get(0), appNameList.get(1), appNameList.get(2), appNameList.get(3), appNameList.get(4));
        }
        // An empty joined string hides the card: the stored time is reset to 0 and onRetry
        // (markAllClicked in the handler) flags the messages as clicked.
        if (!StringUtil.isNotEmpty(appNameStr)) {
            //不展示第三方卡片
            mmkv.edit().putLong("third_msg_show_time_key", 0L).apply();
            onRetry.run();
            return;
        }
        LogUtil.d(TAG, "appNameStr value is " + appNameStr);
        // The show event goes through the view model, not through haReporter like the button
        // events.
        HABean haBean = new HABean("031000013", "homeMsgShow", "tripartiteNotifyMsg", "success");
        viewModel.reportShow(haBean);
        //展示
        ViewUtils.setVisible(binding.noticeCard, true);
        //公告内容
        binding.noticeText.setText(String.format(getString(R.string.homepage_msg_tripartite_text), appNameStr));

        // These listeners replace the constructor's ones and are plain lambdas, not wrapped in
        // SafeOnClickListener.
        binding.btnNotRemind.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            LogUtil.d(TAG, "btnNotRemind onClick.");
            HABean haBean2 = new HABean("031000015", "btn_not_remind", "tripartiteNotifyMsgNotRemind", "success");
            haReporter.accept("", haBean2);
            // -1 is stored for "do not remind"; cancel and confirm store the current time instead.
            mmkv.edit().putLong("third_msg_show_time_key", -1L).apply();
            ViewUtils.setVisible(binding.noticeCard, false);
            onRetry.run();
            NBSActionInstrumentation.onClickEventExit();
        });
        //取消绑定
        binding.btnCancel.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            LogUtil.d(TAG, "btnCancel onClick.");
            HABean haBean2 = new HABean("031000014", "btn_cancel", "tripartiteNotifyMsgCancel", "success");
            haReporter.accept("", haBean2);
            long unBindTime = System.currentTimeMillis();
            mmkv.edit().putLong("third_msg_show_time_key", unBindTime).apply();
            ViewUtils.setVisible(binding.noticeCard, false);
            onRetry.run();
            NBSActionInstrumentation.onClickEventExit();
        });

        //跳转绑定
        binding.btnConfirm.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            LogUtil.d(TAG, "btnConfirm onClick.");
            HABean haBean2 = new HABean("031000016", "btn_confirm", "tripartiteNotifyMsgConfirm", "success");
            haReporter.accept("", haBean2);
            long bindTime = System.currentTimeMillis();
            mmkv.edit().putLong("third_msg_show_time_key", bindTime).apply();
            LogUtil.d(TAG, "partnerMsgInfoList value is : " + ListUtil.isNotEmpty(partnerMsgInfoList));
            // The card is hidden only when the list has messages; onRetry runs either way.
            if (ListUtil.isNotEmpty(partnerMsgInfoList)) {
                LogUtil.d(TAG, "partnerMsgInfoList size value is : " + partnerMsgInfoList.size());
                // One message opens that partner's bind page; more than one opens the platforms
                // list.
                if (partnerMsgInfoList.size() == 1) {
                    LogUtil.d(TAG, "The account status unbind, to re-login activity");
                    goToAccountBind(context, partnerMsgInfoList.get(0).getPartnerInfo());
                } else {
                    linkAccount(context);
                }
                ViewUtils.setVisible(binding.noticeCard, false);
            }
            onRetry.run();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Opens SecondaryActivity hosting AccountBindFragment for this partner, with page source "3",
     * the brand name as title and the partner info as an extra; a null partner only logs.
     */
    public void goToAccountBind(Context context, PartnerInfo partnerInfo) {
        if (partnerInfo == null) {
            LogUtil.d(TAG, "goToAccountBind partnerInfo is null");
            return;
        }
        //跳转到品牌账号信息绑定页面
        Intent intent = new Intent();
        intent.setClass(context, SecondaryActivity.class);
        intent.putExtra("fragment_name", AccountBindFragment.class.getName());
        intent.putExtra("page_source", "3");
        intent.putExtra("fragment_source", true);
        intent.putExtra("activity_title_name", partnerInfo.getBrandName());
        intent.putExtra("partner_info", partnerInfo);
        IntentHelper.startActivitySafely(context, intent, TAG);
    }

    /**
     * Opens SecondaryActivity hosting TripartitePlatformsFragment, titled with the
     * connect-platforms string; a null context is logged as an error and nothing starts.
     */
    public void linkAccount(Context context) {
        Intent intent = new Intent();
        if (context == null) {
            LogUtil.e(TAG, "Bad activity");
            return;
        } else {
            LogUtil.d(TAG, "toLinkAccount");
            intent.setClass(context, SecondaryActivity.class);
            intent.putExtra("fragment_name",
                TripartitePlatformsFragment.class.getName());
            intent.putExtra("fragment_source", true);
            intent.putExtra("activity_title_name", context.getResources().getString(
                R.string.mine_connect_third_platforms));
            IntentHelper.startActivitySafely(context, intent, TAG);
        }
    }
}

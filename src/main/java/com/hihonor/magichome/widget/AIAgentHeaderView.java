/*
 * Builds the pull-down header that offers AI agents. One agent gets an icon and a name, several
 * get a horizontal RecyclerView, and a hint text follows the agent count. bindAgents chooses the
 * layout and sets the hint, and the close button forwards to a listener set from outside.
 * setDeviceId must come before bindAgents, because the adapter receives deviceId when it is built.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.aiagent.AIAgentCloseListener;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class AIAgentHeaderView extends RelativeLayout {
    private static final String TAG = "AIAgentHeaderView";
    // view相关变量
    public Context context;
    public String deviceId;
    public String prdId;
    public View rootView;
    public HwImageView closeButton;
    public RelativeLayout singleRefreshLayout;
    public RelativeLayout doubleRefreshLayout;
    public RecyclerView agentRecyclerView;
    public HwTextView refreshHintText;
    //  单个AI智能体图标、名称布局
    public HwImageView singleAgentIcon;
    public HwTextView singleAgentName;
    public AIAgentCloseListener closeListener;
    public List<AIAgentResBean.AgentInfoDTO> agentList;

    public AIAgentHeaderView(Context context) {
        this(context, null);
    }

    public AIAgentHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent and then added, so the children are looked up on rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.header_ai_agent, null);
        addView(rootView);
        singleRefreshLayout = rootView.findViewById(R.id.rl_single_refresh);
        doubleRefreshLayout = rootView.findViewById(R.id.rl_double_refresh);
        agentRecyclerView = rootView.findViewById(R.id.rv_ai_agent);
        singleAgentIcon = rootView.findViewById(R.id.iv_single_ai_agent);
        closeButton = rootView.findViewById(R.id.iv_close);
        singleAgentName = rootView.findViewById(R.id.tv_single_ai_agent_name);
        refreshHintText = rootView.findViewById(R.id.tv_refresh_hint);
        // NBS instrumentation brackets the click; with no listener set, a tap does nothing beyond
        // that.
        closeButton.setOnClickListener((View view) -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (closeListener != null) {
                closeListener.onClose();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    public void onScrollProgress(float progress, float pullToRefreshThreshold, float releaseToJumpThreshold) {
    }

    public void bindAgents(List<AIAgentResBean.AgentInfoDTO> agentList,
        AIAgentRecyclerViewAdapter.GoToAIAgentListener listener) {
        // The list is stored even when null or empty, but in that case the views keep whatever an
        // earlier call set.
        this.agentList = agentList;
        if (agentList == null || agentList.isEmpty()) {
            return;
        }
        // Called only after the empty check, because showPullHint reads agentList.size().
        showPullHint();
        if (this.agentList.size() == 1) {
            singleRefreshLayout.setVisibility(VISIBLE);
            doubleRefreshLayout.setVisibility(GONE);
            // 设置单个AI智能体图标和名称
            String iconUrl = this.agentList.get(0).getIcon();
            // Glide loads the icon with a circular crop and shows the launcher icon if loading
            // fails.
            loadIcon(iconUrl, R.mipmap.ic_launcher_magichome);
            singleAgentName.setText(agentList.get(0).getName());
        } else {
            singleRefreshLayout.setVisibility(GONE);
            doubleRefreshLayout.setVisibility(VISIBLE);

            // 设置横向LinearLayoutManager布局
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            agentRecyclerView.setLayoutManager(layoutManager);
            // 创建适配器并设置数据
            AIAgentRecyclerViewAdapter adapter =
                new AIAgentRecyclerViewAdapter(context, this.agentList, deviceId, listener);
            agentRecyclerView.setAdapter(adapter);
        }
    }

    public void loadIcon(String iconUrl, @DrawableRes int defaultIcon) {
        if (singleAgentIcon != null) {
            HonorApplication app = HonorApplication.getInstance();
            // Glide.with(this) ties the request to the lifecycle Glide finds for this view. The
            // error drawable is read through the application instance.
            Glide.with(this).load(iconUrl).transform(new CircleCrop()).error(ContextCompat.getDrawable(app, defaultIcon))
                .into(singleAgentIcon);
        }
    }

    public void showPullHint() {
        LogUtil.logInfo(TAG, "setPullToRefresh");
        // Needs a non-null agentList, so it must follow a bindAgents call with a non-empty list.
        // One agent shows the scroll-down text, and more than one shows the select text.
        if (agentList.size() == 1) {
            refreshHintText.setText(R.string.scroll_down_enter_ai_agent);
        } else {
            refreshHintText.setText(R.string.click_select_ai_agent);
        }
    }

    public void showReleaseHint() {
        // 显示释放提示
        LogUtil.logInfo(TAG, "setReleaseToJump");
        // Uses the same two texts under the same rule as showPullHint, so the hint does not change
        // between pull and release.
        if (agentList.size() == 1) {
            refreshHintText.setText(R.string.scroll_down_enter_ai_agent);
        } else {
            refreshHintText.setText(R.string.click_select_ai_agent);
        }
    }

    public void setAIAgentCloseListener(AIAgentCloseListener listener) {
        this.closeListener = listener;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }
}

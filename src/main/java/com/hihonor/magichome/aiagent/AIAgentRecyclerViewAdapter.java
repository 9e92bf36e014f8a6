/*
 * Shows a horizontal row of agents, each as a round icon with a name, and highlights the one whose
 * service id equals the code stored in preferences for the current user and device. Every bind
 * reads that stored code again. A click hands the agent to the listener and then rebinds every
 * row, so the highlight moves only if the listener has stored the new code under the same key
 * before it returns.
 */
package com.hihonor.magichome.aiagent;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * AIAgent RecyclerView adapter
 *
 */
@NBSInstrumented
public class AIAgentRecyclerViewAdapter extends RecyclerView.Adapter {

    private static final String TAG = "AIAgentRecyclerViewAdapterTag";
    /**
     * Not copied: rows and getItemCount read this list directly, so a caller that changes it must
     * notify the adapter.
     */
    public final List<AIAgentResBean.AgentInfoDTO> agents;
    public final Context context;
    public final GoToAIAgentListener listener;
    /**
     * Read once in the constructor, so the preference key keeps the user who was signed in at that
     * moment.
     */
    public String userId;
    public String devId;

    public AIAgentRecyclerViewAdapter(Context context, List<AIAgentResBean.AgentInfoDTO> agents, String devId,
                                      GoToAIAgentListener listener) {
        this.context = context;
        this.agents = agents;
        this.devId = devId;
        this.listener = listener;
        userId = LoginManager.getInstance().getUserId();
    }

    /**
     * Static accessor used by the click handler; the returned listener may be null.
     */
    public static GoToAIAgentListener getListener(AIAgentRecyclerViewAdapter adapter) {
        return adapter.listener;
    }

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_horizontal_ai_agent, parent, false);
        return new ViewHolder(view);
    }

    @Override public int getItemCount() {
        return agents.size();
    }

    /**
     * The adapter is untyped, so the holder is cast; holders come from onCreateViewHolder, which
     * builds a ViewHolder.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int _position) {
        NBSActionInstrumentation.setRowTagForList(holder, _position);
        bindItem((ViewHolder) holder, _position);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        // Both branches set the start margin because holders are recycled: the first item gets
        // dip2px of 24 and the others 12, and setting only one case would leave a reused holder
        // with the previous row's margin.
        if (position == 0) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();
            layoutParams.setMarginStart(ScreenUtils.dip2px(context, 24));
            holder.itemLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();
            layoutParams.setMarginStart(ScreenUtils.dip2px(context, 12));
            holder.itemLayout.setLayoutParams(layoutParams);
        }
        AIAgentResBean.AgentInfoDTO agent = agents.get(position);
        // The key is userId-devId, for example user u1 and device d9 give u1-d9; with no stored
        // value the empty default matches no agent whose service id is non-empty, and a null
        // service id never matches.
        String prefCode = PrefManager.getStringByKey(context, userId + "-" + devId, "");
        String currentCode = agent.getServiceId();
        // The selected agent gets the selected background and a 52 size, the others 48; both cases
        // set size and background on every bind so a recycled holder does not keep the other
        // state.
        if (prefCode.equals(currentCode)) {
            holder.iconLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ai_agent_selected));
            ViewGroup.LayoutParams layoutParams = holder.iconLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.dip2px(context, 52);
            layoutParams.height = ScreenUtils.dip2px(context, 52);
            holder.iconLayout.setLayoutParams(layoutParams);
        } else {
            holder.iconLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ai_agent_not_selected));
            ViewGroup.LayoutParams layoutParams = holder.iconLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.dip2px(context, 48);
            layoutParams.height = ScreenUtils.dip2px(context, 48);
            holder.iconLayout.setLayoutParams(layoutParams);
        }
        // The icon URL is circle-cropped; if loading fails, a fallback drawable is picked by SDK
        // level, the newer one from API 36 up.
        Glide.with(context).load(agent.getIcon())
                .transform(new CircleCrop())
                .error(ContextCompat.getDrawable(HonorApplication.getAppContext(),
                            Build.VERSION.SDK_INT >= 36 ?
                                      R.drawable.ic_magichome_circle :
                                  R.drawable.ic_magichome_circle_old))
                .into(holder.iconView);
        holder.nameView.setText(agent.getName());
        // The click uses the agent bound here; with a null listener it does nothing.
        // notifyDataSetChanged rebinds all rows so each highlight is worked out again from
        // preferences.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (AIAgentRecyclerViewAdapter.getListener(AIAgentRecyclerViewAdapter.this) != null) {
                    AIAgentRecyclerViewAdapter.getListener(AIAgentRecyclerViewAdapter.this).onAgentSelected(agent);
                    notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public LinearLayout itemLayout;
        public LinearLayout iconLayout;

        public ViewHolder(@NonNull View _itemView) {
            super(_itemView);
            itemLayout = (LinearLayout) _itemView.findViewById(R.id.ll_item);
            iconLayout = (LinearLayout) _itemView.findViewById(R.id.ll_icon);
            iconView = (ImageView) _itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) _itemView.findViewById(R.id.tv_text);
        }
    }

    /**
     * Receives the tapped agent; the adapter rebinds all rows right after this returns.
     */
    public interface GoToAIAgentListener {

        /**
         * on agent selected
         *
         * @param agent the selected agent
         */
        void onAgentSelected(AIAgentResBean.AgentInfoDTO agent);
    }
}

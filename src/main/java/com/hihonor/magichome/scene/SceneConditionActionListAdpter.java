/*
 * Shows each CapsuleTextViewContentList as one RecyclerView row, drawn as a single CapsuleTextView
 * placed inside the row's edit container. The caller fills the public fields (context, itemList,
 * displayMode, itemClickListener) before the list binds, because inflation and capsule
 * construction both read context. In display mode 1, the first row is prefixed with the
 * scene_add_when string and the last row is suffixed with the scene_add_timeend string, so the
 * rows read as one run of text. Each row's add-more area carries its position as a tag and sends
 * clicks through onClick to the OnItemClick listener.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.event.device.cacommon.CapsuleTextViewContent;
import com.hihonor.magichome.scene.event.device.cacommon.CapsuleTextViewContentList;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class SceneConditionActionListAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = SceneConditionActionListAdpter.class.getSimpleName();

    /**
     * Receives the clicked add-more view, whose tag holds the Integer position it was last bound
     * to.
     */
    public interface OnItemClick {

        void onItemClick(View view);
    }

    /**
     * Used both to inflate rows and to build every CapsuleTextView, so it must be non-null before
     * the first holder is created.
     */
    public Context context;
    public List<Integer> positions;
    /**
     * Each entry becomes one row. A null list counts as zero rows. A null entry makes
     * onBindViewHolder skip binding, so the holder keeps whatever views it showed before.
     */
    public List<CapsuleTextViewContentList> itemList;

    /**
     * The value 1 adds the lead-in text to the first row and the closing text to the last row. Any
     * other value shows only the entries' own segments.
     */
    public int displayMode;

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant type lets any recycled holder serve any
        // position.
        return 1;//类别默认为1
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click does nothing beyond the paired enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public OnItemClick itemClickListener;

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0, so itemList may stay unset until data arrives.
        if (itemList == null || itemList.isEmpty()) {
            return 0;
        }
        return itemList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the adapter's context field rather than the parent's context, so that
        // field must be assigned first.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_add_scene_card, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);
        CapsuleTextViewContentList capsuleTextViewContentList = itemList.get(position);
        LogUtil.logInfo(TAG, " mSceneText=" + capsuleTextViewContentList + ",position =" + position);
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (capsuleTextViewContentList != null) {
                LogUtil.logInfo(TAG, " holder=" + holder + ",type =" + displayMode);
                bindCardContent(holder, capsuleTextViewContentList, position);
                // The tag is rewritten on every bind because holders are recycled between
                // positions. Without this, a click would report a stale row.
                holder.addMoreView.setTag(position);
                holder.addMoreView.setOnClickListener(this);
            }
        }

    }

    public final void bindCardContent(ViewHolder holder, CapsuleTextViewContentList capsuleTextViewContentList, int position) {
        // A recycled holder still holds the capsule view from its previous bind. Removing it first
        // stops old and new text from stacking.
        holder.editContainer.removeAllViews();
        CapsuleTextView capsuleTextView = new CapsuleTextView(context);
        LogUtil.logInfo(TAG, " position=" + position + ",positionList" + positions);

        // Example: with 3 rows in mode 1, row 0 gets the prefix and row 2 gets the suffix. With a
        // single row, row 0 gets both.
        if (position == 0 && displayMode == 1) {
            // Like the content segments, the prefix segment carries the row position and the
            // list's object, but it is given a null click listener.
            capsuleTextView.appendText(context.getResources().getString(R.string.scene_add_when) + " ", false, 0, 0, true, position, capsuleTextViewContentList.getObject(), null).commitText();
        }
        List<CapsuleTextViewContent> capsuleTextViewContents = capsuleTextViewContentList.getCapsuleTextViewContentList();
        for (CapsuleTextViewContent capsuleTextViewContent : capsuleTextViewContents) {
            capsuleTextView.appendText(capsuleTextViewContent.getText(), capsuleTextViewContent.getNeedClearRaw(), capsuleTextViewContent.getTag(), capsuleTextViewContent.getType(), capsuleTextViewContent.getAddToTop(), position, capsuleTextViewContentList.getObject(), capsuleTextViewContent.getCapsuleBeanClickListener()).commitText();
        }

        // The suffix test uses the current list size, so it applies to whichever row is last when
        // that row is bound.
        if (position == itemList.size() - 1 && displayMode == 1) {
            capsuleTextView.appendText(" " + context.getResources().getString(R.string.scene_add_timeend), false, 0, 0, false, position, capsuleTextViewContentList.getObject(), null).commitText();
        }

        // MATCH_PARENT in both directions makes the capsule view fill the edit container.
        capsuleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        holder.editContainer.addView(capsuleTextView);
    }

    /**
     * Looks up the two containers once per inflated row. Both ids must exist in the layout, or the
     * fields are null and binding throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout editContainer;
        public LinearLayout addMoreView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            editContainer = (LinearLayout) itemView.findViewById(R.id.condtion_card_Edit);
            addMoreView = (LinearLayout) itemView.findViewById(R.id.add_condition_more);
        }
    }

}

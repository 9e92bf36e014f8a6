/*
 * Adapts a list of family beans to two row types: a bean whose getFamilyId is empty becomes an
 * "add member" row, and any other bean becomes a member row with avatar and nickname. Each bind
 * reads the member ceiling from IFamilySpaceOutService, and the add row is enabled and clickable
 * only while the list size stays at or below it. Clicks on either row go to the single
 * OnItemClickListener with the bean and its row type. The ViewHolder constructors adjust padding
 * and widths of the list-item layout once per inflated row.
 */
package com.hihonor.magichome.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class FamilyMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final static String TAG = FamilyMemberListAdapter.class.getSimpleName();
    public final Context context;
    public final LayoutInflater inflater;
    public final List<FamilyBean> items;
    /**
     * May stay null; rows check it at click time, so a listener set after binding still receives
     * clicks.
     */
    public OnItemClickListener listener;

    public FamilyMemberListAdapter(Context context, List<FamilyBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the binding methods, which read items directly, are
        // never reached.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row type depends only on whether the bean's family id is empty.
        String memberId = items.get(position).getFamilyId();
        // 1 为添加成员项，0 为成员项
        return StringUtil.isEmpty(memberId) ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates the add-row layout; any other type inflates the member layout.
        if (viewType == 1) {
            View view = this.inflater.inflate(R.layout.item_family_member_manager_add,
                parent, false);
            return new AddViewHolder(view);
        } else {
            View view = this.inflater.inflate(R.layout.item_family_member_manager,
                parent, false);
            return new MemberViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        int viewType = getItemViewType(position);
        // Fetched on every bind, so a changed remote ceiling takes effect when rows rebind.
        int familyMemberNumUpperLimit = IFamilySpaceOutService.get().getMaxFamilyCountFromRemote();
        if (viewType == 1) {
            // A holder of the wrong type is logged and left unbound.
            if (!(holder instanceof AddViewHolder)) {
                LogUtil.warn(TAG, "holder !instanceof AddViewHolder");
                return;
            }
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.addText.setText(context.getString(R.string.family_add_member));
            // items.size() counts the add row too. With one add row and a ceiling of 5, four
            // members give size 5 and the row stays enabled; five members give size 6 and disable
            // it.
            addViewHolder.addText.setEnabled(items.size() <= familyMemberNumUpperLimit);
            int textEnableColor = ContextCompat.getColor(context, R.color.textColorPrimaryActivated);
            // 获取1.0时颜色
            if (items.size() <= familyMemberNumUpperLimit) {
                addViewHolder.addText.setTextColor(textEnableColor);
            } else {
                // 获取禁用态的透明度
                TypedValue typedValueDisable = new TypedValue();
                context.getResources().
                        getValue(com.hihonor.uikit.hwresources.R.dimen.magic_tertiary_content_alpha,
                                typedValueDisable, true);
                float alpha = typedValueDisable.getFloat();
                int textDisableColor = Color.argb(
                        (int) (255 * alpha),
                        Color.red(textEnableColor),
                        Color.green(textEnableColor),
                        Color.blue(textEnableColor));
                addViewHolder.addText.setTextColor(textDisableColor);
            }
            FamilyBean item = items.get(position);
            // The ceiling is captured at bind time, but items.size() is read again at click time,
            // so a list that has grown past the ceiling without a rebind ignores the tap.
            holder.itemView.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null && items.size() <= familyMemberNumUpperLimit) {
                    listener.onItemClick(item, viewType);
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        } else {
            if (!(holder instanceof MemberViewHolder)) {
                LogUtil.warn(TAG, "holder !instanceof MemberViewHolder");
                return;
            }
            MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            FamilyBean item = items.get(position);
            String avatarFileUrl = item.getFileUrl();
            // Looked up by file id; loadAvatar uses it only when the remote URL is empty.
            Uri localFileUri = FamilyRepository.getInstance().getAvatarUri(item.getFileId());
            // 加载用户头像
            loadAvatar(memberViewHolder, avatarFileUrl, localFileUri);
            memberViewHolder.title.setText(item.getFamilyNickName());
            holder.itemView.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.onItemClick(item, viewType);
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }
    }

    /**
     * Source priority: a non-empty remote URL, else the local URI, else the bundled default. All
     * three skip animation and show the default drawable while loading or on error, and only the
     * first two are circle-cropped.
     */
    public final void loadAvatar(MemberViewHolder holder, String avatarFileUrl,
        Uri localFileUri) {
        if (!StringUtil.isEmpty(avatarFileUrl)) {
            Glide.with(context)
                    .load(avatarFileUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.icon);
        } else if (localFileUri != null) {
            Glide.with(context)
                    .load(localFileUri)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.icon);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_avatar_default)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .into(holder.icon);
        }
    }


    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public MemberViewHolder(@NonNull View itemView) {
            // Applies horizontal padding from the theme start and end dimensions, with zero
            // vertical padding, to the inner item layout.
            super(itemView);
            Context context = itemView.getContext();
            int paddingLeft = context.getResources().
                    getDimensionPixelSize(R.dimen.magic_dimens_default_start);
            int paddingRight = context.getResources().
                    getDimensionPixelSize(R.dimen.magic_dimens_default_end);
            View layout = itemView.findViewById(R.id.item_layout);
            layout.setPadding(paddingLeft, 0, paddingRight, 0);
            icon = layout.findViewById(R.id.hwlistpattern_icon);
            title = layout.findViewById(R.id.hwlistpattern_title);
            // The arrow is resized to wrap its replacement drawable and rotated 180 degrees in
            // right-to-left layouts.
            ImageView arrow = layout.findViewById(R.id.hwlistpattern_arrow);
            ViewGroup.LayoutParams params = arrow.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            arrow.setLayoutParams(params);
            arrow.setImageResource(R.drawable.icsvg_arrow_right_scene);
            if (SysUtil.isRtl()) {
                arrow.setRotation(180);
            }
            TextView textRight = layout.findViewById(R.id.hwlistpattern_text_right);
            // The parent of the right-hand text is switched to wrap_content with zero weight when
            // it sits in a LinearLayout, so it sizes to its content instead of taking the leftover
            // width. If the right-hand text view is missing, getParent throws a
            // NullPointerException, which the first handler logs, and the holder is still built.
            try {
                ViewParent parent = textRight.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup.LayoutParams layoutParams  = ((ViewGroup)parent).getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((LinearLayout.LayoutParams)layoutParams).weight = 0f;
                    }
                    ((ViewGroup)parent).setLayoutParams(layoutParams);
                }
            } catch (RuntimeException e) {
                LogUtil.info(FamilyMemberListAdapter.getTag(), "runTimeException: " + e.getMessage());
            } catch (Exception e) {
                LogUtil.info(FamilyMemberListAdapter.getTag(), "view tree error.");
            }
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        public TextView addText;

        /**
         * Pads the add text with the theme start and end dimensions horizontally and the 12
         * item-margin dimension above and below.
         */
        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            int paddingLeft = itemView.getContext().getResources().
                    getDimensionPixelSize(R.dimen.magic_dimens_default_start);
            int paddingRight = itemView.getContext().getResources().
                    getDimensionPixelSize(R.dimen.magic_dimens_default_end);
            int paddingTop = itemView.getContext().getResources().
                    getDimensionPixelSize(R.dimen.hwlistpattern_item_margin_12);
            int paddingBottom = itemView.getContext().getResources().
                    getDimensionPixelSize(R.dimen.hwlistpattern_item_margin_12);
            addText = itemView.findViewById(R.id.hwlistpattern_text);
            addText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * type is 1 for an add row and 0 for a member row, the same value getItemViewType returns.
     */
    public interface OnItemClickListener {
        void onItemClick(FamilyBean item, int type);
    }

    /**
     * Passing null stops clicks being forwarded, because each row checks the field when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

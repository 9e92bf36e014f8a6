/*
 * Binds family beans to a single row type that shows avatar and nickname, and sets no click
 * listener on its rows. Each bind picks the avatar from the bean's remote URL, then from the
 * repository's local URI for its file id, then from the bundled default. The holder constructor
 * hides the arrow and narrows the right-hand text container once per inflated row.
 */
package com.hihonor.magichome.family.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class FamilyMemberListSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final static String TAG = FamilyMemberListSortAdapter.class.getSimpleName();
    public final Context context;
    public final LayoutInflater inflater;
    public final List<FamilyBean> items;

    public FamilyMemberListSortAdapter(Context context, List<FamilyBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder, which reads items directly, is never
        // reached.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same sort-row layout, so getItemViewType keeps its default.
        View view = this.inflater.inflate(R.layout.item_family_member_manager_sort,
            parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // A holder of another type is logged as an error and left unbound.
        if (!(holder instanceof MemberViewHolder)) {
            LogUtil.error(TAG, "holder !instanceof MemberViewHolder");
            return;
        }
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        FamilyBean item = items.get(position);
        String avatarFileUrl = item.getFileUrl();
        // Looked up for every row, though it is used only when the remote URL is empty.
        Uri localFileUri = FamilyRepository.getInstance().getAvatarUri(item.getFileId());
        // The remote URL wins when it is non-empty, and the local URI is tried only after it. Both
        // are circle-cropped and show the default drawable while loading or on failure.
        if (!StringUtil.isEmpty(avatarFileUrl)) {
            Glide.with(context)
                    .load(avatarFileUrl)
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(memberViewHolder.icon);
        } else if (localFileUri != null) {
            Glide.with(context)
                    .load(localFileUri)
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(memberViewHolder.icon);
        } else {
            // With neither source, the default drawable is set directly, without Glide and without
            // circle cropping.
            memberViewHolder.icon.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_avatar_default));
        }
        memberViewHolder.title.setText(item.getFamilyNickName());
    }


    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            // Only end padding is applied; start, top and bottom padding are set to zero.
            int paddingRight = context.getResources().
                    getDimensionPixelSize(R.dimen.magic_dimens_default_end);
            View layout = itemView.findViewById(R.id.item_layout);
            layout.setPadding(0, 0, paddingRight, 0);
            icon = layout.findViewById(R.id.hwlistpattern_icon);
            title = layout.findViewById(R.id.hwlistpattern_title);
            View arrow = layout.findViewById(R.id.hwlistpattern_arrow);
            // GONE removes the arrow from the layout, so it takes no space in the row.
            arrow.setVisibility(View.GONE);
            TextView textRight = layout.findViewById(R.id.hwlistpattern_text_right);
            // The parent of the right-hand text is set to wrap_content with zero weight when it
            // sits in a LinearLayout, so it stops claiming leftover width. A missing right-hand
            // text view throws a NullPointerException that is only logged, and the holder is still
            // built.
            try {
                ViewParent parent = textRight.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup.LayoutParams layoutParams  = ((ViewGroup)parent).getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((LinearLayout.LayoutParams) layoutParams).weight = 0f;
                    }
                    ((ViewGroup)parent).setLayoutParams(layoutParams);
                }
            } catch (RuntimeException e) {
                LogUtil.info(FamilyMemberListSortAdapter.getTag(), "runTimeException:" + e.getMessage());
            } catch (Exception e) {
                LogUtil.info(FamilyMemberListSortAdapter.getTag(), "view tree error");
            }
        }
    }
}

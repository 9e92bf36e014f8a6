/*
 * Feeds a RecyclerView with one card per family member, showing the nickname and a circular
 * avatar. The member whose family id matches selectedFamilyId is highlighted. Callers hand in the
 * list and selection with setMembers and a listener with setItemClick, and each bound row's tap
 * goes through handleItemClick to that listener. Avatars load from the member's file URL when
 * present, otherwise from a URI the family-space service builds from the file id.
 */
package com.hihonor.magichome.widget.appwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 家庭成员列表适配器
 */

@NBSInstrumented
public class WidgetFamilyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = WidgetFamilyMemberAdapter.class.getSimpleName(); // 打印的Tag

    /**
     * May be null before setMembers; getItemCount then reports 0, so onBindViewHolder is never
     * asked for a row.
     */
    public List<FamilyBean> members;//家庭成员列表

    public final Context context;

    /**
     * Family id of the highlighted member; null or empty highlights nobody.
     */
    public String selectedFamilyId;

    /**
     * Optional; when it is null, row taps are only recorded by the instrumentation.
     */
    public ItemClick itemClick;

    public WidgetFamilyMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * 家庭成员条目
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout root;
        public HwCardView card;
        public HwImageView avatar;
        public HwTextView nickname;

        /**
         * Looks the four views up once per holder, so later binds reuse them.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            root = view.findViewById(R.id.item_root);
            card = view.findViewById(R.id.item_cardview);
            avatar = view.findViewById(R.id.item_imageview);
            nickname = view.findViewById(R.id.item_textview);
        }
    }

    /**
     * Asks the family-space member service for the avatar URI of the member's file id; the service
     * argument is dereferenced directly.
     */
    public static Uri resolveFileUri(FamilyBean familyBean, IFamilySpaceService familySpaceService) {
        return familySpaceService.getFamilyMemberService().getAvatarUri(familyBean.getFileId());
    }

    /**
     * Wraps the listener call in the monitoring agent's enter and exit hooks; a missing listener
     * skips only the callback.
     */
    public final void handleItemClick(FamilyBean familyBean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (itemClick != null) {
            itemClick.onItemClick(familyBean);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getItemCount() {
        if (members != null && !members.isEmpty()) {
            return members.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so any holder can be recycled for any position.
        return 1;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void onItemClick(FamilyBean bean);
    }

    /**
     * Only stores the list reference and the selection; nothing is redrawn until the caller
     * notifies the adapter.
     */
    public void setMembers(List<FamilyBean> family, String selectedFamilyId) {
        this.members = family;
        this.selectedFamilyId = selectedFamilyId;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        FamilyBean familyBean = members.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder holderMy = (ViewHolder) holder;
            // The default background and text colour are set first because holders are recycled. A
            // row highlighted for one member would otherwise keep the border when rebound to
            // another.
            holderMy.card.setBackground(context.getResources().getDrawable(R.drawable.shape_vector_background_transparent));
            holderMy.nickname.setTextColor(context.getResources().getColor(R.color.magic_launchercard_public_color_text_primary));
            holderMy.nickname.setText(familyBean.getFamilyNickName());
            // The highlight needs a non-empty selection equal to this member's family id; for
            // example, selection "a" against members "a" and "b" highlights only the first.
            if (!StringUtil.isNullOrEmpty(selectedFamilyId) && selectedFamilyId.equals(familyBean.getFamilyId())) {
                //选中的家庭成员：改变卡片背景与名字颜色
                holderMy.card.setBackground(context.getResources().getDrawable(R.drawable.shape_vector_background_border));
                holderMy.nickname.setTextColor(context.getResources().getColor(R.color.textColorPrimaryActivated));
            }
            if (!TextUtils.isEmpty(familyBean.getFileUrl())) {
                // Loads through the application context so the request is not tied to an
                // activity's lifecycle. The placeholder shows while loading, the error drawable
                // shows on failure, and CircleCrop makes the avatar round.
                Glide.with(HonorApplication.getAppContext())
                        .load(familyBean.getFileUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.ic_avatar_default)
                        .error(R.drawable.ic_avatar_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holderMy.avatar);
            } else { //如果没有Url，则使用fileId
                // The URI is derived from the file id through the service returned by
                // IFamilySpaceService.get.
                Uri fileUri = KExt.mapIfNotNull(
                        IFamilySpaceService.get(),
                        it -> resolveFileUri(familyBean, it)
                );
                Glide.with(HonorApplication.getAppContext())
                        .load(fileUri)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_avatar_default)
                        .error(R.drawable.ic_avatar_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holderMy.avatar);
            }
            // A new listener on each bind captures this row's member, so a tap reports the member
            // currently shown rather than one bound earlier.
            holderMy.root.setOnClickListener(view -> handleItemClick(familyBean, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WidgetFamilyMemberAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.vh_family_space_member_item, null));
    }
}

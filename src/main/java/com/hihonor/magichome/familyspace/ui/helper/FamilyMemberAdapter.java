/*
 * Backs a member spinner with MemberBean rows. The closed spinner shows only the name, in the
 * caller's layout. Each drop-down row uses a fixed layout that holds the name plus a circular
 * avatar loaded through FamilyMemberUtils.loadAvatar.
 */
package com.hihonor.magichome.familyspace.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

import java.util.List;

public class FamilyMemberAdapter extends ArrayAdapter<FamilyMemberAdapter.MemberBean> {
    public final LayoutInflater inflater;
    /**
     * Layout for the closed view only. It must hold a TextView with id text1, because getView
     * looks the name view up by that id.
     */
    public final int layoutResId;
    /**
     * Creates the member adapter.
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     * instantiating views.
     * @param objects The members to show.
     */
    public FamilyMemberAdapter(@NonNull Context context, int resource,
            @NonNull List<MemberBean> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.layoutResId = resource;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
            @NonNull ViewGroup parent) {
        // A recycled row is reused as is and only refilled, so every bound field is rewritten each
        // time the row is bound.
        View itemView =  convertView;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.widget_sp_hwspinner_member_dropdown_item, parent, false);
        }
        MemberBean bean = getItem(position);
        if (bean != null) {
            TextView nameView = itemView.findViewById(R.id.sp_m_name);
            nameView.setText(bean.name);
            ImageView avatarView = itemView.findViewById(R.id.sp_m_av);
            // The avatar comes from avatarUrl when that is non-empty, otherwise from the
            // repository URI for fileId.
            FamilyMemberUtils.loadAvatar(getContext(), avatarView, bean.avatarUrl, bean.fileId);
        }
        return itemView;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = inflater.inflate(layoutResId, parent, false);
        }
        MemberBean bean = getItem(position);
        if (bean != null) {
            TextView nameView = itemView.findViewById(R.id.text1);
            nameView.setText(bean.name);
        }
        return itemView;
    }

    /**
     * Plain holder of the shown values. name feeds both views, while avatarUrl and fileId are used
     * only by the drop-down rows.
     */
    public static class MemberBean {
        public String name;
        public String avatarUrl;
        public String fileId;
    }
}

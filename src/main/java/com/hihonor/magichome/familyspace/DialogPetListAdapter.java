/*
 * Shows pet records in a RecyclerView, where any entry whose pet id equals the marker
 * "TYPE_ADD_ITEM_ID" is drawn as an add row instead of a pet row. getItemViewType picks the row
 * kind from the pet id, and onCreateViewHolder inflates the matching layout and holder for it.
 * onBindViewHolder fills pet rows with nickname and avatar, then attaches a click handler to each
 * row whose holder matches its kind. A click sends the pet at that position and its row kind to
 * the listener set through setOnItemClickListener. The pets list is kept by reference, so the
 * caller's list is the one read on every call.
 */
package com.hihonor.magichome.familyspace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberUtils;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;

import java.util.List;

/**
 * @Description 弹窗宠物列表适配器
 */
public class DialogPetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "DialogPetListAdapter2";
    private static final int TYPE_CHOOSE_PET = 0;
    private static final int TYPE_ADD_PET = 1;
    public final Context context;
    public final List<PetInfoDTO> pets;
    public final LayoutInflater inflater;
    public OnItemClickListener itemClickListener;

    public DialogPetListAdapter(Context context, List<PetInfoDTO> pets) {
        this.context = context;
        this.pets = pets;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(PetInfoDTO pet, int type);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the methods below that call pets.get without a null
        // check are not reached.
        return pets == null ? 0 : pets.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it follows the row's slot and not the pet in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry needs a non-null pet id, since equals is called on it; an add entry still
        // sits in the pets list and is passed to the listener on click.
        if (pets.get(position).getPetId().equals("TYPE_ADD_ITEM_ID")) {
            return TYPE_ADD_PET;
        }
        return TYPE_CHOOSE_PET;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ADD_PET) {
            // If the holder does not match the row kind, the row is left unbound and gets no click
            // handler.
            if (!(holder instanceof AddViewHolder)) {
                LogUtil.logWarn(TAG, "holder !instanceof AddViewHolder");
                return;
            }
        } else {
            if (!(holder instanceof MemberViewHolder)) {
                LogUtil.logWarn(TAG, "holder !instanceof MemberViewHolder");
                return;
            }
            MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            memberViewHolder.petTitle.setText(pets.get(position).getPetNickName());
            // A pet type of 0 sets the flag that loadPetAvatar receives as defaultPet.
            boolean defaultPet = pets.get(position).getPetType() == 0;
            FamilyMemberUtils.loadPetAvatar(context, memberViewHolder.petIcon,
                    pets.get(position).getFileUrl(), pets.get(position).getFileId(), defaultPet);
        }
        // Position and type are fixed when the row is bound; onItemClicked reads pets at that
        // index when the click happens.
        holder.itemView.setOnClickListener(new SafeOnClickListener(v -> onItemClicked(position, type, v)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD_PET) {
            View view = inflater.inflate(R.layout.pet_add_item, parent, false);
            return new AddViewHolder(view);
        }

        View view = inflater.inflate(R.layout.pet_list_adapter, parent, false);
        return new MemberViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * With no listener set, the click is dropped.
     */
    public final void onItemClicked(int position, int type, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(pets.get(position), type);
        }
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        public ImageView petIcon;
        public TextView petTitle;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            petIcon = itemView.findViewById(R.id.hwlistpattern_icon);
            petTitle = itemView.findViewById(R.id.hwlistpattern_title);
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        public TextView addPetText;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addPetText = itemView.findViewById(R.id.add_tv_add_pet);
        }
    }
}

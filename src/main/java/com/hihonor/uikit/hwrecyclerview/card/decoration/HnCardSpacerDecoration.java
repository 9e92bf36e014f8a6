/*
 * Adds a bottom gap under items whose card type, from the adapter's HnCardTypeCallBack, is 0 or 3.
 * The gap is groupSpacing when the adapter also implements HnGroupTypeCallback and reports group
 * type 1 for that position, otherwise defaultSpacing. Both values come from dimension resources in
 * the constructor. Views tagged as deleted or as having an updated card type get a zero gap.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;

/**
 * HnCardSpacerDecoration is used to apply spacing to the card.
 */
public final class HnCardSpacerDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "HnCardSpacerDecoration";

    /**
     * The default spacing.
     */
    public int defaultSpacing;

    /**
     * The spacing used for items whose group type is 1.
     */
    public int groupSpacing;

    /**
     * Construct a new HnCardSpacerDecoration with default spacing.
     *
     * @param context Current Context
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public HnCardSpacerDecoration(Context context) {
        // With a null context or null resources, both spacings stay 0 until they are set.
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        // getDimension returns pixels as a float, and the cast truncates them, so 12.75 becomes
        // 12.
        defaultSpacing = (int) resources.getDimension(R.dimen.magic_dimens_listcard_middle_2);
        groupSpacing = (int) resources.getDimension(R.dimen.magic_dimens_listcard_middle);
    }

    /**
     * Set the card spacing.
     *
     * @param spacing the spacing size
     */
    public void setDefaultSpacing(int spacing) {
        defaultSpacing = spacing;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A negative position means the view has no adapter position, for example while it is
        // being removed; the offsets are then left as the superclass set them.
        if (childAdapterPosition < 0 || !(adapter instanceof HnCardTypeCallBack)) {
            HnLogger.error(TAG, "Adapter is not instanceof HnCardTypeCallBack, position = " + childAdapterPosition);
            return;
        }
        HnCardTypeCallBack cardTypeCallBack = (HnCardTypeCallBack) adapter;
        int cardType = cardTypeCallBack.getCardType(childAdapterPosition);
        int space = this.defaultSpacing;
        if (!isSingleCardOrGroupTail(cardType)) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The last item gets no gap unless the layout manager is a GridLayoutManager, and no item
        // gets one when the following position reports card type 4.
        if ((childAdapterPosition >= (adapter.getItemCount() - 1) && !(layoutManager instanceof GridLayoutManager))
            || cardTypeCallBack.getCardType(childAdapterPosition + 1) == 4) {
            return;
        }
        // The delete tag is cleared once it is read, so only the first offset pass that sees it
        // gives a zero gap; the update tag is not cleared here.
        if (Boolean.TRUE.equals(view.getTag(R.id.magic_card_view_delete_item))) {
            HnLogger.info(TAG, "Get offset of delete view " + view);
            outRect.bottom = 0;
            view.setTag(R.id.magic_card_view_delete_item, null);
        } else if (view.getTag(R.id.update_item_card_type) != null) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = (adapter instanceof HnGroupTypeCallback
                && ((HnGroupTypeCallback) adapter).getGroupTypeByPosition(childAdapterPosition)
                == 1) ? groupSpacing : space;
        }
    }

    private boolean isSingleCardOrGroupTail(int cardType) {
        return cardType == 0 || cardType == 3;
    }
}

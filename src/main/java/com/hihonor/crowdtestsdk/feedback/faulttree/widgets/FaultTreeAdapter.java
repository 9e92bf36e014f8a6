/*
 * Supplies one FaultTreeWidgets view per FaultTreeBase item to a list, fills each view with its
 * item's data, and gives every view the same Handler for option events. A view already attached to
 * the parent at the same position is preferred over the recycled one.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.FaultTreeBase;

import java.util.List;

public class FaultTreeAdapter extends BaseAdapter {
    public Context context;

    public Handler mHandler;

    public List<FaultTreeBase> faultTreeList;


    @Override
    public int getCount() {
        // A null list means no rows, so getView is never asked for a position.
        return faultTreeList == null ? 0 : faultTreeList.size();
    }

    @Override
    public Object getItem(int position) {
        return faultTreeList == null ? null : faultTreeList.get(position);
    }

    @Override
    public long getItemId(int po) {
        // The position itself serves as the id.
        return po;
    }

    @Override
    public View getView(int po, View convertView, ViewGroup parent) {
        FaultTreeBase faultTree = faultTreeList.get(po);
        // When the parent already shows a child at this position, that child is reused. If its
        // fault code differs from the new item's, ignoring case, its checked index is reset to -1
        // so the old selection does not carry over.
        if (parent.getChildCount() > po) {
            convertView = parent.getChildAt(po);
            FaultTreeWidgets widgets = (FaultTreeWidgets) convertView;
            String firstFaultCode = widgets.getFaultTree().getFaultCode();
            if (!firstFaultCode.equalsIgnoreCase(faultTree.getFaultCode())) {
                widgets.setCheckedIndex(-1);
            }
        }
        // A view whose getMyId differs from this position is not reused, and a new widget built
        // for this position replaces it.
        if (convertView == null || ((FaultTreeWidgets) convertView).getMyId() != po) {
            convertView = new FaultTreeWidgets(context, po);
        }
        FaultTreeWidgets widgets = (FaultTreeWidgets) convertView;
        widgets.fillQuestion(faultTree);
        widgets.setOnOptionCheckedListener(mHandler);
        return convertView;
    }

    /**
     * Only swaps the list reference; views pick up the new items the next time getView runs.
     */
    public void setData(List<FaultTreeBase> faultTreeList) {
        this.faultTreeList = faultTreeList;
    }

    public FaultTreeAdapter(Context context, List<FaultTreeBase> faultTreeList, Handler mHandler) {
        this.context = context;
        this.faultTreeList = faultTreeList;
        this.mHandler = mHandler;
    }
}

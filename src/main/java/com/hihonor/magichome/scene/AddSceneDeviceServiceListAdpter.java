/*
 * Shows a list of service name strings as tappable text rows in a RecyclerView, using one row
 * layout and one view type. The caller fills the public serviceNames and activity fields: activity
 * supplies the inflater for each new row, and each bound row shows the name at its position as the
 * row title.
 */
package com.hihonor.magichome.scene;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.AddConditionActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class AddSceneDeviceServiceListAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "AddSceneDeviceServiceListAdpter";

    /**
     * Rows are read from this list by position; a null or empty list yields zero rows, so
     * onBindViewHolder is never called while it is null.
     */
    public List<String> serviceNames;
    /**
     * Must be set before the RecyclerView asks for its first row, because onCreateViewHolder uses
     * it as the context for inflating the row layout.
     */
    public AddConditionActivity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public HwTextView titleView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = (LinearLayout)itemView.findViewById(R.id.main);
            titleView = (HwTextView)itemView.findViewById(R.id.title);
            HwTextView mSubTitle = (HwTextView)itemView.findViewById(R.id.subTitle);

        }
    }

    @Override
    public int getItemCount() {
        if(null == serviceNames || serviceNames.isEmpty()) {
            return 0;
        }
        return serviceNames.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        String sceneEventights = serviceNames.get(position);
        if (holder instanceof  ViewHolder) {
            ViewHolder itemHolder = (ViewHolder)holder;
            // A null entry returns before setting text or a listener, so a recycled row keeps the
            // title and click handler from its previous binding.
            if (sceneEventights == null) {
                return;
            }
            itemHolder.titleView.setText(sceneEventights);
            itemHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }        
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.add_text_arrow,null));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so all rows come from onCreateViewHolder as this
        // adapter's ViewHolder and the instanceof check in onBindViewHolder always passes.
        return 1;
    }

}

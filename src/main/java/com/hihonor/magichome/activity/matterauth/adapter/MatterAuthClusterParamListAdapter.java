/*
 * Binds one row per command parameter: its name, a displayed type and an empty value field.
 * Whatever the user types is collected into paramValues, keyed by parameter name. The owning
 * screen reads that map through getParamValues when it sends the command. setItems clears the map,
 * so values typed for an earlier list are not sent with a new one.
 */
package com.hihonor.magichome.activity.matterauth.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.matterauth.bean.ClusterParam;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.ClusterParameterItemBinding;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matter认证 Cluster参数 列表适配器
 */
public class MatterAuthClusterParamListAdapter extends BaseRecyclerBindingAdapter<ClusterParam> {
    private static final String TAG = MatterAuthClusterParamListAdapter.class.getSimpleName();

    /**
     * Keyed by parameter name, so two parameters with the same name share one entry and the last
     * edit wins.
     */
    public Map<String, String> paramValues = new HashMap<>();

    public MatterAuthClusterParamListAdapter(View.OnClickListener onClickListener) {
        super(R.layout.cluster_parameter_item, 0, onClickListener);
    }

    @Override
    public void setItems(List<ClusterParam> adapterItems) {
        super.setItems(adapterItems);
        // Cleared after the new list is set, so values typed for the previous list never carry
        // over into the next command.
        paramValues.clear();
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        List<ClusterParam> data = getItems();
        // Returns early when no items are set, so data.get(position) below cannot be reached on an
        // empty list.
        if (ListUtil.isEmpty(data)) {
            LogUtil.i(TAG, "list size 0");
            return;
        }
        binding.getRoot().setTag(position);
        ClusterParam clxmodel = data.get(position);

        if (!(binding instanceof ClusterParameterItemBinding)) {
            LogUtil.w(TAG, "binding !instanceof");
            return;
        }

        ClusterParameterItemBinding itembinding = (ClusterParameterItemBinding) binding;
        itembinding.tvParamName.setText(clxmodel.getParamName());

        String paramType = clxmodel.getParamType();
        // Types arrive as class names. "[B" is the JVM name for byte[] and is shown as "Byte[]";
        // any other type string, for example "java.lang.Integer", is shown unchanged.
        String displayType = TextUtils.equals(paramType, "[B")
            ? "Byte[]"
            :paramType;

        itembinding.tvParamType.setText(displayType);
        // The value field starts empty on every bind, so the user must enter values again whenever
        // rows are bound.
        itembinding.etParamValue.setText("");
        itembinding.etParamValue.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit replaces the entry for this row's parameter name with the full
                    // current text; for example, typing "12" stores "12" rather than appending.
                    paramValues.put(clxmodel.getParamName(), s.toString());
                }
            }
        );
    }

    /**
     * Returns the live map rather than a copy, so later edits and setItems calls change what the
     * caller already holds.
     */
    public Map<String, String> getParamValues() {
        return paramValues;
    }
}

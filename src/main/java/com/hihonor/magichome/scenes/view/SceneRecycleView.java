/*
 * Wraps a vertical RecyclerView around its own SceneAdapter and turns a list of scene beans into
 * the adapter's rows. setAdapterOptions records edit mode and passes the scene start status key
 * and value to the adapter. Call it before setList, because setList reads the edit flag to decide
 * whether to add header and footer rows.
 */
package com.hihonor.magichome.scenes.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scenes.adapter.SceneAdapter;
import com.hihonor.magichome.scenes.model.BottomBean;
import com.hihonor.magichome.scenes.model.SceneRemoteBean;
import com.hihonor.magichome.scenes.model.TitleBean;

import java.util.ArrayList;
import java.util.List;

public class SceneRecycleView extends RecyclerView {

    private static final String TAG = "SceneRecycleView";
    public Context context;
    public SceneAdapter sceneAdapter;
    /**
     * Reused across setList calls and cleared first each time; the same list instance is passed to
     * the adapter on every call.
     */
    public List<Object> dataList = new ArrayList<>();
    public boolean isEditing = false;

    public SceneRecycleView(@NonNull Context context) {
        super(context);
        initRecycleView(context);
    }

    public SceneRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecycleView(context);
    }

    public SceneRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecycleView(context);
    }

    /**
     * Called from all three constructors, so every instance gets a linear layout manager and its
     * own adapter.
     */
    public final void initRecycleView(Context context) {
        this.context = context;
        setLayoutManager(new LinearLayoutManager(context));
        sceneAdapter = new SceneAdapter(context);
        setAdapter(sceneAdapter);
    }

    public void setAdapterOptions(boolean isEdit, String sceneStartStatusKey, String sceneStartStatusValue) {
        this.isEditing=isEdit;
        if (sceneAdapter != null) {
            sceneAdapter.setFullList(isEdit);
            sceneAdapter.setSceneKey(sceneStartStatusKey);
            sceneAdapter.setSceneValue(sceneStartStatusValue);
        }
    }

    public void setList(List<SceneRemoteBean> list) {
        dataList.clear();
        if (sceneAdapter != null) {
            // Outside edit mode, one scene gives [title, scene] and two scenes give [title, s1,
            // s2, bottom], because the footer needs more than two rows; in edit mode only the
            // scenes are listed. A null or empty list yields an empty list.
            if (list != null && list.size() > 0) {
                if (!isEditing) {
                    dataList.add(new TitleBean());
                }
                dataList.addAll(list);
                if (!isEditing && dataList.size() > 2) {
                    dataList.add(new BottomBean());
                }
            }
            sceneAdapter.setList(dataList);
        }
    }
}

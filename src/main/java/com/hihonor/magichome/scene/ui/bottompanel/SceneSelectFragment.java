/*
 * Presents the current home's scenes as a single-choice list. loadSceneList fetches the scene list
 * from the REST layer. Each manual scene, and then each automatic scene, becomes a choice item
 * whose label is the scene name and whose value is the scene id. initCustomViews waits until that
 * load has ended before handing control to the base class. getItemInfoList returns the list the
 * load filled.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.bean.SceneBean;
import com.hihonor.magichome.scene.bean.SceneListBeanReq;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDtoMappingMySceneList;
import com.hihonor.magichome.utils.GsonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class SceneSelectFragment extends BaseSingleChoiceFragment {

    /**
     * Stays null until a successful load replaces it with a fresh list. getItemInfoList returns it
     * as is, so before the first successful load callers get null.
     */
    public List<SingleChoiceItemInfo> choiceItems;

    /**
     * 创建SceneSelectFragment的静态方法
     *
     * @param dialogInputInfo DialogInputInfo 参数
     * @return SceneSelectFragment对象
     */
    public static SceneSelectFragment newInstance(@NonNull DialogInputInfo dialogInputInfo) {
        // The input info is stored as a JSON5 string under "bottom_panel_input_info", the same key
        // the sibling panels use. Nothing in this class reads it back.
        SceneSelectFragment sceneSelectFragment = new SceneSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(dialogInputInfo));
        sceneSelectFragment.setArguments(bundle);
        return sceneSelectFragment;
    }

    @Override
    public String getTitleText() {
        return requireContext().getResources().getString(R.string.scene_effect_condition_local_next_scene_select_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getSubTitle() {
        // No subtitle here: null, whereas SingleChoiceFragment returns an empty string.
        return null;
    }

    @Override
    public List<SingleChoiceItemInfo> getItemInfoList() {
        return choiceItems;
    }

    /**
     * Emits the single value 1 once choiceItems has been rebuilt. The value carries no data and
     * only signals that the load ended. When getSceneList returns null, no request is made, 1 is
     * emitted at once and choiceItems is left unchanged.
     */
    public final Flowable<Integer> loadSceneList() {
        SceneListBeanReq sceneListBeanReq = new SceneListBeanReq();
        // The request is scoped to the home currently selected in WallpaperConfig.
        sceneListBeanReq.setHomeId(WallpaperConfig.getCurrentHomeId());
        Flowable flowable = RestAPIManager.getInstance().getSceneList(sceneListBeanReq);
        if (flowable == null) {
            return Flowable.just(1);
        }
        // The subscription is made on the io scheduler and results are delivered on the Android
        // main thread, so the base-class view setup in initCustomViews runs on the main thread.
        return flowable.a((Function<ResponseEntity, Publisher<Integer>>) responseEntity -> {
            // A null response, or any error code other than the string "0", ends the stream with
            // an error. The error handler in initCustomViews then runs, and choiceItems keeps
            // whatever it held before.
            if (responseEntity == null) {
                throw new Exception("empty response");
            }
            if (!"0".equals(responseEntity.getErrorCode())) {
                throw new Exception("empty response");
            }
            List sceneDtos = (List) responseEntity.getData();
            MySceneListInfo mySceneListInfo = SceneDtoMappingMySceneList
                .buildMySceneListBySceneDto(sceneDtos);
            // A new list is built on each successful load, so a second load does not duplicate
            // entries. Manual scenes come first, then automatic ones; e.g. manual [A, B] and auto
            // [C] give items A, B, C.
            choiceItems = new ArrayList<>();
            for (SceneBean sceneBean : mySceneListInfo.getManualList()) {
                SingleChoiceItemInfo itemInfo = new SingleChoiceItemInfo();
                itemInfo.setDescription(new TextWrapper(sceneBean.getSceneName()));
                itemInfo.setDescriptionValue(sceneBean.getSceneId());
                choiceItems.add(itemInfo);
            }
            for (SceneBean sceneBean : mySceneListInfo.getAutoList()) {
                SingleChoiceItemInfo itemInfo = new SingleChoiceItemInfo();
                itemInfo.setDescription(new TextWrapper(sceneBean.getSceneName()));
                itemInfo.setDescriptionValue(sceneBean.getSceneId());
                choiceItems.add(itemInfo);
            }
            return Flowable.just(1);
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both the success and the error handler call the same super.initCustomViews, so the panel is
     * built from whatever choiceItems holds at that moment.
     */
    @Override
    public void initCustomViews(View base) {
        // The views are built once loading has finished, whether it succeeded or failed
        loadSceneList().subscribe((Consumer<Integer>) result -> super.initCustomViews(base),
            (Consumer<Throwable>) throwable -> super.initCustomViews(base));
    }
}

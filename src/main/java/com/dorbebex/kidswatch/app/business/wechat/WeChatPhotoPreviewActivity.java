/*
 * Full-screen image pager that is opened with a list of image models and a start index, and that
 * plays a shared-element transition. initView postpones the enter transition and finds the pager;
 * initData then reads the extras, attaches the adapter and restarts the transition once the pager
 * is ready to draw. Because initData uses viewPager, initView must run before it. A page listener
 * keeps currentPosition in step with the page on screen. Both the shared-element mapping and the
 * result sent back on exit use the model at that position. The lifecycle overrides wrap each super
 * call in instrumentation hooks.
 */
package com.dorbebex.kidswatch.app.business.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.adapters.WeChatPhotoPreviewAdapter;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatPhotoPreviewModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 微聊图片预览Activity
 */
@NBSInstrumented
public class WeChatPhotoPreviewActivity extends WeChatBaseActivity {
    private static final String TAG = "WeChatPhotoPreviewActivity";
    /**
     * 当前位置
     */
    private int currentPosition;
    /**
     * viewPager
     */
    private ViewPager viewPager;
    /**
     * 适配器
     */
    private WeChatPhotoPreviewAdapter photoPreviewAdapter;

    List<WeChatPhotoPreviewModel> photoPreviewModelList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_wechat_photo_preview_layout;
    }

    @Override
    public void initView() {
        // The enter animation waits until startPostponedEnterTransition runs in the pre-draw
        // listener set up in initData.
        postponeEnterTransition();
        viewPager = findViewById(R.id.wechat_photo_viewpager);
    }


    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        finishAfterTransition();
    }

    @Override
    public void finishAfterTransition() {
        Intent intent = new Intent();
        // The result carries the id of the image on screen when the activity closes, which may
        // differ from the one it opened on.
        intent.putExtra("id", photoPreviewModelList.get(currentPosition).id);
        setResult(RESULT_OK, intent);
        super.finishAfterTransition();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // If the caller gives no "index" extra, the pager starts at page 0.
        currentPosition = IntentHelper.getIntSafe(intent, "index", 0);
        Serializable imageList = IntentHelper.getSerializableSafe(intent, "imageList");
        List<WeChatPhotoPreviewModel> list = null;
        // Only the first element's type is checked. A list whose first item is, say, a String is
        // set to null, so the activity finishes.
        if (imageList instanceof List) {
            list = (List<WeChatPhotoPreviewModel>) imageList;
            if (list != null && list.size() > 0) {
                if (!(list.get(0) instanceof WeChatPhotoPreviewModel)) {
                    list = null;
                }
            }
        }
        if (list != null && list.size() > 0) {
            photoPreviewModelList = list;
            photoPreviewAdapter = new WeChatPhotoPreviewAdapter(list);
            // Tapping a photo closes the preview just as Back does.
            photoPreviewAdapter.setOnPhotoClickListener(this::onBackPressed);
            viewPager.setAdapter(photoPreviewAdapter);
            viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so the postponed transition starts only once,
                    // on the first frame after the adapter is set. Returning true lets that frame
                    // draw.
                    viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    startPostponedEnterTransition();
                    return true;
                }
            });
            // The page is set after the adapter because the index refers to positions in that
            // adapter's list.
            viewPager.setCurrentItem(currentPosition);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // The default mapping is replaced with the photo view of the page now shown,
                    // keyed by that model's id. After a swipe from index 2 to 4, the transition
                    // therefore uses item 4's view. If the adapter has no current item, the
                    // default mapping is left alone.
                    View sharedElement = photoPreviewAdapter.getCurrentItem();
                    if (sharedElement != null) {
                        sharedElements.clear();
                        names.clear();
                        String transitionName = photoPreviewModelList.get(currentPosition).id;
                        names.add(transitionName);
                        sharedElements.put(transitionName, sharedElement.findViewById(R.id.wechat_photo_view));
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public boolean isNotch() {
        return true;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

}

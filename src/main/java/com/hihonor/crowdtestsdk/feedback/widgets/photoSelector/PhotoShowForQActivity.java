/*
 * Shows a grid of the device's photos or videos so the user can pick attachments for a problem
 * report, and hands the chosen paths back to the caller. setLayoutView reads the intent extras and
 * loads the media list. initView binds the widgets and the OK button. initData, which expects
 * mImgs to be filled already, either builds the grid adapter or closes the screen when nothing was
 * found. The selection itself is read from PhotoForQAdapter's static accessor. The result goes
 * either to a static PhotoSelectedListener callback or back as an activity result. The lifecycle
 * overrides wrap their super calls in tracing hooks.
 */
package com.hihonor.crowdtestsdk.feedback.widgets.photoSelector;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.ImageBean.MediaPath;
import com.hihonor.crowdtestsdk.home.BaseViewTitleActivity;
import com.hihonor.crowdtestsdk.utils.UriUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示照片, 用于提交问题时选择照片
 */
@NBSInstrumented
public class PhotoShowForQActivity extends BaseViewTitleActivity {

    public static final int ALL_TYPE = 0;
    public static final int IMAGE_TYPE = 1;
    public static final int VIDEO_TYPE = 2;

    public NBSTraceUnit _nbs_trace;
    public GridView mGirdView;
    public int mScreenHeight;
    public File mCurrentImgDir;
    public List<MediaPath> mImgs = new ArrayList<MediaPath>();
    public TextView mImageCount;
    public PhotoForQAdapter mAdapter;
    public LinearLayout mBottomLy;
    public Button mOk;
    public ImageView titleBarImage;
    public TextView titleBarText;
    public String folderInfo = "0";
    /**
     * Chooses photos (true) or videos (false) for both the loaded list and the title text; stays
     * true when the intent omits "isSelectPhotos".
     */
    public boolean isSelectPhotos = true;
    /**
     * Passed to the adapter unchanged; false when the intent omits "fromTask".
     */
    public boolean fromTask = false;

    /**
     * Shows the "no photo" message and closes the screen, so an empty grid is never left open.
     */
    private void toastAndFinish() {
        Toast.makeText(PhotoShowForQActivity.this,
            getString(R.string.sdk_crowdtest_description_attachment_no_photo),
            Toast.LENGTH_SHORT).show();
        PhotoShowForQActivity.this.finish();
    }

    @Override
    public void initData() {
        super.initData();
        // mImgs is replaced by whatever UriUtils returned in setLayoutView, so both null and an
        // empty list are checked; either one ends the activity before the adapter is created.
        if (mImgs == null || mImgs.isEmpty()) {
            L.d("BETACLUB_SDK_ALL", "[PhotoShowActivity.onResume]initData.toastAndFinish.");
            toastAndFinish();
            return;
        }

        mAdapter =
            new PhotoForQAdapter(getApplicationContext(), mImgs, R.layout.sdk_crowdtest_photoselector_grid_item_ry, "",
                fromTask);
        mGirdView.setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        super.initView();

        // Reads the display height in pixels into mScreenHeight.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
        mGirdView = (GridView) findViewById(R.id.sdk_crowdtest_id_gridView);
        mImageCount = (TextView) findViewById(R.id.sdk_crowdtest_id_total_count);
        mImageCount.setVisibility(View.GONE);
        mBottomLy = (LinearLayout) findViewById(R.id.sdk_crowdtest_id_bottom_ly);
        titleBarImage = (ImageView) findViewById(R.id.title_bar_image);
        titleBarText = (TextView) findViewById(R.id.title_bar_text);
        // Clears and hides the title-bar icon, leaving only the text, which depends on
        // isSelectPhotos.
        titleBarImage.setImageResource(0);
        titleBarImage.setVisibility(View.GONE);
        titleBarText.setText(
            isSelectPhotos ? R.string.description_attachment_photo_selector : R.string.description_attachment_video_selector);
        mOk = (Button) findViewById(R.id.sdk_crowdtest_id_ok);
        mOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An empty selection simply finishes without calling setResult, so a caller
                // waiting for a result gets Android's default RESULT_CANCELED.
                if (!PhotoForQAdapter.getSelectedImagePaths().isEmpty()) {
                    // A registered static listener takes precedence over the activity result. It
                    // is set to null after one delivery so a later picker does not report to a
                    // stale receiver. No result intent is set on this path.
                    if (null != PhotoSelectedListener.onSelectListener) {
                        PhotoSelectedListener.onSelectListener.OnSelected(
                            PhotoForQAdapter.getSelectedImagePaths());
                        PhotoSelectedListener.onSelectListener = null;
                    } else {
                        // With no listener, the paths go back to the starting activity under the
                        // "pathList" key with RESULT_OK.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("pathList", PhotoForQAdapter.getSelectedImagePaths());
                        intent.putExtras(bundle);
                        PhotoShowForQActivity.this.setResult(Activity.RESULT_OK,
                            intent);
                    }
                    PhotoShowForQActivity.this.finish();
                } else {
                    PhotoShowForQActivity.this.finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PhotoShowForQActivity.class.getName());
        L.d("BETACLUB_SDK_ALL", "[PhotoShowActivity.onResume]");
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Builds the layout without a window title, then reads the launch extras before loading media.
     * A missing "dir" leaves mCurrentImgDir null. Any exception while reading extras is only
     * printed, so loading continues with the default flags.
     */
    @Override
    public void setLayoutView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdk_crowdtest_activity_photo_show_ry);
        L.d("PhotoShowForQActivity", "intent: " + getIntent());
        if (getIntent() != null) {
            try {
                String dir = getIntent().getStringExtra("dir");
                isSelectPhotos = getIntent().getBooleanExtra("isSelectPhotos", true);
                fromTask = getIntent().getBooleanExtra("fromTask", false);
                if (dir != null) {
                    mCurrentImgDir = new File(dir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The list is loaded on every call, even when getIntent() is null, using the default of
        // photos.
        if (isSelectPhotos) {
            mImgs = UriUtils.loadPhotoPaths(this);
        } else {
            mImgs = UriUtils.loadVideoPaths(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's setup runs inside the
        // trace.
        NBSTraceEngine.startTracing(PhotoShowForQActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PhotoShowForQActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor by class name, paired with
        // onStop below.
        NBSApplicationStateMonitor.getInstance().activityStarted(PhotoShowForQActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PhotoShowForQActivity.class.getName());
        super.onStop();
    }

}

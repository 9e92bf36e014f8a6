/*
 * Screen for describing an issue with a special feature, built on the remote-device description
 * base activity. It adds a special feature component to the common ones and folds its answers into
 * the save and send checks, drafts, descriptions and the created tbdts unit. initLayout sets the
 * layout, initView adds the component into componentBox, and getData and the load methods pass
 * bugTypeId on to it. startCollectLogsAfterIssueSubmit writes a JSON description after the base
 * log collection. Event bus subscriptions hide or show componentBox and hide the log progress bar,
 * and lifecycle overrides wrap the base calls with NBS tracing hooks.
 */
package com.hihonor.crowdtestsdk.feedback.description.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.bases.TbdtsCreationUnit;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.description.common.remotedevice.RemoteBaseDescriptionActivity;
import com.hihonor.crowdtestsdk.feedback.description.communication.AresAGUtils;
import com.hihonor.crowdtestsdk.feedback.description.component.DescriptionDetailEditComponent_ry;
import com.hihonor.crowdtestsdk.feedback.description.component.DescriptionLastVersionExistsComponent_ry;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.result.ResultBase;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  Description Activity that contains the special feature component
 */
@NBSInstrumented
public class SpecialFeatureDescriptionActivity extends RemoteBaseDescriptionActivity 
{
	/**
	 * Trace unit field for the NBS instrumentation, which the shown methods never read or write.
	 */
	public NBSTraceUnit _nbs_trace;

	/**
	 * Container from the layout that holds the special feature component. It is set in initView
	 * and shown or hidden by onEventMainThread.
	 */
	public LinearLayout componentBox;

	@Override
	public boolean checkNeedToSave()
	{
		// Any component reporting input means the draft is worth saving. The || chain stops at the
		// first true, so later checkInput calls are skipped in that case.
		boolean needToField = descriptionCommonComponentRy.checkInput()
				||  descriptionSpecialFeatureComponent.checkInput()
				||  descriptionLastVersionExistsComponentRy.checkInput()
				||  descriptionDetailEditComponentRy.checkInput()
				|| descriptionAttachmentComponentRy.checkInput();
		return needToField;
	}

	@Override
	public boolean checkSendAvailable() 
	{
		// Sending needs all five components to agree. && stops at the first false, so the order
		// decides which checks actually run.
		return descriptionCommonComponentRy.checkSendAvailable()
				&&  descriptionDetailEditComponentRy.checkSendAvailable()
				&&  descriptionSpecialFeatureComponent.checkSendAvailable()
				&&  descriptionLastVersionExistsComponentRy.checkSendAvailable()
				&&  descriptionAttachmentComponentRy.checkSendAvailable();
	}

	public void createTBDTSDescriptionJson(String aTbdtsPath) 
	{
		 // Writes the JSON description from the common component's activity name and occurrence
		 // time, the issue type title, the detail text, and the special feature's fault-tree codes
		 // and variable parameters.
		 AresAGUtils.createJsonFile(aTbdtsPath,
				descriptionCommonComponentRy.getActivityName(), 
				issueType.getTitle(), 
				descriptionCommonComponentRy.getOccurrenceTimeTextFormat(),
				descriptionDetailEditComponentRy.getDetailString(), 
				descriptionSpecialFeatureComponent.getFaultTreeCodeList(), 
				descriptionSpecialFeatureComponent.getVariablesParameterMap());
	}

	@Override
	public TbdtsCreationUnit createTbdtsUnit()
	{
		TbdtsCreationUnit unit;
L.d("BETACLUB_SDK_ALL", "[SpecialFeatureDescriptionActivity.createTbdtsUnit]debug1...");
		// The base class builds the unit first, and this override then adds the fault code list
		// and question results taken from the special feature component.
		unit = super.createTbdtsUnit();
L.d("BETACLUB_SDK_ALL", "[SpecialFeatureDescriptionActivity.createTbdtsUnit]debug2...");
		unit.setFaultIdList(getFaultCodeList());
L.d("BETACLUB_SDK_ALL", "[SpecialFeatureDescriptionActivity.createTbdtsUnit]debug3...");
		unit.setQuesResult(getQueResult());
L.d("BETACLUB_SDK_ALL", "[SpecialFeatureDescriptionActivity.createTbdtsUnit]debug4...");
        String detailDescEnStart  = getString(R.string.description_detail_in_file) + "DetailDesc_";
L.d("BETACLUB_SDK_ALL", "[SpecialFeatureDescriptionActivity.createTbdtsUnit]debug5...");
        String description = unit.getDescription();
L.d("BETACLUB_SDK_ALL", "[SpecialFeatureDescriptionActivity.createTbdtsUnit]debug6...");
        if(description.contains(detailDescEnStart)){
            unit.setDescription(description);
        }
L.d("BETACLUB_SDK_ALL", "[SpecialFeatureDescriptionActivity.createTbdtsUnit]debug7...");
		return unit;
	}

	@Override
	public void getData(Intent aIntent)
	{
		super.getData(aIntent);
		// Runs after super.getData, so the special feature component receives bugTypeId as it
		// stands once the base class has handled the intent; the version row is then hidden.
		descriptionSpecialFeatureComponent.setBugTypeId(bugTypeId);
		descriptionCommonComponentRy.hideVersionLayout();
		// Without feedback parameters, neither the version nor the device fields are filled.
		if(feedbackParam != null){
			descriptionCommonComponentRy.setVersion(feedbackParam.getProductVersion());
        }
		if(feedbackParam != null) {
			// Copies the device id, product version and product name from the parameters onto the
			// inherited device, then hands that device to the common component.
			device.setDeviceId(feedbackParam.getDeviceId());
			device.setVersionName(feedbackParam.getProductVersion());
            device.setProductName(feedbackParam.getProductName());
            descriptionCommonComponentRy.setDevice(device);
			device.getDeviceHelper().setProdType(1);
        }
	}

	@Override
	public String getDescription()
	{
        L.d("BETACLUB_SDK_ALL", "[BaseDescriptionActivity.createTbdtsUnit]debug1...");
		// Concatenates the special feature text, the last-version text and the detail text in that
		// order, with no separator added here.
		return descriptionSpecialFeatureComponent.getSpecialFeatureDescription()
				+ descriptionLastVersionExistsComponentRy.getLastVersionExistsString()
				+ descriptionDetailEditComponentRy.getDetailString()
				;
	}

	@Override
	public String getDeviceId_2(){
		// Reads the id back from the device held by the common component, which getData fills from
		// the feedback parameters.
		return descriptionCommonComponentRy.getDevice().getDeviceId();
	}

	@Override
	public String getDraftString()
	{
		// Draft text comes only from the special feature component.
		return descriptionSpecialFeatureComponent.getDraftString();
	}

	public List<String> getFaultCodeList()
	{
		return descriptionSpecialFeatureComponent.getFaultCodeList();
	}

	public List<ResultBase> getQueResult()
	{
		return descriptionSpecialFeatureComponent.getResultList();
	}

	@Override
	public String getVersionNo(){
		return descriptionCommonComponentRy.getVersionName();
	}

	@Override
	public void initLayout()
	{
		// The layout must contain the description_special_feature_component container that
		// initView looks up.
		setContentView(R.layout.activity_description_common_include_special_feature_ry);
	}

	@Override
	@SuppressLint("NewApi")
	public void initView()
	{
		// super.initView runs before the lookup. The special feature component is created only
		// here, so the methods that use it without a null check depend on this method having run.
		super.initView();

		//just get the special feature layout
        componentBox = (LinearLayout) findViewById(R.id.description_special_feature_component);

        //then add the component layout
        descriptionSpecialFeatureComponent = new DescriptionSpecialFeatureComponent(this);
        componentBox.addView(descriptionSpecialFeatureComponent);
	}

	@Override
	public void loadCommonComponentForSaveContent(DBItemSet aDbItemSet)
	{
		super.loadCommonComponentForSaveContent(aDbItemSet);
		// Re-sends bugTypeId after the base load, so the component receives the value as it stands
		// once that load has run.
		descriptionSpecialFeatureComponent.setBugTypeId(bugTypeId);
	}

	@Override
	public void loadCommonDescription(Cursor cursor) 
	{
		super.loadCommonDescription(cursor);
		// Same ordering as the saved-content load: base load first, then bugTypeId goes to the
		// special feature component.
		descriptionSpecialFeatureComponent.setBugTypeId(bugTypeId);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void loadComponentDescription(String descriptionDetail, String descriptionScenario) 
	{
L.d("BETACLUB_SDK_ALL", "[SpecialFeatureDescriptionActivity.loadComponentDescription]");
		// The null checks cover calls after onDestroy has cleared the component. The scenario
		// string goes to the special feature component, while the last-version and detail
		// components both parse the same detail string.
		if (descriptionSpecialFeatureComponent != null) 
		{
			descriptionSpecialFeatureComponent.parseString(descriptionScenario);
		}
		if (descriptionLastVersionExistsComponentRy != null) 
		{
			descriptionLastVersionExistsComponentRy.parseString(descriptionDetail);
		}
		if (descriptionDetailEditComponentRy != null) 
		{
			descriptionDetailEditComponentRy.parseString(descriptionDetail);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Base teardown runs first, then the component is destroyed and its reference cleared so
		// it is not used or destroyed twice.
		if (descriptionSpecialFeatureComponent != null) 
		{
			descriptionSpecialFeatureComponent.onDestroy();
			descriptionSpecialFeatureComponent = null;
		}
	}

	@Override
	@Subscribe
	public void onEvent(RevertLogHint event) 
	{
		// Any non-null RevertLogHint hides the log progress bar.
		if (event != null) 
		{
			setLogProgressBarVisibility(View.GONE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NotifyUiEvent notifyUiEvent){
	    // Runs on the main thread because it changes view visibility. Other eventType values are
	    // ignored, and componentBox must already be set by initView.
	    switch(notifyUiEvent.eventType){
            case NotifyUiEvent.HIDE_COMPONENT:
                componentBox.setVisibility(View.GONE);
                break;
            case NotifyUiEvent.SHOW_COMPONENT:
                componentBox.setVisibility(View.VISIBLE);
                break;
        }
    }

	@Override
	public void startCollectLogsAfterIssueSubmit(String issueId,
			String tempDirStr) {
		// Base log collection runs first, then the JSON description is written with the issue id
		// passed as the path argument.
		super.startCollectLogsAfterIssueSubmit(issueId, tempDirStr);
		createTBDTSDescriptionJson(issueId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Tracing starts before super.onCreate so the base creation work falls inside the traced
		// span, which activityCreateEndIns then closes.
		NBSTraceEngine.startTracing(SpecialFeatureDescriptionActivity.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart()
	{
		// Restart, resume and start follow the same begin/end pattern around the base call, while
		// stop only reports to the state monitor before its base call.
		NBSAppInstrumentation.activityRestartBeginIns(SpecialFeatureDescriptionActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume()
	{
		NBSAppInstrumentation.activityResumeBeginIns(SpecialFeatureDescriptionActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart()
	{
		NBSApplicationStateMonitor.getInstance().activityStarted(SpecialFeatureDescriptionActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop()
	{
		NBSApplicationStateMonitor.getInstance().activityStopped(SpecialFeatureDescriptionActivity.class.getName());
		super.onStop();
	}

}

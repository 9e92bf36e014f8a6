/*
 * A question widget that lets the user pick an installed application and records the pick as the
 * answer. Clicking the choose button starts LoadApplicationsTask, which reads installed packages
 * on a background thread into packList, and posts a 60-second timeout message to mHandler. When
 * the task finishes it clears pending messages and posts a success or failure code; the handler
 * then sorts the list and opens a searchable dialog. The dialog's item callback writes the "name
 * version" text into the view, the answer fields and the first option item, then notifies
 * onChoiceChangeListener. hasDestroyed is shared with the dialog and the timeout path so nothing
 * is shown after onDestroy.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.description.application.ApkTypeUtils;
import com.hihonor.crowdtestsdk.feedback.description.application.ApplicationBase;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckInput;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckSend;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetsFunction;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.OptionItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContent;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContentItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;
import com.hihonor.crowdtestsdk.widgets.AppChoiceDialogWithSearch;
import com.huawei.androidcommon.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
public class AppSelectWidgets extends BaseWidgets implements View.OnClickListener, IWidgetsFunction, IWidgetCheckSend,
        IWidgetCheckInput {
    /**
     * Delay in milliseconds before loading counts as timed out. sendDelayedTimeoutMsg posts the
     * same literal, 60000.
     */
    public static final int GET_APPLICATION_INFO_TIME_OUT = 60000;

    /**
     * The what codes handled by mHandler are 21 for timeout, 22 for loaded and 23 for failed. The
     * senders use these literal numbers, which match the constants.
     */
    public static final int MSG_GET_APPLICATION_INFO_TIME_OUT = 21;

    public static final int MSG_GET_APPLICATION_INFO_SUCCESS = 22;

    public static final int MSG_GET_APPLICATION_INFO_FAIL = 23;

    public Button btnChoose;

    public Context mContext;

    public ProgressBar progressBar;

    public TextView tvApplicationInfo;

    public TextView tvApplicationTitle;

    public String appTitleStr;

    public String appVersionStr;

    /**
     * Set once, by onDestroy. The same AtomicBoolean object is handed to the dialog's show, so the
     * dialog can read the later change.
     */
    public AtomicBoolean hasDestroyed = new AtomicBoolean(false);

    public LoadApplicationsTask loadApplicationsTask;

    /**
     * Written by LoadApplicationsTask on its background thread. Read on the handler's thread when
     * sorting and in getApkTypeByAppName. It is never cleared, so a later load can still see the
     * previous result.
     */
    public List<ApplicationBase> packList;

    public OnChoiceChangeListener onChoiceChangeListener;

    /**
     * The first item is overwritten with the chosen app's text. When parseQuesContent built a
     * default list, this same list also sits inside the question content.
     */
    public List<OptionItem> optionItems;

    /**
     * Empty until getApkTypeByAppName matches the chosen app by name and stores that app's package
     * name here.
     */
    public String packageName = "";

    public AppChoiceDialogWithSearch dialogWithSearch;

    private void chooseApplication() {
        L.d("BETACLUB_SDK_ALL", "[AppChoiceWidgets.getInstalledApplications]step1 start AsyncTask");
        // A new task is made on each click because an AsyncTask instance can be executed only
        // once.
        loadApplicationsTask = new LoadApplicationsTask();
        loadApplicationsTask.execute(new Void[0]);
        // The timeout is posted after execute. onPostExecute removes it again, so it fires only if
        // loading takes the full 60000 ms.
        sendDelayedTimeoutMsg();
    }

    private void chooseApplicationEnd(List<ApplicationBase> packList) {
        // A null or empty list opens no dialog. For example, a timeout before the task stored any
        // result leaves nothing to show.
        if (packList == null || packList.isEmpty()) {
            return;
        }
        L.d("BETACLUB_SDK_ALL", "[AppChoiceWidgets.getInstalledApplications]step3 sort apps");
        // A Collator for Locale.CHINA orders names by Chinese collation rules rather than by raw
        // char values.
        final Comparator CHINA_COMPARE = Collator.getInstance(Locale.CHINA);
        Collections.sort(packList, new Comparator<ApplicationBase>() {

            @Override
            public int compare(ApplicationBase applicationBase, ApplicationBase applicationBase2) {
                return CHINA_COMPARE.compare(applicationBase.getAppName(), applicationBase2.getAppName());
            }
        });
        dialogWithSearch = new AppChoiceDialogWithSearch(mContext, packList);
        dialogWithSearch.setOnClickItemListener(new AppChoiceDialogWithSearch.OnClickItemListener() {

            @Override
            public void onClickItem(int id, String appTitle, String appVersion, Boolean isAppUninstalled) {
                appTitleStr = appTitle;
                appVersionStr = appVersion;
                String textStr = appTitle + " " + appVersion;
                tvApplicationInfo.setText(textStr);
                checkOptionString = textStr;
                answer = textStr;
                OptionItem item;
                if (optionItems != null && !optionItems.isEmpty()) {
                    item = optionItems.get(0);
                } else {
                    // With no option items, a fresh item is marked instead, and no field of this
                    // widget holds it.
                    item = new OptionItem("1", "", null);
                }
                item.setIsSelected(true);
                item.setNameCh(textStr);
                // Uninstalled apps are reported with the type "UNINSTALLED" and an empty package
                // name. Installed ones get a type looked up by name.
                if (isAppUninstalled && onChoiceChangeListener != null) {
                    onChoiceChangeListener.onAddAlterableOption("UNINSTALLED", "");
                } else if (onChoiceChangeListener != null) {
                    // Java evaluates arguments left to right, so getApkTypeByAppName runs, and
                    // updates packageName, before packageName is read as the second argument.
                    onChoiceChangeListener.onAddAlterableOption(getApkTypeByAppName(appTitle), packageName);
                }
            }
        });
        dialogWithSearch.show(hasDestroyed);
    }

    private void removeAllHandlerMsg() {
        // A null token removes every pending message and callback, including the timeout; the
        // button then comes back.
        mHandler.removeCallbacksAndMessages(null);
        showProgressBar(false);
    }

    private void sendDelayedTimeoutMsg() {
        mHandler.sendEmptyMessageDelayed(21, 60000L);
    }

    private void showProgressBar(boolean show) {
        // Hiding the button while loading keeps it from being clicked to start a second task.
        if (show) {
            btnChoose.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            btnChoose.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void stopForTimeout() {
        // Only an unfinished task is cancelled. cancel(true) may interrupt doInBackground, and a
        // cancelled AsyncTask calls onCancelled instead of onPostExecute.
        if (loadApplicationsTask != null && loadApplicationsTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadApplicationsTask.cancel(true);
            removeAllHandlerMsg();
        }
    }

    public void addAlterbleOption(String str, String oneOption) {
        if (onChoiceChangeListener != null) {
            onChoiceChangeListener.onAddAlterableOption(str, oneOption);
        }
    }

    @Override
    public boolean checkInput() {
        // Counts as answered once the shown text is non-empty, whether that text came from a
        // dialog choice or from parseString.
        return !TextUtils.isEmpty(tvApplicationInfo.getText().toString());
    }

    @Override
    public boolean checkSendAvailable() {
        return !TextUtils.isEmpty(tvApplicationInfo.getText().toString());
    }

    @Override
    public void clearPreviousOptions() {
        // super clears the question first. Resetting the text afterwards makes checkInput and
        // checkSendAvailable return false.
        super.clearPreviousOptions();
        answer = "";
        checkOptionString = "";
        tvApplicationInfo.setText("");
    }

    public void fillQuestion(QuestionBase quesBase) {
        this.quesBase = quesBase;
        // isRequired must be set before setTitle, which reads it to decide whether to add the
        // asterisk.
        isRequired = quesBase.isRequired();
        setTitle(quesBase.getQuesTitle());
        parseQuesContent(quesBase.getQuesContent());
    }

    public String getApkTypeByAppName(String appName) {
        // Returned unchanged when no loaded app has exactly this name. Only the first match
        // counts, so two apps with the same label resolve to the earlier one in the sorted list.
        String packageType = "103_999";
        for (ApplicationBase temp : packList) {
            if (appName.equals(temp.getAppName())) {
                L.d("BETACLUB_SDK_ALL", "[AppChoiceWidgets.getApkTypeByAppName]the selected packageName is:" + temp.getPackageName());
                packageName = temp.getPackageName();
                packageType = ApkTypeUtils.getApkType(mContext).getPackageType(packageName);
                break;
            }
        }
        return packageType;
    }

    public String getAppTitle() {
        return appTitleStr;
    }

    public String getAppVersion() {
        return appVersionStr;
    }

    public String getApplicationInfo() {
        if (tvApplicationInfo != null) {
            return tvApplicationInfo.getText().toString();
        }
        return "";
    }

    @Override
    public String getString() {
        // Example: a title of "App", with "Maps" and "2.1" chosen, gives "\nApp:Maps&&2.1\n".
        // Before any choice both parts are null and are concatenated as the text null.
        return '\n' + tvApplicationTitle.getText().toString() + ":" + (getAppTitle() + "&&" + getAppVersion()) + '\n';
    }

    @Override
    public String getTitle() {
        return quesBase.getQuesTitle();
    }

    @Override
    public boolean isAnswerred() {
        return !StringUtils.b(checkOptionString);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the choose button starts loading; other views routed here are ignored.
        if (view.getId() == R.id.description_application_widget_choose) {
            chooseApplication();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        // Only an unfinished task is cancelled and dropped. The dialog is closed next, and the
        // flag is set last.
        if (loadApplicationsTask != null && loadApplicationsTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadApplicationsTask.cancel(true);
            loadApplicationsTask = null;
        }
        if (dialogWithSearch != null) {
            dialogWithSearch.close();
        }
        hasDestroyed.set(true);
    }

    public void parseQuesContent(QuesContent quesContent) {
        if (quesContent == null) {
            Log.w("BETACLUB_SDK_ALL", "[ChoiceWidgets.addOption]quesContent null!");
        } else {
            List<QuesContentItem> quesContentLists = quesContent.getContentItemList();
            // With no content items, one item holding a single default option is built.
            if (quesContentLists == null) {
                quesContentLists = new ArrayList();
                QuesContentItem item2 = new QuesContentItem();
                optionItems = new ArrayList();
                OptionItem item = new OptionItem("1", "", null);
                optionItems.add(item);
                item2.setOptionItems(optionItems);
                quesContentLists.add(item2);
                // Writing the list back makes optionItems the very list stored in quesContent, so
                // the selection made in onClickItem shows up in the question content.
                quesContent.setContentItemList(quesContentLists);
            } else {
                // Only the first content item is used. Any other count is logged, and the options
                // are still taken from index 0.
                if (quesContentLists.size() != 1) {
                    Log.w("BETACLUB_SDK_ALL", "[ChoiceWidgets.addOption]list size wrong!");
                }
                optionItems = quesContentLists.get(0).getOptionItems();
            }
        }
    }

    @Override
    public void parseString(String str) {
        // Null or empty input leaves the current text alone. Otherwise only the text and
        // checkOptionString are restored; answer and the app title and version keep their values.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        tvApplicationInfo.setText(str);
        checkOptionString = str;
    }

    public void setOnChoiceChangeListener(OnChoiceChangeListener onChoiceChangeListener) {
        this.onChoiceChangeListener = onChoiceChangeListener;
    }

    public void setOnClickListener(Handler handler) {
    }

    public void setTitle(String str) {
        // When StringUtils.b returns true for the title, the question becomes optional and the
        // title row is hidden.
        if (StringUtils.b(str)) {
            isRequired = false;
            tvApplicationTitle.setVisibility(GONE);
            return;
        }
        if (isRequired) {
            // Example: a required "App" becomes "App<font color=red>*</font>", which Html.fromHtml
            // renders as App followed by a red asterisk.
            str = str + "<font color=red>*</font>";
        }
        tvApplicationTitle.setText(Html.fromHtml(str));
    }

    public interface OnChoiceChangeListener {
        void onAddAlterableOption(String str, String str2);
    }

    /**
     * An inner class, so its callbacks reach packList, mHandler and the progress views of the
     * owning widget.
     */
    public class LoadApplicationsTask extends AsyncTask<Void, Void, Boolean> {

        private LoadApplicationsTask() {
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground.
            showProgressBar(true);
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // getInstalledApplications returns a list, empty when the context is null, so this
            // stores a non-null value whenever the call completes.
            packList = getInstalledApplications(mContext);
            if (packList != null) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Clearing first removes the pending timeout. Sending only after the clear keeps the
            // new message from being removed along with it.
            removeAllHandlerMsg();
            if (result) {
                mHandler.sendEmptyMessage(22);
            } else {
                mHandler.sendEmptyMessage(23);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * A Handler built without a Looper argument uses the Looper of the thread creating the widget,
     * so handleMessage runs on that thread.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 21:
                    // Stops the task if it is still running, then shows whatever packList holds.
                    // That may be a list left by an earlier load, or null.
                    stopForTimeout();
                    chooseApplicationEnd(packList);
                    // No toast once the widget has been destroyed.
                    if (!hasDestroyed.get()) {
                        Toast.makeText(mContext, R.string.description_application_get_application_info_time_out, Toast.LENGTH_LONG).show();
                    }
                    L.d("BETACLUB_SDK_ALL", "[AppChoiceWidgets.handleMessage]get application info time out");
                    break;
                case 22:
                    chooseApplicationEnd(packList);
                    break;
                case 23:
                    Toast.makeText(mContext, R.string.description_application_get_application_info_fail, Toast.LENGTH_LONG).show();
                    L.d("BETACLUB_SDK_ALL", "[AppChoiceWidgets.handleMessage]get application info fail");
                    break;
            }
        }
    };

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views as children. initView must
        // run after this so findViewById can find them.
        layoutInflater.inflate(R.layout.layout_description_application_choice_widget_ry, this);
        initView();
    }

    private void initView() {
        tvApplicationTitle = (TextView) findViewById(R.id.description_application_widget_title);
        tvApplicationInfo = (TextView) findViewById(R.id.description_application_widget_text);
        progressBar = (ProgressBar) findViewById(R.id.description_application_widget_progressbar);
        btnChoose = (Button) findViewById(R.id.description_application_widget_choose);
        btnChoose.setOnClickListener(this);
        showProgressBar(false);
    }

    /**
     * Static, and takes the context as an argument. Packages are read with flags 0.
     */
    public static List<ApplicationBase> getInstalledApplications(Context context) {
        L.d("BETACLUB_SDK_ALL", "[AppChoiceWidgets.getInstalledApplications]step2 getInstalledPackages and convert to bean");
        List<ApplicationBase> appList = new ArrayList<>();
        if (context == null) {
            return appList;
        }
        PackageManager packageManager = context.getPackageManager();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            // Each package is wrapped separately, so one package that fails to load is logged and
            // skipped while the rest are still listed.
            try {
                ApplicationBase applicationBase = new ApplicationBase();
                applicationBase.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                applicationBase.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
                applicationBase.setPackageName(packageInfo.packageName);
                applicationBase.setVersion(packageInfo.versionName);
                appList.add(applicationBase);
            } catch (Exception e) {
                L.d("BETACLUB_SDK_ALL", "[AppSelectWidgets.getInstalledApplications]packageName:" + packageInfo.packageName);
            }
        }
        return appList;
    }

    public AppSelectWidgets(Context context) {
        super(context);
        // This is AppSelectWidgets' own mContext field, which hides the BaseWidgets field of the
        // same name; the super constructor set that other field.
        mContext = context;
        init();
    }

    public AppSelectWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AppSelectWidgets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }
}

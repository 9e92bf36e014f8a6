/*
 * Lists locally stored feedback records from the feedback history content provider, as either a
 * sent box or a drafts box chosen by the "isSentBox" intent extra. initData registers a refresh
 * receiver, builds the views for the chosen box and starts loader 1. The loader callback filters
 * and orders the rows into localIssueList and hands that list to a box-specific adapter. Item
 * actions from the adapters (pause, resume, resend, delete, open) act on the provider row
 * addressed by the item's id and, for sending, on the log file at its path. In the sent box, a
 * handler refreshes upload and download speed labels every second, and a summary line counts
 * sending, failed and successful records.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.util.CommonConstants;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.LocalIssueItem;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.feedback.common.IssueType;
import com.hihonor.crowdtestsdk.feedback.common.IssueTypeParser;
import com.hihonor.crowdtestsdk.history.HistoryStatus;
import com.hihonor.crowdtestsdk.history.adapter.LocalDraftIssueListAdapter;
import com.hihonor.crowdtestsdk.history.adapter.LocalSentIssueListAdapter;
import com.hihonor.crowdtestsdk.home.BaseViewTitleActivity;
import com.hihonor.crowdtestsdk.net.NetSpeed;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.huawei.androidcommon.utils.IOUtils;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class LocalIssueListActivity extends BaseViewTitleActivity {
    public NBSTraceUnit _nbs_trace;

    public TextView feedbackUploadNetspeedView;

    public TextView feedbackDownloadNetspeedView;

    public TextView logsendStatisticsView;

    public ViewGroup feedbackNetspeedViewLayout;

    public ViewGroup feedbackInfoViewLayout;

    public NetSpeed netSpeed;

    public BaseAdapter issueListViewAdapter;

    public TextView titleBar_title;

    public ImageView titleBar_image;

    public ListView issueListView;

    public LinearLayout emptyView;

    public ViewGroup leftLineViewGroup;

    /**
     * Chooses between sent box and drafts box. It defaults to true and is overwritten by
     * isSentBox() from the intent extra before the loader starts; the loader callback, the adapter
     * choice and the statistics line all read it.
     */
    public boolean isSentBoxFlag = true;

    /**
     * Scratch list holding the dates of the rows kept by the box filter. It is sorted newest first
     * and used only to order tempLocalIssueList into localIssueList.
     */
    public List<Long> dateList = new ArrayList<>();

    /**
     * Holds the filtered rows in cursor order until the date-ordering pass copies them into
     * localIssueList.
     */
    public List<LocalIssueItem> tempLocalIssueList = new ArrayList<>();

    /**
     * The list every adapter is built over and every item callback indexes by adapter position. It
     * is cleared and refilled in place and never reassigned, so an existing adapter only needs
     * notifyDataSetChanged to show new rows.
     */
    public List<LocalIssueItem> localIssueList = new ArrayList<>();

    /**
     * Runs the once-a-second net speed refresh and the delayed resume-send task on the thread that
     * created the activity.
     */
    public Handler mHandler = new Handler();

    public LoaderManager.LoaderCallbacks<Cursor> loader = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Only loader id 1 is served, the same id used by startWork and by the refresh
            // receiver. The query takes every column of every row, newest date first.
            if (1 == id) {
                return new CursorLoader(LocalIssueListActivity.this, FeedbackHistoryConstants.getContentUriLog(), null,
                    null, null, "date DESC");
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            if (cursor == null) {
                return;
            }
            // All three lists are cleared before refilling, so a reload after a refresh broadcast
            // replaces the rows instead of appending duplicates after the old ones.
            dateList.clear();
            localIssueList.clear();
            tempLocalIssueList.clear();
            // Columns are read by fixed position, so this loop depends on the column order of the
            // provider's default projection. A column inserted anywhere before index 26 would
            // shift these reads onto the wrong fields.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocalIssueItem item = new LocalIssueItem();
                item.id = cursor.getInt(0);
                item.state = cursor.getString(4);
                item.date = cursor.getLong(3);
                item.type = cursor.getInt(1);
                item.path = cursor.getString(7);
                item.description = cursor.getString(2);
                // A value of 0 in column 9 marks a draft; any other value counts as a sent record.
                item.isDraft = (cursor.getInt(9) == 0);
                item.tbdtsNo = cursor.getString(13);
                item.createType = cursor.getInt(14);
                item.sendType = cursor.getInt(15);
                item.sendingStatus = cursor.getString(16);
                item.historyStatus = cursor.getString(24);
                item.typeName = cursor.getString(26);
                // Keeps non-drafts in the sent box and drafts in the drafts box. Rows of the other
                // kind are dropped here and never reach the adapter.
                if (isSentBoxFlag && !item.isDraft || !isSentBoxFlag && item.isDraft) {
                    dateList.add(item.date);
                    tempLocalIssueList.add(item);
                }
                cursor.moveToNext();
            }
            L.d("BETACLUB_SDK_ALL",
                "[FeedbackUtils.loadRecord]tempLocalIssueList.size()" + tempLocalIssueList.size());
            // Orders the kept items by date. Kept dates 100, 300, 200 sort to 300, 200, 100, and
            // the nested scan then appends the items whose date matches each sorted date in turn,
            // so localIssueList ends up newest first. The cost grows with the product of the two
            // list sizes.
            Collections.sort(dateList, Collections.reverseOrder());
            for (int i = 0; i < dateList.size(); i++) {
                for (int j = 0; j < tempLocalIssueList.size(); j++) {
                    LocalIssueItem item = tempLocalIssueList.get(j);
                    if (dateList.get(i) == item.date) {
                        // Repeats the box filter, although every item in tempLocalIssueList has
                        // already passed it above.
                        if (isSentBoxFlag && !item.isDraft || !isSentBoxFlag && item.isDraft) {
                            localIssueList.add(item);
                        }
                    }
                }
            }
            updateLocalIssueList();
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    /**
     * Actions for the sent-box adapter. Each receives an adapter position that indexes
     * localIssueList, so the list must not change between the tap and the call.
     */
    public LocalSentIssueListAdapter.OnHistoryItemOperatorListener onHistoryItemOperatorListener
        = new LocalSentIssueListAdapter.OnHistoryItemOperatorListener() {
        @Override
        public void resumeItem(int position) {
            // Looks up the record and tells the external service to resume uploading its file
            // (status false). It then marks the row "sending" with reserve3 "2".
            Uri noteUri =
                ContentUris.withAppendedId(FeedbackHistoryConstants.getContentUriLog(), localIssueList.get(position).id);
            Cursor mCursor = getContentResolver().query(noteUri, null, null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                String path = mCursor.getString(7);
                setUploadDbStatus(path, false);
                ContentValues values = new ContentValues();
                values.put("send_status", "sending");
                values.put("reserve3", "2");
                getContentResolver().update(noteUri, values, null, null);
            }
            IOUtils.a(mCursor);
            // The resume-send task is posted after 3 seconds whether or not the record was found.
            mHandler.postDelayed(new ResumeSendRunnable(), 3000);
        }

        @Override
        public void pauseItem(int position) {
            Uri noteUri =
                ContentUris.withAppendedId(FeedbackHistoryConstants.getContentUriLog(), localIssueList.get(position).id);
            Cursor mCursor = getContentResolver().query(noteUri, null, null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                String path = mCursor.getString(7);
                // Mirrors resumeItem: the service gets status true, and the row is marked "paused"
                // with reserve3 "5". Nothing is scheduled afterwards.
                setUploadDbStatus(path, true);
                ContentValues values = new ContentValues();
                values.put("send_status", "paused");
                values.put("reserve3", "5");
                getContentResolver().update(noteUri, values, null, null);
            }
            IOUtils.a(mCursor);
        }

        @Override
        public void deleteItem(int position) {
            // A record whose state equals the localized "sending" text, ignoring case, may only be
            // deleted once its log file no longer exists. While the file exists, the user only
            // sees a toast with that status text. Any other state goes straight to the
            // confirmation dialog.
            String state = localIssueList.get(position).state;
            if (getString(R.string.feedback_status_sending).equalsIgnoreCase(state)) {
                Uri noteUri = null;
                String path = localIssueList.get(position).path;
                File file = new File(path);
                if (!file.exists()) {
                    noteUri = ContentUris.withAppendedId(FeedbackHistoryConstants.getContentUriLog(),
                        localIssueList.get(position).id);
                    deleteNoteWithConfirmation(noteUri);
                } else {
                    Toast.makeText(LocalIssueListActivity.this, R.string.feedback_status_sending, Toast.LENGTH_LONG)
                        .show();
                }
            } else {
                Uri noteUri = ContentUris.withAppendedId(FeedbackHistoryConstants.getContentUriLog(),
                    localIssueList.get(position).id);
                deleteNoteWithConfirmation(noteUri);
            }
        }

        @Override
        public void resendItem(int position) {
            Uri noteUri =
                ContentUris.withAppendedId(FeedbackHistoryConstants.getContentUriLog(), localIssueList.get(position).id);
            // Resending goes through the network check and dialog in resendIssueItem(Uri) rather
            // than sending at once.
            resendIssueItem(noteUri);
        }
    };

    /**
     * A long press opens the item's log file with an ACTION_VIEW intent typed as a zip archive.
     * Any exception, such as no activity being able to handle that type, shows a toast instead of
     * propagating.
     */
    public AdapterView.OnItemLongClickListener onSendedItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                String path = localIssueList.get(position).path;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri mUri = Uri.fromFile(new File(path));
                intent.setDataAndType(mUri, "application/x-zip-compressed");
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(LocalIssueListActivity.this, R.string.open_file_exception, Toast.LENGTH_LONG).show();
            }
            return false;
        }
    };

    /**
     * Drafts-box actions: delete a record after confirmation, or reopen it in the editor activity
     * for its issue type.
     */
    public LocalDraftIssueListAdapter.OnDraftItemOperatorListener
        onDraftItemOperatorListener = new LocalDraftIssueListAdapter.OnDraftItemOperatorListener() {
        @Override
        public void deleteItem(int position) {
            Uri noteUri =
                ContentUris.withAppendedId(FeedbackHistoryConstants.getContentUriLog(), localIssueList.get(position).id);
            deleteNoteWithConfirmation(noteUri);
        }

        @Override
        public void openItem(int position) {
            Uri noteUri =
                ContentUris.withAppendedId(FeedbackHistoryConstants.getContentUriLog(), localIssueList.get(position).id);
            openFeedbackRecord(noteUri);
        }
    };

    /**
     * Despite its name, reacts only to the refresh-history action. It restarts loader 1, so
     * onLoadFinished rebuilds all lists from a fresh query.
     */
    public BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.huawei.betaclub.ACTION_REFRESH_HISTORY".equals(intent.getAction())) {
                LoaderManager manager = getSupportLoaderManager();
                if (manager != null) {
                    manager.restartLoader(1, null, loader);
                }
            }
        }

    };

    @Override
    public void setLayoutView() {
        // The no-title window feature has to be requested before setContentView, or the framework
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_local_issue_ry);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.betaclub.ACTION_REFRESH_HISTORY");
        // Registered with a permission, so only senders holding
        // Constants.BETACLUB_DOMESTIC_PERMISSION can trigger a reload. It is unregistered in
        // onDestroy.
        registerReceiver(localeChangeReceiver, intentFilter, Constants.BETACLUB_DOMESTIC_PERMISSION,
            null);
        // isSentBox() also sets isSentBoxFlag. This must happen before startWork, so that the
        // first load filters for the right box. Only the sent box gets the net speed views.
        if (isSentBox()) {
            initView(R.string.text_feedback_send_box);
            initNetSpeedView();
        } else {
            initView(R.string.text_feedback_draft_box);
        }
        startWork();
    }

    /**
     * Binds the views shared by both boxes. Only the title text differs; the title bar icon is the
     * same in both.
     */
    private void initView(int titleResId) {
        issueListView = findViewById(R.id.history_local_issue_listview);
        titleBar_title = findViewById(R.id.title_bar_text);
        titleBar_image = findViewById(R.id.title_bar_image);
        titleBar_title.setText(titleResId);
        titleBar_image.setImageResource(R.drawable.titlebar_history_sendbox);
        emptyView = findViewById(R.id.sendbox_empty_layout);
        leftLineViewGroup = findViewById(R.id.notification_left_line_ll);
    }

    /**
     * Reads the box choice from the "isSentBox" extra, defaulting to true when the extra is absent
     * or reading it throws.
     */
    private boolean isSentBox() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        try {
            isSentBoxFlag = intent.getBooleanExtra("isSentBox", true);
        } catch (Exception ex) {
            L.i("BETACLUB_SDK_ALL", "[LocalIssueListActivity.isSentBox]exception:" + ex);
            isSentBoxFlag = true;
        }
        return isSentBoxFlag;
    }

    private void startWork() {
        // initLoader reuses an existing loader 1 and redelivers its result if one exists;
        // otherwise it creates the loader through onCreateLoader.
        getSupportLoaderManager().initLoader(1, null, loader);
    }

    /**
     * Runs in the sent box only. It shows the speed and statistics areas, starts measuring traffic
     * for this app's uid and schedules the first label refresh one second later. These fields stay
     * null in the drafts box, which is why other methods null-check them.
     */
    private void initNetSpeedView() {
        feedbackUploadNetspeedView = findViewById(R.id.history_feedback_net_speed_upload_textView);
        feedbackDownloadNetspeedView = findViewById(R.id.history_feedback_net_speed_download_textView);
        feedbackNetspeedViewLayout = findViewById(R.id.history_feedback_net_speed_textView_layout);
        feedbackInfoViewLayout = findViewById(R.id.log_send_info);
        logsendStatisticsView = findViewById(R.id.log_send_statistics);
        feedbackNetspeedViewLayout.setVisibility(View.VISIBLE);
        feedbackInfoViewLayout.setVisibility(View.VISIBLE);
        netSpeed = new NetSpeed();
        netSpeed.start(netSpeed.getUid(this));
        mHandler.postDelayed(updateNetspeedRunnable, 1000);
    }

    /**
     * The adapter is created on the first load, bound to localIssueList and given its action
     * listener; later loads only notify it. The sent box also gets the long-press handler and a
     * statistics refresh.
     */
    private void updateLocalIssueList() {
        if (isSentBoxFlag) {
            if (issueListViewAdapter == null) {
                issueListViewAdapter = new LocalSentIssueListAdapter(this, localIssueList);
                ((LocalSentIssueListAdapter) issueListViewAdapter).setOnItemOperatorListener(onHistoryItemOperatorListener);
                issueListView.setAdapter(issueListViewAdapter);
                issueListView.setOnItemLongClickListener(onSendedItemLongClickListener);
            } else {
                issueListViewAdapter.notifyDataSetChanged();
            }
            isShowEmptyView();
            updateLogSendStatistics();
        } else {
            if (issueListViewAdapter == null) {
                issueListViewAdapter = new LocalDraftIssueListAdapter(this, localIssueList);
                ((LocalDraftIssueListAdapter) issueListViewAdapter).setOnItemOperatorListener(onDraftItemOperatorListener);
                issueListView.setAdapter(issueListViewAdapter);
            } else {
                issueListViewAdapter.notifyDataSetChanged();
            }
            isShowEmptyView();
        }
    }

    private void updateLogSendStatistics() {
        // A new IssueStatistics is built on each call, so its counts start at zero instead of
        // adding up across reloads. The resulting text carries HTML colour markup, which
        // Html.fromHtml renders.
        IssueStatistics issueStatistics = new IssueStatistics();
        issueStatistics.parseIssueList(localIssueList);
        if (logsendStatisticsView != null) {
            logsendStatisticsView.setText(Html.fromHtml(issueStatistics.getStatisticsString(this)));
        }
    }

    private void isShowEmptyView() {
        // An empty list shows the empty layout and hides the left line and, in the sent box, the
        // speed and info areas. A non-empty list reverses each of these.
        if (localIssueList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            leftLineViewGroup.setVisibility(View.GONE);
            if (feedbackNetspeedViewLayout != null) {
                feedbackNetspeedViewLayout.setVisibility(View.GONE);
            }
            if (feedbackInfoViewLayout != null) {
                feedbackInfoViewLayout.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            leftLineViewGroup.setVisibility(View.VISIBLE);
            if (feedbackNetspeedViewLayout != null) {
                feedbackNetspeedViewLayout.setVisibility(View.VISIBLE);
            }
            if (feedbackInfoViewLayout != null) {
                feedbackInfoViewLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reschedules itself every second until onDestroy removes it. It is posted only from
     * initNetSpeedView, so the speed views and netSpeed it reads are already set by then.
     */
    public Runnable updateNetspeedRunnable = new Runnable() {
        @Override
        public void run() {
            feedbackUploadNetspeedView.setText(netSpeed.getUploadNetSpeedViewStr());
            feedbackDownloadNetspeedView.setText(netSpeed.getDownloadNetSpeedViewStr());
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Resolves the record's "type" column to an IssueType and opens that type's activity, limited
     * to this package, with the record URI as its data. A missing row or an unknown type falls
     * through to the "Open Failed" toast.
     */
    private void openFeedbackRecord(Uri noteUri) {
        Cursor cursor = getContentResolver().query(noteUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int typeColumn = cursor.getColumnIndex("type");
            int bugType = cursor.getInt(typeColumn);
            IssueType issueType = IssueTypeParser.getIssueTypeByBugTypeId(bugType);
            if (issueType == null) {
                IOUtils.a(cursor);
            } else {
                Intent intent = new Intent(this, issueType.getClassName());
                L.d("BETACLUB_SDK_ALL", "[IssueListAdapter.getView]quesStatus:" + issueType.getClassName());
                intent.setPackage(this.getPackageName());
                intent.setData(noteUri);
                IOUtils.a(cursor);
                startActivity(intent);
                return;
            }
        }
        Toast.makeText(this, "Open Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * A negative network state shows a network error toast. A state of 1 resends at once with
     * priority 1. Any other non-negative state asks first: cancel, send on wifi (priority 1) or
     * send now (priority 7).
     */
    private void resendIssueItem(final Uri noteUri) {
        int networkState = NetworkUtils.b(this);
        if (networkState >= 0) {
            if (networkState != 1) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(R.string.login_activity_text_login_hint).setMessage(R.string.description_fragment_msg_not_wifi_network)
                    .setCancelable(true)
                    .setPositiveButton(R.string.description_fragment_issue_button_text_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        })
                    .setNegativeButton(R.string.description_fragment_send_on_wifi,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                resendIssueItem(noteUri, 1);
                            }
                        })
                    .setNeutralButton(R.string.description_fragment_send_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            L.i("BETACLUB_SDK_ALL", "[LocalIssueListActivity.resendIssueItem]Task was resumed right now!");
                            resendIssueItem(noteUri, 7);
                        }
                    });
                b.show();
            } else {
                resendIssueItem(noteUri, 1);
            }
        } else {
            Toast.makeText(LocalIssueListActivity.this, R.string.description_fragment_netErrorFailed,
                Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the path from column 7 and the issue type from column 6, then hands an existing file
     * and its size to OtherUtils.sendLogImp. Afterwards the row's state is rewritten to a sending
     * text with the file size, and reserve3 is set to "2". A missing file shows a toast; a null
     * path does nothing.
     */
    private void resendIssueItem(Uri noteUri, int priority) {
        Cursor mCursor = getContentResolver().query(noteUri, null, null, null, null);
        if (mCursor != null && (mCursor.moveToFirst())) {
            String path = mCursor.getString(7);
            long issueType = mCursor.getLong(6);
            if (null != path) {
                File file = new File(path);
                if (file.exists()) {
                    long fileSize = file.length();
                    OtherUtils.sendLogImp(this, path, issueType, fileSize, priority,
                        Constants.getCommercialVersion());
                    updateNoteStatus(noteUri, formatSendingStatus(this, path), "2");
                } else {
                    Toast.makeText(this, R.string.log_file_lose_exception, Toast.LENGTH_LONG).show();
                }
            }
        }
        IOUtils.a(mCursor);
    }

    private void deleteNote(Uri noteUri) {
        // Reads both log paths while the row still exists, then deletes those files before
        // deleting the row. A failed file delete does not stop the row from being deleted.
        Cursor cursor = this.getContentResolver().query(noteUri, new String[] {
                "only_log_path", "log_path"
        }, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String onlyLogPath
                = cursor.getString(cursor.getColumnIndex("only_log_path"));
            String allLogPath = cursor.getString(cursor.getColumnIndex("log_path"));
            if (onlyLogPath != null) {
                File file = new File(onlyLogPath);
                if (file.exists() && !file.delete()) {
                    L.i("BETACLUB_SDK_ALL", "[LoaclIssueListActivity.deleteNote]file delete failed");
                }
            }
            if (allLogPath != null) {
                File file = new File(allLogPath);
                if (file.exists() && !file.delete()) {
                    L.i("BETACLUB_SDK_ALL", "[LoaclIssueListActivity.deleteNote]file delete failed2");
                }
            }
        }
        IOUtils.a(cursor);

        this.getContentResolver().delete(noteUri, null, null);
    }

    private void deleteNoteWithConfirmation(final Uri noteUri) {
        // The record and its files are removed only when the user taps the delete button; the
        // cancel button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIconAttribute(android.R.attr.alertDialogIcon).setTitle(R.string.description_fragment_delete)
            .setMessage(R.string.description_fragment_delete_message)
            .setNegativeButton(R.string.description_fragment_issue_button_text_cancel, null)
            .setNeutralButton(R.string.description_fragment_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteNote(noteUri);
                }
            })
            .create();
        builder.show();
    }

    /**
     * Sends the file path and a stop flag to an operation service in this package. pauseItem
     * passes true and resumeItem passes false.
     */
    private void setUploadDbStatus(String path, boolean isStop) {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setClassName(this, CommonConstants.EXTERNAL_OPER_SERVICE_CLASS);
        intent.setAction(CommonConstants.EXTERNAL_OPER_SERVICE_ACTION);
        intent.putExtra("filePath", path);
        intent.putExtra("status", isStop);
        startService(intent);
    }

    public void updateNoteStatus(Uri noteUri, String state, String push_status) {
        // The row is rewritten only when the query finds it, so a record deleted in the meantime
        // is left alone.
        Cursor cursor = getContentResolver().query(noteUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("state", state);
            values.put("reserve3", push_status);
            getContentResolver().update(noteUri, values, null, null);
        }
        IOUtils.a(cursor);
    }

    private String formatSendingStatus(final Context context, final String logFilePath) {
        if (context == null) {
            return "";
        }

        // A null path yields the plain "sending" text without a size.
        if (logFilePath == null) {
            return context.getString(R.string.feedback_status_sending);
        } else {
            File file = new File(logFilePath);
            long fileSize = file.length();

            // File.length() returns 0 for a missing file as well as an empty one, so both cases,
            // like a directory, get the plain "sending" text.
            if (file.isDirectory() || fileSize == 0) {
                return context.getString(R.string.feedback_status_sending);
            } else if (fileSize > 1024 * 1024) {
                String fileSizeStatus =
                    String.format(context.getString(R.string.description_fragment_send_status_MB),
                        (fileSize / 1024.0f / 1024.0f));
                return new StringBuilder(context.getString(R.string.feedback_status_sending)).append(fileSizeStatus)
                    .toString();
            } else {
                String fileSizeStatus =
                    String.format(context.getString(R.string.description_fragment_send_status_KB), (fileSize / 1024.0f));
                return new StringBuilder(context.getString(R.string.feedback_status_sending)).append(fileSizeStatus)
                    .toString();
            }
        }
    }

    /**
     * Each lifecycle override wraps its super call with begin and end calls of the performance
     * instrumentation library.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LocalIssueListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LocalIssueListActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LocalIssueListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LocalIssueListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LocalIssueListActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // netSpeed exists only in the sent box. The refresh task is removed before the measurement
        // stops, so it cannot run again against the netSpeed that is set to null here.
        if (netSpeed != null && mHandler != null) {
            mHandler.removeCallbacks(updateNetspeedRunnable);
            if (netSpeed.isRunning()) {
                netSpeed.stop();
            }
            netSpeed = null;
        }
        // The receiver is registered in initData for both boxes, so it is unregistered
        // unconditionally.
        unregisterReceiver(localeChangeReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The delayed task posted by resumeItem; it asks OtherUtils to resume pending sends right
     * away.
     */
    public class ResumeSendRunnable implements Runnable {
        private ResumeSendRunnable() {
        }

        @Override
        public void run() {
            OtherUtils.resumeSendNow(LocalIssueListActivity.this);
        }
    }

    /**
     * Tallies items by their historyStatus into three counts and renders them as a coloured
     * summary line.
     */
    public static class IssueStatistics {
        public int failed;

        public int successful;

        public int sending;

        private IssueStatistics() {
        }

        private String getFailedHtmlString(int failNum) {
            return String.format("<b><font color=#B22222>%s</font></b>", failNum);
        }

        private String getSuccessfulHtmlString(int successfulNum) {
            return String.format("<b><font color=#9ACD32>%s</font></b>", successfulNum);
        }

        private String getSendingHtmlString(int sendingNum) {
            return String.format("<b><font color=#6495ED>%s</font></b>", sendingNum);
        }

        /**
         * 统计问题列表中各发送状态的数量
         *
         * @param issueList 问题列表
         */
        public void parseIssueList(List<LocalIssueItem> issueList) {
            // A null or empty list leaves all counts at zero. For statuses success, fail and
            // anything else, the counts become 1 successful, 1 failed and 1 sending; any status
            // that is neither success nor fail counts as sending.
            if (issueList == null || issueList.isEmpty()) {
                return;
            }
            for (LocalIssueItem item : issueList) {
                if (HistoryStatus.isSentSuccessState(item.historyStatus)) {
                    successful++;
                } else if (HistoryStatus.isSentFailState(item.historyStatus)) {
                    failed++;
                } else {
                    sending++;
                }
            }
        }

        /**
         * 生成统计数字显示字符串
         *
         * @param context Context
         * @return 返回解析字符串
         */
        public String getStatisticsString(Context context) {
            // The format string receives sending, failed and successful in that order, each
            // wrapped in bold coloured markup. The log_send_statistics resource therefore needs
            // three %s placeholders in that order.
            return String.format(context.getString(R.string.log_send_statistics), getSendingHtmlString(sending),
                getFailedHtmlString(failed), getSuccessfulHtmlString(successful));
        }
    }
}

package com.hihonor.crowdtestsdk.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hihonor.crowdtestsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.concurrent.atomic.AtomicBoolean;

/***************************************************************
 * 功能描述：列表选择对话框
 ***************************************************************/
public class SpinnerDialog {
    /** 弹出OptionDialog是否正在显示 */
    public static AtomicBoolean isShowing = new AtomicBoolean(false);

    /** 弹出OptionDialog持有的context */
    public Context mContext;

    /** spinner选项 */
    public String[] spinnerList = null;

    /** 对话框关闭时的事件 */
    public DialogInterface.OnDismissListener onDismissListener =
        new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the shared flag when any SpinnerDialog closes. This class itself never
                // sets the flag to true.
                isShowing.set(false);
            }
        };

    /** 选择某一个项的事件 */
    public OnClickItemListener onClickItemListener;

    /**
     * 功  能: 构造方法
     * 说 明: 无
     */
    public SpinnerDialog(Context context, String[] spinnerList) {
        mContext = context;
        // The array is copied so later changes by the caller do not alter the shown items. A null
        // array throws here.
        this.spinnerList = spinnerList.clone();
    }

    /**
     * 功  能: 构造方法
     * 说 明: 无
     */
    public SpinnerDialog(Context context, int spinnerListResId) {
        mContext = context;
        spinnerList = mContext.getResources().getStringArray(spinnerListResId);
    }

    /**
     * 功  能: 为spinner中某个选项添加点击事件
     * 参 数 (输入/输出): OnClickItemListener onClickItemListener
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * 功  能: 显示对话框
     * 参 数 (输入/输出): 无
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public void show() {
        // Only the resource constructor can leave this null. A null list simply shows nothing.
        if (spinnerList == null) {
            return;
        }

        ArrayAdapter<String> listAdaper = new ArrayAdapter<String>(mContext,
            R.layout.layout_item_spinner_text_ry, spinnerList);

        View spinnerContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_spinner_text_ry, null);
        ListView listView = spinnerContentView.findViewById(android.R.id.list);
        listView.setAdapter(listAdaper);

        final AlertDialog spinnerProbabilityDlg = new AlertDialog.Builder(mContext).create();
        // The content view is set after show(), because AlertDialog installs its own layout on
        // first show and would replace an earlier setContentView.
        spinnerProbabilityDlg.show();
        spinnerProbabilityDlg.getWindow().setContentView(spinnerContentView);
        // Registered after show(), yet it still fires on every later dismiss, including dismissal
        // by item click.
        spinnerProbabilityDlg.setOnDismissListener(onDismissListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (onClickItemListener != null) {
                    // position indexes spinnerList directly, so the adapter and the array must
                    // stay the same length.
                    onClickItemListener.onClickItem(position, spinnerList[position]);
                }
                spinnerProbabilityDlg.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * 功  能: 选择某一个列表项的监听接口
     */
    public interface OnClickItemListener {

        /**
         * 功  能: 点击spinner中项的事件
         * 参 数 (输入/输出): int index spinner中项的索引
         * 参 数 (输入/输出): String text spinner中项的显示文字
         * 返 回 值: 无意义
         * 说 明: 无
         */
        public void onClickItem(int index, String text);
    }
}

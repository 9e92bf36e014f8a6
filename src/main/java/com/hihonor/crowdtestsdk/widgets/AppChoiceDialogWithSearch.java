/*
 * Shows a dialog that lists applications by name, version and icon, with a search box that filters
 * the list as the user types. The constructor builds the views and fills mListData from
 * originSpinnerList, and a show method attaches an adapter over that same list. Each edit to the
 * search text clears mListData and refills it in place, either with every app or with the matches,
 * then tells the adapter to redraw. Tapping a row or the extra button reports the choice through
 * OnClickItemListener and closes the dialog, and dismissal resets the static isShowing flag.
 */
package com.hihonor.crowdtestsdk.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.description.application.ApplicationBase;
import com.hihonor.crowdtestsdk.utils.ChineseSpelling;
import com.hihonor.crowdtestsdk.utils.FirstLetterUtil;
import com.huawei.androidcommon.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class AppChoiceDialogWithSearch
{
    /**
     * Also used to look up the input method service and the string for the extra button.
     */
    public Context mContext;
    public List<ApplicationBase> originSpinnerList;
    /**
     * Shared with mAdapter, which holds this same list object, so clearing and refilling it in
     * place is what changes the rows shown.
     */
    public List<Map<String, Object>> mListData = new ArrayList();
    public ListView listView;
    public EditText etSearchText;
    public Button btOther;
    public ImageView ivDelete;
    public AlertDialog spinnerDlg;
    public OnClickItemListener onClickItemListener;
    /**
     * Static, so it is one flag for every instance; the dismiss listener only resets it to false.
     */
    public static AtomicBoolean isShowing = new AtomicBoolean(false);
    /**
     * Stays null until a show method runs, and textWatcher dereferences it.
     */
    public ApplicationAdapter mAdapter;
    public static final String MAP_KEY_TITLE = "title";
    public static final String MAP_KEY_VERSION = "version";
    public static final String MAP_KEY_ICON = "icon";
    
    public DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener()
    {
        public void onDismiss(DialogInterface dialog)
        {
            AppChoiceDialogWithSearch.isShowing.set(false);
        }
    };
    
    /**
     * Only afterTextChanged does work; the other two callbacks are required by the interface and
     * left empty.
     */
    public TextWatcher textWatcher = new TextWatcher()
    {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            
            // An empty box, for example after the clear icon is tapped, restores the full app list
            // and hides the clear icon.
            if (s.length() == 0)
            {
                ivDelete.setVisibility(View.GONE);
                getOriginalData();
            }
            else
            {
                ivDelete.setVisibility(View.VISIBLE);
                String searchString = s.toString();
                search(mListData, searchString);
            }
            
            mAdapter.notifyDataSetChanged();
            // Scrolls back to the first row, since the old position may not exist in the new,
            // shorter list.
            listView.setSelection(0);
        }
    };
    
    public AppChoiceDialogWithSearch(Context context, List<ApplicationBase> spinnerList)
    {
        mContext = context;
        originSpinnerList = spinnerList;
        init();
        getOriginalData();
    }
    
    public interface OnClickItemListener
    {
        void onClickItem(int position, String title, String version, Boolean isOther);
    }
    
    /**
     * Matches a search spelling against an app name as a case-insensitive regular expression. A
     * spelling shorter than 6 characters is first tried against
     * FirstLetterUtil.getFirstLetters(str); if that finds nothing, or the spelling has 6 or more
     * characters, it is tried against the full ChineseSpelling result for str. For example, a
     * 5-character spelling can match by abbreviation or full spelling, and a 6-character one only
     * by full spelling.
     */
    public static boolean containsPY(String str, String pinyin)
    {
        // A blank name never matches.
        if (StringUtils.b(str))
        {
            return false;
        }
        boolean isExist = false;
        if (pinyin.length() < 6)
        {
            String abbreviation = FirstLetterUtil.getFirstLetters(str);
            Pattern pattern = Pattern.compile(pinyin, Pattern.CASE_INSENSITIVE);
            isExist = pattern.matcher(abbreviation).find();
            
        }
        if (!isExist)
        {
            ChineseSpelling chineseSpelling = ChineseSpelling.getInstance();
            // ChineseSpelling is a shared instance, so setResource must come right before
            // getSpelling; this call also replaces whatever search() had set on it.
            chineseSpelling.setResource(str);
            String totalPinyinCh = chineseSpelling.getSpelling();
            Pattern pattern = Pattern.compile(pinyin, Pattern.CASE_INSENSITIVE);
            isExist = pattern.matcher(totalPinyinCh).find();
            
        }
        return isExist;
    }
    
    /**
     * Rebuilds mListData from originSpinnerList in its original order, one map per app keyed by
     * the MAP_KEY constants.
     */
    private void getOriginalData()
    {
        mListData.clear();
        for (ApplicationBase app : originSpinnerList)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(MAP_KEY_TITLE, app.getAppName());
            map.put(MAP_KEY_VERSION, app.getVersion());
            map.put(MAP_KEY_ICON, app.getIcon());
            mListData.add(map);
        }
    }
    
    /**
     * Must run before getOriginalData and show, since it creates the views and dialog those use.
     * The layout is inflated without a parent because the AlertDialog becomes its container.
     */
    private void init()
    {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_dialog_spinner_with_search_ry, null);
        listView = view.findViewById(R.id.spinner_list);
        etSearchText = view.findViewById(R.id.edit_search_text);
        btOther = view.findViewById(R.id.button_search_other);
        ivDelete = view.findViewById(R.id.edit_search_delete);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TextView tvTitle = view.findViewById(R.id.app_title);
                TextView tvVersion = view.findViewById(R.id.app_version);
                if (onClickItemListener != null)
                {
                    onClickItemListener.onClickItem(position, tvTitle.getText().toString(),
                        tvVersion.getText().toString(), false);
                }
                // Closing after the callback hides the keyboard first, then dismisses the dialog.
                close();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        
        // Reports a choice outside the list: position 0, a title from resources, an empty version,
        // and isOther true.
        btOther.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (onClickItemListener != null)
                {
                    onClickItemListener.onClickItem(0, mContext.getString(
                            R.string.application_option_application_choose_fail_title), "", true);
                }
                close();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        
        ivDelete.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Clearing the text fires afterTextChanged, which restores the full list and hides
                // this icon.
                etSearchText.setText(null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        
        etSearchText.addTextChangedListener(textWatcher);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setOnDismissListener(onDismissListener);
        spinnerDlg = builder.create();
    }
    
    /**
     * 搜索应用
     *
     * @param mArrayList list that receives the matching entries
     * @param search search text
     */
    private void search(List<Map<String, Object>> mArrayList, String search)
    {
        // The list passed in is emptied first, so an app is added at most once per search.
        mArrayList.clear();
        ChineseSpelling finder = ChineseSpelling.getInstance();
        String str = search;
        L.d("BETACLUB_SDK_ALL", "search() data = " + str);
        for (ApplicationBase data : originSpinnerList)
        {
            // A plain substring match on the app name is tried first, and is case-sensitive.
            if (data.getAppName().contains(str))
            {
                L.d("BETACLUB_SDK_ALL", "search() contains data = " + str);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put(MAP_KEY_TITLE, data.getAppName());
                map.put(MAP_KEY_VERSION, data.getVersion());
                map.put(MAP_KEY_ICON, data.getIcon());
                mArrayList.add(map);
            }
            else
            {
                // Only if the search text passes isLetters is it turned into a spelling with the
                // shared ChineseSpelling instance and checked with containsPY; otherwise that app
                // is skipped with an error log.
                if (FirstLetterUtil.isLetters(str))
                {
                    // Set again for every app because containsPY resets the same shared instance
                    // to the app name.
                    finder.setResource(str);
                    String pinyin = finder.getSpelling();
                    if (containsPY(data.getAppName(), pinyin))
                    {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put(MAP_KEY_TITLE, data.getAppName());
                        map.put(MAP_KEY_VERSION, data.getVersion());
                        map.put(MAP_KEY_ICON, data.getIcon());
                        mArrayList.add(map);
                    }
                }
                else
                {
                    L.e("BETACLUB_SDK_ALL", "search() is not PINYIN!");
                    continue;
                }
            }
        }
    }
    
    /**
     * Safe to call when the dialog is already hidden; it still hides the keyboard.
     */
    public void close()
    {
        hideInputMethod();
        if (spinnerDlg.isShowing())
        {
            spinnerDlg.dismiss();
        }
    }
    
    /**
     * 隐藏键盘
     */
    public void hideInputMethod()
    {
        InputMethodManager inputMethodManager =
            (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so the keyboard tied to that field's window is
        // hidden.
        inputMethodManager.hideSoftInputFromWindow(etSearchText.getWindowToken(), 0);
    }
    
    /**
     * 设置 onClick事件监听对象
     */
    public void setOnClickItemListener(OnClickItemListener onClickItemListener)
    {
        this.onClickItemListener = onClickItemListener;
    }
    
    /**
     * Returns without any message when there is nothing to list. The dialog is shown only if it is
     * not already showing and the caller's flag isShow is false.
     */
    public void show(AtomicBoolean isShow)
    {
        if (mListData == null || mListData.isEmpty())
        {
            return;
        }
        L.d("BETACLUB_SDK_ALL",
            "[AppChoiceWidgets.getInstalledApplications]step6 set adapter ");
        // A new adapter is built on each call, always over the same mListData list.
        mAdapter = new ApplicationAdapter(mContext,
            R.layout.layout_item_spinner_app_choice_ry, mListData);
        listView.setAdapter(mAdapter);
        if (!spinnerDlg.isShowing())
        {
            if (!isShow.get())
            {
                spinnerDlg.show();
            }
        }
    }
    
    /**
     * Like the other overload but takes no external flag and shows a short toast when the list is
     * empty.
     */
    public void show()
    {
        if (mListData == null || mListData.isEmpty())
        {
            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
            return;
        }
        mAdapter = new ApplicationAdapter(mContext,
            R.layout.layout_item_spinner_app_choice_ry, mListData);
        listView.setAdapter(mAdapter);
        if (!spinnerDlg.isShowing())
        {
            spinnerDlg.show();
        }
    }
    
    /**
     * Reads from appsList directly instead of the superclass storage, so getCount and getItem
     * reflect whatever is in the shared list at the time.
     */
    public static class ApplicationAdapter extends ArrayAdapter<Map<String, Object>>
    {
        public ApplicationAdapter(Context context, int resource,
            List<Map<String, Object>> list)
        {
            super(context, resource, list);
            this.context = context;
            this.appsList = list;
        }
        
        public List<Map<String, Object>> appsList = null;
        public Context context;
        
        @Override
        public int getCount()
        {
            // A null list shows zero rows.
            return ((null != appsList) ? appsList.size() : 0);
        }
        
        @Override
        public Map<String, Object> getItem(int position)
        {
            return ((null != appsList) ? appsList.get(position) : null);
        }
        
        @Override
        public long getItemId(int position)
        {
            // The id is just the position, so ids change as filtering moves rows.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            // Reuses a recycled row when one is given and inflates a new row only otherwise.
            if (view == null)
            {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.layout_item_spinner_app_choice_ry, null);
            }
            Map<String, Object> map = appsList.get(position);
            if (map != null)
            {
                TextView tvTiltle = view.findViewById(R.id.app_title);
                TextView tvVersion = view.findViewById(R.id.app_version);
                ImageView ivIcon = view.findViewById(R.id.app_icon);
                tvTiltle.setText((String) map.get(MAP_KEY_TITLE));
                tvVersion.setText((String) map.get(MAP_KEY_VERSION));
                // The icon value is cast to Drawable, so the map must hold a Drawable or null
                // under this key.
                ivIcon.setImageDrawable((Drawable) map.get(MAP_KEY_ICON));
            }
            return view;
        }
    }
}

/*
 * Shows a single-choice list of a device property's enumerated values and reports the user's pick
 * through FragmentCallBack. setDeviceInfo stores a CapsuleTextView.CapsuleBean and calls
 * refreshContent. refreshContent takes the DeviceCaPropertyInfo from the bean, resolves the
 * profile at the bean's id through getValueList, fills valueList and the parallel listItems
 * through getListValueList, and binds them to the ListView with a SimpleAdapter. A global layout
 * listener checks the radio button of the row whose value matches the profile's current value, and
 * item clicks move the check and record selectedValue and selectedName. Clicks on cancel, confirm
 * and the title image hand those fields, with profileIndex and position, to the callback.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListLayout
        extends LinearLayout {
    private static final String TAG = "DeviceListLayout";
    public HwTextView titleView;

    public HwImageView cancelButton;

    public HwImageView confirmButton;

    public ListView listView;

    public CapsuleTextView.CapsuleBean capsuleBean;

    /**
     * Replaced in refreshContent only when the bean's object is a DeviceCaPropertyInfo; otherwise
     * the previous one is kept and used again.
     */
    public DeviceCaPropertyInfo propertyInfo = null;

    public SimpleAdapter adapter;

    /**
     * Entry i matches row i of listItems, so an adapter position indexes both; refreshContent may
     * set this to null when the profile yields no list.
     */
    public List<ListValue> valueList = new ArrayList<>();

    // Selected Value
    public String selectedValue;

    // Selected Name
    public String selectedName;

    /**
     * Value type of the current profile; only ACTION_LIST_ENUM produces list values and lets item
     * clicks record a selection.
     */
    public String valueType;

    /**
     * Used as the title: first the profile name, then overwritten by the name of the last matching
     * UI property entry in getValueList.
     */
    public String propertyName;

    /**
     * Taken from the capsule bean's id, used as the index into the chosen profile list and passed
     * back unchanged to the callback.
     */
    public int profileIndex;

    public int position;

    public Map<String, Object> item;

    public FragmentCallBack callBack;

    public DeviceProfiles currentProfile;

    public RelativeLayout noDeviceView;

    /**
     * Attached to cancel, confirm and the title image in initViews; all three pass the current
     * selection to callBack, so setCallBack must run before any click since callBack is used
     * without a null check. selectedValue and selectedName stay null until an ACTION_LIST_ENUM row
     * is clicked.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            int id = v.getId();
            if (id == R.id.cancel || id == R.id.confirm || id == R.id.title_image) {
                callBack.onValueSelected(id, selectedValue, selectedName, profileIndex, position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Backing data for the SimpleAdapter: one map per value, whose serviceName key is bound to the
     * row's title view.
     */
    public List<Map<String, Object>> listItems = new ArrayList<>();

    /**
     * 有参构造函数
     *
     * @param context Context
     */
    public DeviceListLayout(Context context) {
        // Neither inflates device_list_layout nor calls initViews, so with this constructor every
        // view field stays null.
        super(context);
    }

    /**
     * 有参构造函数
     *
     * @param context Context
     * @param attrs   attrs
     */
    public DeviceListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before initViews, because initViews looks up the child views by id
        // inside this layout.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.device_list_layout, this);
        initViews();
    }

    /**
     * Rebuilds listItems from valueList in the same order; a null or empty valueList leaves
     * listItems empty. The notify reaches the adapter from the previous refresh, which
     * refreshContent replaces right after.
     */
    private void getListValueList() {
        listItems.clear();
        if (valueList == null || valueList.size() == 0) {
            return;
        }
        for (ListValue value : valueList) {
            item = new HashMap<>();
            item.put("serviceName", value.getName());
            listItems.add(item);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Get Value List
     *
     * @return list values of the selected property, or null
     */
    private List<ListValue> getValueList() {
        if (propertyInfo == null) {
            return null;
        }
        String prdId = propertyInfo.getPrdId();
        String serviceId = propertyInfo.getServiceId();
        // The bean's id must be a valid index into whichever profile list is chosen below.
        profileIndex = capsuleBean.getId();
        List<DeviceProfiles> conditionProfiles = propertyInfo.getConditionDeviceProfiles();
        List<DeviceProfiles> actionProfiles = propertyInfo.getActionDeviceProfiles();

        if ((conditionProfiles == null || conditionProfiles.size() == 0)
                && (actionProfiles == null || actionProfiles.size() == 0)) {
            return null;
        }

        List<DeviceProfiles> profiles;
        int deviceUIType; // 1 : condition; 2 : action

        // Condition profiles win when both lists are non-empty; deviceUIType then picks the
        // matching UI info list further down.
        if (conditionProfiles != null && conditionProfiles.size() != 0) {
            deviceUIType = 1;
            profiles = conditionProfiles;
        } else {
            deviceUIType = 2;
            profiles = actionProfiles;
        }

        currentProfile = profiles.get(profileIndex);
        String propertyId = currentProfile.getPropertyId();
        valueType = currentProfile.getValueType();
        propertyName = currentProfile.getName();

        // Stays null for any value type other than ACTION_LIST_ENUM, which refreshContent treats
        // as no data and answers by showing noDeviceView. For ACTION_LIST_ENUM it is a list,
        // possibly empty, so the ListView stays visible even with no rows.
        List<ListValue> listSceneValues = null;
        if ("ACTION_LIST_ENUM".equals(valueType)) {
            listSceneValues = new ArrayList<>();
            DeviceCAInfo uiInfo = HonorApplication.getInstance()
                    .getDeviceCAInfo(prdId, propertyInfo.getDevId());
            if (uiInfo != null) {
                List<DeviceCaPropertyInfo> propertyInfoList;
                if (deviceUIType == 2) {
                    propertyInfoList = uiInfo.getActionUIInfo();
                } else {
                    propertyInfoList = uiInfo.getConditionUIInfo();
                }
                if (propertyInfoList != null
                        && propertyInfoList.size() > 0) {
                    for (DeviceCaPropertyInfo devicePropertyInfo : propertyInfoList) {
                        // Every UI entry with the same service id and property id adds its list
                        // values in order; if two entries match, both sets are appended and
                        // propertyName ends up as the second entry's name.
                        if (TextUtils.equals(devicePropertyInfo.getServiceId(), serviceId)
                                && TextUtils.equals(devicePropertyInfo.getPropertyId(),
                                propertyId)) {
                            propertyName = devicePropertyInfo.getName();
                            listSceneValues.addAll(devicePropertyInfo.getListValues());
                        }
                    }
                }
            }
        }

        return listSceneValues;
    }

    /**
     * Get ListValues Index by Selected Value
     *
     * @param selValue Selected Value
     * @return index by selected Value
     */
    public final int findValueIndex(String selValue) {
        // Returns the first match; for values x, y, y and selValue y the result is 1. A null or
        // empty valueList, or no match, gives -1.
        if (valueList == null || valueList.size() == 0) {
            return -1;
        }
        int index = 0;
        for (index = 0; index < valueList.size(); index++) {
            if (StringUtil.isSameString(valueList.get(index).getValue(), selValue)) {
                return index;
            }
        }
        return -1;
    }

    public final void refreshContent() {
        if (capsuleBean == null) {
            LogUtil.logError(TAG, "mCapsuleBean is null");
            return;
        }

        Object bean = capsuleBean.getObject();
        // Position is refreshed on every call, even when the bean carries no DeviceCaPropertyInfo.
        position = capsuleBean.getPosition();
        if (bean instanceof DeviceCaPropertyInfo) {
            this.propertyInfo = (DeviceCaPropertyInfo) bean;
        }
        valueList = getValueList();
        if (valueList != null) {
            listView.setVisibility(VISIBLE);
            noDeviceView.setVisibility(GONE);
        } else {
            listView.setVisibility(GONE);
            noDeviceView.setVisibility(VISIBLE);
        }
        // Must follow getValueList so that listItems mirrors the new valueList before the adapter
        // is built over it.
        getListValueList();
        if (!TextUtils.isEmpty(propertyName)) {
            titleView.setText(propertyName);
        }
        // A new adapter is made on each refresh over the same listItems object.
        adapter = new SimpleAdapter(getContext(), listItems, R.layout.add_text_radiobutton,
                new String[] {"serviceName"}, new int[] {R.id.title});
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Runs after layout, when row views exist, so the radio buttons can be reached as
        // children. It reads currentProfile set by getValueList. It removes itself only once a
        // match is found; with no match it stays registered and runs on every later layout, and
        // each refreshContent call adds another listener.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int index = findValueIndex(currentProfile.getValue());
                if (index < 0) {
                    return;
                }
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Check only the radio button of the item holding the current value
                for (int i = 0; i < listView.getCount(); i++) {
                    ViewGroup viewGroup = (ViewGroup) listView.getChildAt(i);
                    if (viewGroup != null) {
                        HwRadioButton radioButton = viewGroup.findViewById(R.id.confirm_btn);
                        // Compares the value index with the child index; for index 2, only the
                        // third child's button is checked.
                        if (index == i) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, index);
                // Clears every visible row's radio button before checking the clicked row, so at
                // most one row shows as checked.
                for (int i = 0; i < listView.getCount(); i++) {
                    ViewGroup viewGroup = (ViewGroup) listView.getChildAt(i);
                    if (viewGroup != null) {
                        HwRadioButton radioButton = viewGroup.findViewById(R.id.confirm_btn);
                            radioButton.setChecked(false);
                    }
                }
                ViewGroup radioLayout = (ViewGroup) view;
                HwRadioButton radioButton =
                        radioLayout.findViewById(R.id.confirm_btn);
                radioButton.setChecked(true);
                // For other value types the click moves the check but leaves selectedValue and
                // selectedName unchanged; index maps straight into valueList because listItems was
                // built from it in the same order.
                if ("ACTION_LIST_ENUM".equals(valueType)) {
                    selectedValue = valueList.get(index).getValue();
                    selectedName = valueList.get(index).getName();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * Needs the inflated layout. The title shows the select-device string until refreshContent
     * sets a non-empty propertyName.
     */
    public final void initViews() {
        noDeviceView = (RelativeLayout) findViewById(R.id.no_device_view);
        cancelButton = (HwImageView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);
        confirmButton = (HwImageView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        titleView = (HwTextView) findViewById(R.id.title);
        titleView.setText(R.string.select_device);
        listView = (ListView) findViewById(R.id.listEnumItem);
        HwImageView imageView = (HwImageView) findViewById(R.id.title_image);
        imageView.setOnClickListener(clickListener);

    }

    public void setCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * setDeviceInfo
     *
     * @param deviceInfo deviceInfo
     */
    public void setDeviceInfo(CapsuleTextView.CapsuleBean deviceInfo) {
        // Setting the bean refreshes at once; a null bean only logs an error in refreshContent and
        // leaves the views unchanged.
        capsuleBean = deviceInfo;
        refreshContent();
    }

    /**
     * Selected Fragment CallBack
     */
    public interface FragmentCallBack {
        /**
         * value Selected
         *
         * @param id       view id
         * @param value    selected value
         * @param name     selected name
         * @param pos      item position
         * @param position position
         */
        void onValueSelected(int id, String value, String name, int pos, int position);
    }
}

/*
 * Builds a settings row with a title, an optional subtitle, and either a switch or a go-to area
 * with a descriptor and arrow. The constructor picks one of four layouts from the isWidget and
 * leftFixed attributes and binds the child views. It then reads the remaining attributes and
 * recycles the TypedArray before pushing the values through the setters. switchOn decides whether
 * the switch or the go-to area is visible, while the switch's checked state is set separately
 * through setSwitchChecked.
 */
package com.hihonor.magichome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.RedDotView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HiPreferenceSwitchView extends RelativeLayout {

    public Context context;
    public HwTextView mainTitleView;
    public HwTextView subTitleView;
    public HwTextView descriptorView;
    public HwSwitch switchView;
    public RelativeLayout gotoLayout;
    public HwImageView arrowView;
    public RedDotView dotView;
    /**
     * Cached texts; setDescriptor(int) leaves descriptor unchanged.
     */
    public String mainTitle = "";
    public String subTitle = "";
    public String descriptor = "";
    /**
     * Selects the switch over the go-to area and is unrelated to whether the switch is checked.
     */
    public boolean switchOn = false;

    public HiPreferenceSwitchView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.HiPreferenceSwitchView);
        boolean leftFixed = typeArray.getBoolean(R.styleable.HiPreferenceSwitchView_leftFixed, false);
        // isWidget selects preference_switch_item3 or item4, otherwise item or item2, and
        // leftFixed picks the second of each pair. Each of these layouts must contain every id
        // looked up below, because the results are used without null checks.
        if (typeArray.getBoolean(R.styleable.HiPreferenceSwitchView_isWidget, false)) {
            if (!leftFixed) {
                LayoutInflater.from(context).inflate(R.layout.preference_switch_item3, this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.preference_switch_item4, this);
            }
        } else {
            if (!leftFixed) {
                LayoutInflater.from(context).inflate(R.layout.preference_switch_item, this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.preference_switch_item2, this);
            }
        }
        mainTitleView = findViewById(R.id.setting_main_title);
        subTitleView = findViewById(R.id.setting_sub_title);
        dotView = findViewById(R.id.item_dot);

        boolean singleLine = typeArray.getBoolean(R.styleable.HiPreferenceSwitchView_singleLine, false);
        if (singleLine) {
            mainTitleView.setSingleLine(true);
            subTitleView.setSingleLine(true);
        }
        // Runs whether or not singleLine is set, so the subtitle's maximum line count ends as
        // Integer.MAX_VALUE either way.
        subTitleView.setMaxLines(Integer.MAX_VALUE);
        descriptorView = findViewById(R.id.setting_goto_descriptor);
        switchView = findViewById(R.id.setting_switch);
        gotoLayout = findViewById(R.id.setting_goto);
        arrowView = findViewById(R.id.setting_goto_button);
        // In right-to-left layouts the arrow is turned 180 degrees so it points the other way.
        if (SysUtil.isRtl()) {
            arrowView.setRotation(180);
        }
        // getString returns null for attributes that are not set. setMainTitle then keeps the
        // layout's text, and setSubTitle hides the subtitle.
        mainTitle = typeArray.getString(R.styleable.HiPreferenceSwitchView_mainTitle);
        subTitle = typeArray.getString(R.styleable.HiPreferenceSwitchView_subTitle);
        descriptor = typeArray.getString(R.styleable.HiPreferenceSwitchView_descriptor);
        boolean mainSwitch = typeArray.getBoolean(R.styleable.HiPreferenceSwitchView_switchOn, false);
        boolean arrow = typeArray.getBoolean(R.styleable.HiPreferenceSwitchView_arrowOn, true);

        // Recycled only after the last read, since a recycled TypedArray must not be read again.
        typeArray.recycle();

        switchOn = mainSwitch;
        setSwitch(mainSwitch);
        setImageViewVisibility(arrow);
        setMainTitle(mainTitle);
        setSubTitle(subTitle);
        setDescriptor(descriptor);
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
        descriptorView.setText(descriptor);
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public HwTextView getMainTitleView() {
        return mainTitleView;
    }

    /**
     * Sets the text from a resource without updating the cached descriptor, so getDescriptor can
     * return older text.
     */
    public void setDescriptor(int resId) {
        descriptorView.setText(resId);
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Returns the switch view itself, not its checked state.
     */
    public HwSwitch getSwitchChecked() {
        return switchView;
    }

    public void setClickOnListener(View.OnClickListener clickOnListener) {
        this.setOnClickListener(clickOnListener);
    }

    public void setImageViewVisibility(boolean show) {
        arrowView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Null or empty text is stored but not shown, so the view keeps its current text.
     */
    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
        if (mainTitle == null || mainTitle.length() == 0) {
            return;
        }
        mainTitleView.setText(mainTitle);
    }

    /**
     * Like setMainTitle, but limits the title to one line that ends with an ellipsis.
     */
    public void setMainTitleSingleLine(String mainTitle) {
        this.mainTitle = mainTitle;
        if (mainTitle == null || mainTitle.length() == 0) {
            return;
        }
        mainTitleView.setMaxLines(1);
        mainTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mainTitleView.setText(mainTitle);
    }

    public void setOnSwitchCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    /**
     * Hides the subtitle view when the text is null or empty, so it takes no space.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        subTitleView.setText(subTitle);

        if (this.subTitle == null || this.subTitle.length() == 0) {
            setSubTitleVisible(false);
        } else {
            setSubTitleVisible(true);
        }
    }

    public final void setSubTitleVisible(boolean isVisible) {
        subTitleView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Changes which control is shown, not whether the switch is checked.
     */
    public void setSwitch(boolean newSwitchOn) {
        switchOn = newSwitchOn;
        updateSwitchVisibility();
    }

    public void setSwitchChecked(boolean check) {
        switchView.setChecked(check);
    }

    /**
     * Listens for clicks on the switch itself; setOnSwitchCheckedListener instead receives every
     * checked change, including those made through setSwitchChecked.
     */
    public void setSwitchOnListener(OnClickListener clickOnListener) {
        switchView.setOnClickListener(clickOnListener);
    }

    /**
     * With switchOn true the switch is visible and the go-to area is gone; otherwise the reverse.
     */
    public final void updateSwitchVisibility() {
        if (switchOn) {
            gotoLayout.setVisibility(GONE);
            switchView.setVisibility(VISIBLE);
        } else {
            gotoLayout.setVisibility(VISIBLE);
            switchView.setVisibility(GONE);
        }
    }

}

/*
 * Holds the answer in a radio group. getLastVersionExistsString builds the description block from
 * string resources, and parseString finds that block's title in a text and checks the matching
 * button. Both directions use the same resources, so text written under one language may not be
 * found under another.
 */
package com.hihonor.crowdtestsdk.feedback.description.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.hihonor.crowdtestsdk.R;

/**
 * Asks whether the issue already existed in the last version. The answer goes into the
 * description as "title:\nanswer\n" and is read back from a draft's description.
 */
public class DescriptionLastVersionExistsComponent_ry extends LinearLayout implements IComponent {
    public RadioGroup answerGroup;

    public DescriptionLastVersionExistsComponent_ry(Context context) {
        this(context, null);
    }

    public DescriptionLastVersionExistsComponent_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_description_last_version_component_ry, this);
        answerGroup = findViewById(R.id.description_last_version_group);
    }

    @Override
    public boolean checkInput() {
        // RadioGroup returns -1 when no button is checked.
        return answerGroup.getCheckedRadioButtonId() != -1;
    }

    @Override
    public boolean checkSendAvailable() {
        return true;
    }

    @Override
    public void onDestroy() {
    }

    /** "title:\nanswer\n", or "" while nothing is chosen. */
    public String getLastVersionExistsString() {
        int checked = answerGroup.getCheckedRadioButtonId();
        if (checked == -1) {
            return "";
        }
        // Any checked id other than the yes button counts as no.
        int answer = checked == R.id.description_last_version_yes ? R.string.description_last_version_yes
            : R.string.description_last_version_no;
        return getContext().getString(R.string.description_last_version_title) + ":\n"
            + getContext().getString(answer) + "\n";
    }

    public void parseString(String value) {
        String key = getContext().getString(R.string.description_last_version_title) + ":\n";
        // Null text, or text without the title line, leaves the current choice as it is.
        if (value == null || !value.contains(key)) {
            return;
        }
        // Takes the text right after the first occurrence of the key. For example,
        // "...title:\nyes\nmore" gives "yes\nmore", which starts with the yes label, so yes is
        // checked.
        String answer = value.substring(value.indexOf(key) + key.length());
        // Only the start is compared; if neither label matches, the choice stays unchanged.
        if (answer.startsWith(getContext().getString(R.string.description_last_version_yes))) {
            answerGroup.check(R.id.description_last_version_yes);
        } else if (answer.startsWith(getContext().getString(R.string.description_last_version_no))) {
            answerGroup.check(R.id.description_last_version_no);
        }
    }
}

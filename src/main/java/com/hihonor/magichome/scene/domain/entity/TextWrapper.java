/*
 * Wraps a UI label that is either a literal string or one or more Android string resource ids,
 * resolved against Resources only when the label is read. The text and ids are independent fields.
 * getText(Resources) prefers the ids when any exist, while attachText prefers a non-empty literal
 * text and otherwise falls back to the ids. Both paths use getResourceString, which joins several
 * ids in array order. equals and hashCode compare the text and the array contents, so two wrappers
 * holding equal ids in different array instances match.
 */
package com.hihonor.magichome.scene.domain.entity;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Arrays;
import java.util.Objects;

@Keep
public final class TextWrapper {

    public static final String TAG = "TextWrapper";
    /**
     * Null or empty means no resource ids. The int[] constructor and setter keep the caller's
     * array itself, so later writes to that array show through here and in equals.
     */
    public int[] resIdArray;

    public String text;

    public TextWrapper() {
        resIdArray = null;
    }

    public TextWrapper(String text) {
        this.text = text;
        resIdArray = null;
    }

    /**
     * text stays null with this constructor, so attachText reads the resource.
     */
    public TextWrapper(int resId) {
        resIdArray = new int[]{resId};
    }

    public TextWrapper(int[] resId) {
        resIdArray = resId;
    }

    public int[] getResIdArray() {
        return resIdArray;
    }

    public String getText() {
        return text;
    }

    /**
     * Determine whether the object is equal.
     *
     * @param o input object.
     * @return equal flag.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextWrapper)) {
            return false;
        }
        TextWrapper that = (TextWrapper) o;
        return Objects.equals(getText(), that.getText()) && Arrays.equals(getResIdArray(),
                that.getResIdArray());
    }

    /**
     * Get hashcode.
     *
     * @return hashcode
     */
    public int hashCode() {
        int result = Objects.hash(getText());
        result = 31 * result + Arrays.hashCode(getResIdArray());
        return result;
    }

    public void setResIdArray(int[] id) {
        resIdArray = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * get the input item text with input resources
     *
     * @param resources resource
     * @return text
     */
    public String getText(Resources resources) {
        if (resources == null) {
            return text;
        }
        // With no ids, the literal text is returned, and it may be null.
        if (isInvalidResource()) {
            return text;
        }
        return getResourceString(resources);
    }

    private boolean isInvalidResource() {
        return resIdArray == null || resIdArray.length == 0;
    }

    private String getResourceString(Resources resources) {
        if (isInvalidResource()) {
            return null;
        }
        // A single id is looked up outside the try block, so a lookup failure here reaches the
        // caller instead of being logged.
        if (resIdArray.length == 1) {
            return resources.getString(resIdArray[0]);
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (int i : resIdArray) {
                sb.append(resources.getString(i));
            }
        } catch (Throwable throwable) {
            LogUtil.b(TAG, "getResourceString: throw throwable: " + throwable);
        }
        return sb.toString();
    }

    /**
     * attach text to text view
     *
     * @param textView text view
     */
    public void attachText(TextView textView) {
        if (textView == null) {
            return;
        }
        if (StringUtil.isNotEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(getResourceString(textView.getResources()));
        }
    }
}

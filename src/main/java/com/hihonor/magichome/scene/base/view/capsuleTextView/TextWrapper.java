/*
 * Holds dialog text either as a literal string or as one or more Android string resource ids, and
 * turns it into a String or sets it on a TextView. attachText prefers the literal text when it is
 * non-empty and otherwise joins the resource strings. getText(Resources) instead prefers the
 * resources whenever the id array is non-empty. The array constructor, setResIdArray and
 * getResIdArray copy the array, so callers can't change the stored ids afterwards.
 */
package com.hihonor.magichome.scene.base.view.capsuleTextView;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Arrays;
import java.util.Objects;

/**
 * 封装可能来自于资源或者纯文本的text内容。如果 text不为空, 优先使用text。反之，则使用 resIdArray为资源id构成的string。
 */
@Keep
public final class TextWrapper {
    private static final String TAG = "TextWrapper";

    /**
     * 字符串
     */
    private String text;

    /**
     * 资源文件id数组
     */
    private int[] resIdArray;

    /**
     * 构造函数
     */
    public TextWrapper() {
        this.resIdArray = null;
    }

    /**
     * 构造函数
     *
     * @param text 字符串
     */
    public TextWrapper(String text) {
        this.text = text;
        this.resIdArray = null;
    }

    /**
     * 构造函数
     *
     * @param resId 资源文件id
     */
    public TextWrapper(int resId) {
        this.resIdArray = new int[]{resId};
    }

    /**
     * 构造函数
     *
     * @param resIdArray resIdArray
     */
    public TextWrapper(int[] resIdArray) {
        if (resIdArray != null) {
            this.resIdArray = resIdArray.clone();
        }
    }

    /**
     * 拼接资源id对应的字符串
     *
     * @param resources resources
     * @return String
     */
    private String getResourceString(Resources resources) {
        if (isInvalidResource()) {
            return null;
        }

        // A single id is looked up before the try block, so a lookup failure there reaches the
        // caller. With several ids, the strings are joined in order, e.g. ids {a, b} give
        // getString(a) + getString(b). A failure there is logged, and what was joined before it is
        // returned.
        if (this.resIdArray.length == 1) {
            return resources.getString(this.resIdArray[0]);
        }

        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (int id : resIdArray) {
                stringBuilder.append(resources.getString(id));
            }
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "getResourceString: throw throwable: " + throwable);
        }
        return stringBuilder.toString();
    }

    /**
     * 检查resIdArray属性是否无效
     *
     * @return boolean
     */
    private boolean isInvalidResource() {
        return this.resIdArray == null || this.resIdArray.length == 0;
    }

    /**
     * 将文本设置到TextView
     *
     * @param text text
     */
    public void attachText(TextView text) {
        if (text == null) {
            return;
        }

        if (StringUtil.isNotEmpty(this.text)) {
            text.setText(this.text);
        } else {
            // With empty text and no ids, getResourceString returns null, and that null is what is
            // passed to setText.
            text.setText(getResourceString(text.getResources()));
        }
    }

    /**
     * equals
     *
     * @param o other object
     * @return 是否相同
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
        return Objects.equals(this.text, that.text) && Arrays.equals(this.resIdArray, that.resIdArray);
    }

    public int[] getResIdArray() {
        return this.resIdArray != null ? Arrays.copyOf(this.resIdArray, this.resIdArray.length) : new int[0];
    }

    public String getText() {
        return text;
    }

    public String getText(Resources resources) {
        if (resources == null) {
            return this.text;
        }
        if (isInvalidResource()) {
            return this.text;
        } else {
            return getResourceString(resources);
        }
    }

    @Override
    public int hashCode() {
        // A null text makes Objects.hash contribute 31 and a null array hashes to 0, so a wrapper
        // with neither hashes to 31 * 31 = 961.
        return Objects.hash(this.text) * 31 + Arrays.hashCode(this.resIdArray);
    }

    public void setResIdArray(int[] resIdArray) {
        // A null argument is ignored, so ids once stored can't be cleared through this setter.
        if (resIdArray != null) {
            this.resIdArray = Arrays.copyOf(resIdArray, resIdArray.length);
        }
    }

    public void setText(String text) {
        this.text = text;
    }
}

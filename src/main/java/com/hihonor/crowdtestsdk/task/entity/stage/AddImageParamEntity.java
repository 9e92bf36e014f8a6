/*
 * Mutable bean configuring an add-pictures screen: header and button text and their visibility, an
 * image limit, a request code, an empty-state tip, a CommonAddPicturesView submit listener and a
 * finished flag.
 */
package com.hihonor.crowdtestsdk.task.entity.stage;

import com.hihonor.crowdtestsdk.task.widget.CommonAddPicturesView;

public class AddImageParamEntity {

    /**
     * 标题
     */
    public String title;

    /**
     * 提交按钮文字
     */
    public String buttonText;

    /**
     * 最多上传图片数量
     */
    public int maxNum;

    /**
     * 跳转到添加图片页需要的请求码
     */
    public int requestCode;

    /**
     * 是否显示标题
     */
    public boolean isHeaderVisibility;

    /**
     * 是否显示提交按钮
     */
    public boolean isButtonVisibility;

    /**
     * 无图片时显示的提示语
     */
    public String emptyTip;

    /**
     * 提交
     */
    public CommonAddPicturesView.OnSubmitClickListener onSubmitClickListener;

    /**
     * 是否操作完成
     */
    public boolean isFinished;

    public String getButtonText() {
        return buttonText;
    }

    public String getEmptyTip() {
        return emptyTip;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * Returns the listener as stored, which is null when it was never set.
     */
    public CommonAddPicturesView.OnSubmitClickListener getOnSubmitClickListener() {
        return onSubmitClickListener;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTitle() {
        return title;
    }

    public boolean isButtonVisibility() {
        return isButtonVisibility;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isHeaderVisibility() {
        return isHeaderVisibility;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Setters drop the is prefix that the field and getter carry; for example,
     * setButtonVisibility(true) writes isButtonVisibility, and isButtonVisibility() then returns
     * true.
     */
    public void setButtonVisibility(boolean buttonVisibility) {
        isButtonVisibility = buttonVisibility;
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    /**
     * Plain flag write; nothing in this class resets it, so once true it stays true until it is
     * set false again.
     */
    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setHeaderVisibility(boolean headerVisibility) {
        isHeaderVisibility = headerVisibility;
    }

    /**
     * No range check: zero or a negative value is stored as given, and an unset instance reports
     * 0.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setOnSubmitClickListener(CommonAddPicturesView.OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    /**
     * Stored unchanged; an unset instance carries 0.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Joins every field; the listener appears through its own toString, and null strings print
        // as the text null.
        return "AddImageParamEntity{" + "title='" + title + '\'' + ", buttonText='" + buttonText + '\'' + ", maxNum=" + maxNum + ", requestCode=" + requestCode + ", isHeaderVisibility=" + isHeaderVisibility + ", isButtonVisibility=" + isButtonVisibility + ", emptyTip='" + emptyTip + '\'' + ", onSubmitClickListener=" + onSubmitClickListener + ", isFinished=" + isFinished + '}';
    }
}

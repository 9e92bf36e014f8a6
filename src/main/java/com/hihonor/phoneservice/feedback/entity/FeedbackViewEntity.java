/*
 * Groups the widgets of one feedback row: a container view, a text label, two image views for the
 * yes and no choices, and the problem id they refer to. Each is a public field that also has a
 * plain getter and setter.
 */
package com.hihonor.phoneservice.feedback.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class FeedbackViewEntity implements Serializable {
    public View view;
    public TextView textView;
    public ImageView ivYes;
    public ImageView ivNo;
    /**
     * Identifier of the problem this row belongs to; it is null until setProblemId is called or
     * the field is assigned.
     */
    public String problemId;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public ImageView getIvYes() {
        return ivYes;
    }

    public void setIvYes(ImageView ivYes) {
        this.ivYes = ivYes;
    }

    public ImageView getIvNo() {
        return ivNo;
    }

    public void setIvNo(ImageView ivNo) {
        this.ivNo = ivNo;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }
}

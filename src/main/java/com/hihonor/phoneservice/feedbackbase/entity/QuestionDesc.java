/*
 * Gson maps the JSON keys "order", "name" and "code" onto desc, questionName and code.
 */
package com.hihonor.phoneservice.feedbackbase.entity;

import com.google.gson.annotations.SerializedName;

public class QuestionDesc {

    @SerializedName("order")
    public String desc;

    @SerializedName("name")
    public String questionName;

    @SerializedName("code")
    public String code;
}

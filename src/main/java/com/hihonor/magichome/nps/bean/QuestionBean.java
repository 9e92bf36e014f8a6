/*
 * One survey question parsed by fastjson: id, question text, picture URL, type, required flag,
 * subtitle, next-question id and a list of OptionBean answers. Each field is mapped to its JSON
 * key by @JSONField. A feedback string sits beside them without an annotation. OptionBean is also
 * Serializable, so the option elements can be serialized along with the question.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@Keep
public class QuestionBean implements Serializable {
    private static final long serialVersionUID = 480753225868541121L;

    private String id;
    private String question;
    private String pictureUrl;
    private String type;
    /**
     * Read and written under the key required through isRequired and setIsRequired; false when the
     * key is absent.
     */
    private boolean required;
    /**
     * Null when the options key is missing from the parsed JSON.
     */
    private List<OptionBean> options;
    private String subTitle;
    /**
     * Mapped to the JSON key qNextId, not nextId as in OptionBean.
     */
    private String mNextId;
    /**
     * Set only through setFeedback, unlike the annotated fields above.
     */
    private String mFeedback;

    public String getFeedback() {
        return mFeedback;
    }

    @JSONField(name = "id")
    public String getId() {
        return id;
    }

    @JSONField(name = "qNextId")
    public String getNextId() {
        return mNextId;
    }

    @JSONField(name = "options")
    public List<OptionBean> getOptions() {
        return options;
    }

    @JSONField(name = "pictureUrl")
    public String getPictureUrl() {
        return pictureUrl;
    }

    @JSONField(name = "question")
    public String getQuestion() {
        return question;
    }

    @JSONField(name = "subTitle")
    public String getSubTitle() {
        return subTitle;
    }

    @JSONField(name = "type")
    public String getType() {
        return type;
    }

    @JSONField(name = "required")
    public boolean isRequired() {
        return required;
    }

    public void setFeedback(String feedback) {
        mFeedback = feedback;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The setter name differs from the getter's, so the annotation is what ties both to the same
     * required key.
     */
    @JSONField(name = "required")
    public void setIsRequired(boolean required) {
        this.required = required;
    }

    @JSONField(name = "qNextId")
    public void setNextId(String nextId) {
        mNextId = nextId;
    }

    @JSONField(name = "options")
    public void setOptions(List<OptionBean> options) {
        this.options = options;
    }

    @JSONField(name = "pictureUrl")
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @JSONField(name = "question")
    public void setQuestion(String question) {
        this.question = question;
    }

    @JSONField(name = "subTitle")
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Pairs an attachment value with its name, both set by the single constructor.
 */
package com.hihonor.phoneservice.feedback.entity;

public class FeedbackAttchment {
    public String attachment;
    public String attachmentName;

    public FeedbackAttchment(String attachment, String attachmentName) {
        this.attachment = attachment;
        this.attachmentName = attachmentName;
    }
}

package com.hihonor.crowdtestsdk.task.entity;

/**
 * Envelope of the task server's answers: a result ("failed" on error), a message, and the payload
 * as a JSON string.
 */
public class ResponceBodyEntity {
    private String result;

    private String message;

    private String data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}

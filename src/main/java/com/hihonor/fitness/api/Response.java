package com.hihonor.fitness.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.fitness.service.ResponseHelper;

import java.util.List;

/**
 * Result of a call into the health service: whether it succeeded, its error code and its data.
 *
 * @param <T> type of the data
 */
public class Response<T> {
    private boolean success;

    private int errorCode;

    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Marks this response failed with the given code.
     */
    public Response<T> setUpError(int errorCode) {
        this.success = false;
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Reads a response the service sent as JSON; null for null or malformed text.
     */
    public static Response jsonToResponse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Response.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Reads a response whose data is a list of clazz items.
     */
    public static <T> Response<List<T>> jsonToListResponse(String json, Class<T> clazz) {
        return ResponseHelper.parseListResponse(json, clazz);
    }
}

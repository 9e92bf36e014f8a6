/*
 * Describes one HTTP job as a set of public final fields, filled only through the nested Builder.
 * The Builder holds defaults and fluent setters. build() hands the Builder to the private
 * constructor, which copies every field once, so later changes to the Builder do not reach an
 * instance already built. The calls get, post, upload and download each overwrite httpType, so the
 * last one called wins, and object() or list() chooses the result shape.
 */
package com.hihonor.crowdtestsdk.task.entity.runnable;

import com.hihonor.crowdtestsdk.task.entity.UploadFileParamEntityNew;

import java.lang.reflect.Type;

public class RunnableParams {

    public final String url;
    public final HttpType httpType;
    /**
     * Raw OnResult type, so no compile-time check ties the handler's type argument to clazz or
     * type.
     */
    public final OnResult onResult;
    public final Object postBody;
    public final boolean isHasData;
    public final UploadFileParamEntity uploadFileParams;
    public final DownloadFileParamEntity downloadFileParams;
    public final JsonType jsonType;
    /**
     * clazz and type are set by separate Builder calls, object() and list(); each call leaves the
     * other field as an earlier call set it, so both can be non-null while jsonType reflects only
     * the last call.
     */
    public final Class clazz;
    public final Type type;
    public final OnStateCallback onStateCallback;
    public final boolean isGsonAnnotation;
    public final UploadFileParamEntityNew uploadFileParamsNew;

    /**
     * Copies fields one by one from the Builder; a field added to the Builder but not copied here
     * stays at its Java default in the built object.
     */
    private RunnableParams(Builder builder) {
        onResult = builder.onResult;
        url = builder.url;
        httpType = builder.httpType;
        postBody = builder.postBody;
        this.jsonType = builder.jsonType;
        this.clazz = builder.clazz;
        this.type = builder.type;
        this.isHasData = builder.isHasData;
        this.downloadFileParams = builder.downloadFileParams;
        this.uploadFileParams = builder.uploadFileParams;
        this.isGsonAnnotation = builder.isGsonAnnotation;
        this.onStateCallback = builder.onStateCallback;
        this.uploadFileParamsNew = builder.uploadFileParamsNew;
    }

    public Class getClazz() {
        return clazz;
    }

    public DownloadFileParamEntity getDownloadFileParams() {
        return downloadFileParams;
    }

    public HttpType getHttpType() {
        return httpType;
    }

    public JsonType getJsonType() {
        return jsonType;
    }

    public OnResult getOnResult() {
        return onResult;
    }

    public OnStateCallback getOnStateCallback() {
        return onStateCallback;
    }

    public Object getPostBody() {
        return postBody;
    }

    public Type getType() {
        return type;
    }

    public UploadFileParamEntity getUploadFileParams() {
        return uploadFileParams;
    }

    public UploadFileParamEntityNew getUploadFileParamsNew() {
        return uploadFileParamsNew;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGsonAnnotation() {
        return isGsonAnnotation;
    }

    public boolean isHasData() {
        return isHasData;
    }

    /**
     * Builder
     */
    public static class Builder {
        /**
         * Defaults are GET, OBJECT, isHasData true and isGsonAnnotation false, so build() with no
         * other calls yields a GET with a null url.
         */
        public HttpType httpType = HttpType.GET;
        public String url;
        public Object postBody;
        public JsonType jsonType = JsonType.OBJECT;
        public Class clazz;
        public Type type;
        public boolean isHasData = true;
        public boolean isGsonAnnotation = false;
        public UploadFileParamEntity uploadFileParams;
        public DownloadFileParamEntity downloadFileParams;
        public OnResult onResult;
        public OnStateCallback onStateCallback;
        public UploadFileParamEntityNew uploadFileParamsNew;

        public Builder() {
        }

        public RunnableParams build() {
            return new RunnableParams(this);
        }

        /**
         * Switches only httpType to DOWNLOAD and leaves url as it was: get("u").download() builds
         * a DOWNLOAD to "u", while download().get("u") ends as GET.
         */
        public Builder download() {
            this.httpType = HttpType.DOWNLOAD;
            return this;
        }

        public Builder downloadFileParams(DownloadFileParamEntity downloadFileParams) {
            this.downloadFileParams = downloadFileParams;
            return this;
        }

        public Builder get(String url) {
            this.httpType = HttpType.GET;
            this.url = url;
            return this;
        }

        public Builder isGsonAnnotation(boolean isGsonAnnotation) {
            this.isGsonAnnotation = isGsonAnnotation;
            return this;
        }

        public Builder isHasData(boolean hasData) {
            isHasData = hasData;
            return this;
        }

        /**
         * Selects LIST and stores type; clazz is left untouched.
         */
        public Builder list(Type type) {
            jsonType = JsonType.LIST;
            this.type = type;
            return this;
        }

        public Builder object(Class clazz) {
            jsonType = JsonType.OBJECT;
            this.clazz = clazz;
            return this;
        }

        public Builder onResult(OnResult onResult) {
            this.onResult = onResult;
            return this;
        }

        public Builder onStateCallback(OnStateCallback onStateCallback) {
            this.onStateCallback = onStateCallback;
            return this;
        }

        public Builder post(String url) {
            this.httpType = HttpType.POST;
            this.url = url;
            return this;
        }

        public Builder postBody(Object body) {
            this.postBody = body;
            return this;
        }

        /**
         * Sets UPLOAD without touching url, whereas the upload(String) overload below sets
         * UPLOAD_NEW, so the two overloads give different HttpType values.
         */
        public Builder upload() {
            this.httpType = HttpType.UPLOAD;
            return this;
        }

        public Builder uploadFileParams(UploadFileParamEntity uploadFileParams) {
            this.uploadFileParams = uploadFileParams;
            return this;
        }

        public Builder uploadFileParamsNew(UploadFileParamEntityNew uploadFileParamsNew) {
            this.uploadFileParamsNew = uploadFileParamsNew;
            return this;
        }

        public Builder upload(String url) {
            this.url = url;
            this.httpType = HttpType.UPLOAD_NEW;
            return this;
        }
    }
}

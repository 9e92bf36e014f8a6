/*
 * Holds the result of a delete request: a status code, a message, a row count, and a data object
 * that splits content IDs into those deleted and those that failed. The fields are private and are
 * reached through the getters and setters.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CloudMobileDeleteBean implements Serializable {
    /**
     * These are Integer rather than int, so code and totalRows read null when their key is
     * missing. Compare or unbox them only after a null check.
     */
    @JSONField(name = "code")
    private Integer code;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "totalRows")
    private Integer totalRows;
    @JSONField(name = "data")
    private DataDTO data;

    public Integer getCode() {
        return this.code;
    }

    public DataDTO getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getTotalRows() {
        return this.totalRows;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * Each list holds content ID strings. A list is null, not empty, when its key is absent from
     * the JSON.
     */
    public static class DataDTO {
        @JSONField(name = "failureContIDList")
        private List<String> failureContIDList;
        @JSONField(name = "deleteContIDList")
        private List<String> deleteContIDList;

        public List<String> getDeleteContIDList() {
            return this.deleteContIDList;
        }

        public List<String> getFailureContIDList() {
            return this.failureContIDList;
        }

        public void setDeleteContIDList(
            List<String> deleteContIDList) {
            this.deleteContIDList = deleteContIDList;
        }

        public void setFailureContIDList(
            List<String> failureContIDList) {
            this.failureContIDList = failureContIDList;
        }
    }
}

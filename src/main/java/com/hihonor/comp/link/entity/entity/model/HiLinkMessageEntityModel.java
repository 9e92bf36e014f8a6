/*
 * Holds a list of HiLinkMessage entries, each wrapping one message string that starts empty, plus
 * an untyped messageInfo object that starts null. The list starts as an empty ArrayList, but
 * setHiLinkMessage replaces the reference and can store null. Callers reading messageInfo must
 * cast it, since its declared type is Object.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HiLinkMessageEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -8443297780104050505L;

    private List<HiLinkMessage> hiLinkMessage = new ArrayList<>();

    private Object messageInfo = null;

    public List<HiLinkMessage> getHiLinkMessage() {
        return hiLinkMessage;
    }

    public Object getMessageInfo() {
        return messageInfo;
    }

    public void setHiLinkMessage(List<HiLinkMessage> hiLinkMessage) {
        this.hiLinkMessage = hiLinkMessage;
    }

    public void setMessageInfo(Object messageInfo) {
        this.messageInfo = messageInfo;
    }

    public static class HiLinkMessage implements Serializable {
        private static final long serialVersionUID = -4612374629782269269L;

        private String message = "";

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}

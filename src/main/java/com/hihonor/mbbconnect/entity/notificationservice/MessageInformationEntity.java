/*
 * Groups the empty nested types MessageContentStruct, DotMetrixStruct and TextStruct under one
 * message entity.
 */
package com.hihonor.mbbconnect.entity.notificationservice;

/**
 * 消息
 *
 */
public class MessageInformationEntity {

    public static class MessageContentStruct {
    }

    public static class DotMetrixStruct {
    }

    public static class TextStruct {
    }
}

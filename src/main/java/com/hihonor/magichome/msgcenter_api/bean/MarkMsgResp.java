/*
 * Empty response type for a mark-message call; it declares no fields.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class MarkMsgResp {

}

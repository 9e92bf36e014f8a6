/*
 * Has no fields, so Gson writes it as {} and ignores every key read into it.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.msgcenter;

public class NullMsgResp {
}

/*
 * Mutable holder for the phone number read from a child watch.
 */
package com.hihonor.magichome.familyspace.ui.widget.extra;

/**
 * 儿童手表卡片详情-立即沟通<手机电话信息>
 */
public class PhoneCallExtra {
    public String phoneNumber;
}

/*
 * Callback that receives a resolved icon URL, passed to DeviceUtilService.getIconUrl.
 */
package com.hihonor.magichome.help_feedback_api.service;

public interface IGetIconUrl {

     void onIconUrlReady(String url);
}

/*
 * Service contract that collects device logs from a Bundle of arguments; its nested Const Key and
 * Value interfaces declare no members.
 */
package com.hihonor.magichome.help_feedback_api.service;

import android.os.Bundle;

import com.melmerix.aroute_extension.service.IService;

public interface IBetaClubNotifyService extends IService {

    String TAG = "beta_club_notify_service";

    void collectDevLogs(Bundle args);

    interface Const {

        interface Key {
        }

        interface Value {
        }
    }
}

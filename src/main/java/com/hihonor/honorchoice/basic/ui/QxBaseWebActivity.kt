/*
 * A base web activity that takes the base class's accessToken from the shared AtLoginManager in
 * init and blanks it when a LogoutSuccessEvent arrives. ChoiceBasicConfig.init must have run
 * first.
 */
package com.hihonor.honorchoice.basic.ui

import android.net.Uri
import com.hihonor.honorchoice.basic.config.ChoiceBasicConfig
import com.hihonor.hshop.basic.base.MallBaseWebActivity
import com.hihonor.hshop.basic.bean.LogoutSuccessEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class QxBaseWebActivity : MallBaseWebActivity() {

    override fun init() {
        super.init()
        // The token is copied once here, so a login after the page opens does not reach this
        // field.
        accessToken = ChoiceBasicConfig.atLoginManager.accessToken
    }

    override fun handleUrlIntercept(requestUri: Uri?): Boolean {
        if (super.handleUrlIntercept(requestUri)) {
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutSuccessEvent) {
        accessToken = ""
    }
}

/*
 * Hosts a two-tab pager of MyMallFragment pages and tries an access-token login when created.
 * onCreate runs init, and setupViews must run before loginWithAccessToken because it sets the
 * lateinit accessToken and the adapter that the tabs use. The login reply is passed on through
 * EventBus: error code 0 posts AtLoginSuccessEvent and error code 6200107 posts LoginEvent. A
 * later LoginSuccessEvent supplies a new token and retries the login. NBS instrumentation calls
 * bracket the lifecycle, key, touch and click callbacks.
 */
package com.hihonor.hshop.mymall

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.hihonor.hshop.basic.api.McpApiFactory
import com.hihonor.hshop.basic.base.MallBaseActivity
import com.hihonor.hshop.basic.bean.AtForm
import com.hihonor.hshop.basic.bean.AtLoginResp
import com.hihonor.hshop.basic.bean.AtLoginSuccessEvent
import com.hihonor.hshop.basic.bean.LoginEvent
import com.hihonor.hshop.basic.bean.LoginSuccessEvent
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.hshop.basic.utils.ReportEventUtil
import com.hihonor.hshop.mymall.databinding.MallActivityMainBinding
import com.hihonor.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter
import com.hihonor.uikit.hwviewpager.widget.HwViewPager
import com.hihonor.uikit.phone.hwsubtab.widget.HwSubTabWidget
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@NBSInstrumented
class MyMallMainActivity : MallBaseActivity() {
    private lateinit var mallActivityMainBinding: MallActivityMainBinding
    /**
     * Replaced in setupViews; the position of each title is both its tab index and its fragment
     * index.
     */
    private var titles: ArrayList<String> = arrayListOf()
    /**
     * Backing data for the pager adapter; entry i matches tab i because setupViews adds both in
     * the same loop iteration.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * Reading this before setupViews assigns it throws; a missing extra becomes an empty string,
     * so the login returns early.
     */
    private lateinit var accessToken: String
    private lateinit var mSubTabPagerAdapter: MyHonorMallPagerAdapter


    /**
     * The binding field is lateinit, so setupViews relies on this assignment having happened
     * first.
     */
    override fun getContentView(): View {
        mallActivityMainBinding = MallActivityMainBinding.inflate(layoutInflater)
        return mallActivityMainBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        ReportEventUtil.reportLoad()
        init()
        NBSAppInstrumentation.activityCreateEndIns()
    }


    /**
     * EventBus registration comes after the login call, but the login callback is asynchronous, so
     * its posted events arrive later.
     */
    private fun init() {
        setupViews()
        loginWithAccessToken()
        //注册订阅事件
        EventBus.getDefault().register(this)
    }


    /**
     * The new empty Fragment is only passed as the tab's tag argument; the page shown comes from
     * fragments through getItem.
     */
    private fun addSubTab(tabName: String, selected: Boolean) {
        val subTab = mallActivityMainBinding.honorMallTab.newSubTab(tabName)
        val tabTag = Fragment()
        mSubTabPagerAdapter.addSubTab(subTab, tabTag, null, selected)
    }

    /**
     * Returns without any request when the token is blank or the config reports offline; otherwise
     * the call is enqueued and the result arrives in the callback.
     */
    private fun loginWithAccessToken() {
        if (accessToken.isBlank()) {
            return
        }
        if(!HShopBasicConfig.getOnline()){
            return
        }
        val mcpApi = McpApiFactory.getOrCreate().api
        val atForm = AtForm(accessToken)
        mcpApi.accessTokenLogin(atForm).enqueue(object : Callback<AtLoginResp> {
            override fun onResponse(
                call: Call<AtLoginResp>, response: Response<AtLoginResp>
            ) {
                // Retrofit gives a null body for non-success HTTP codes, so those responses, like
                // unknown error codes, do nothing.
                val result = response.body()
                if (result != null) {
                    when (result.errorCode) {
                        0 -> {
                            EventBus.getDefault().post(AtLoginSuccessEvent())
                        }
                        // This code triggers a fresh login request through LoginEvent instead of
                        // retrying with the same token.
                        6200107 -> {
                            startAutoLogin()
                        }
                        else -> {

                        }
                    }
                }
            }


            // Network or conversion failures are only logged; no retry or event follows.
            override fun onFailure(call: Call<AtLoginResp>, t: Throwable) {
                LogUtil.logError("atLogin $t")
            }
        })
    }

    /**
     * 重新登录
     */
    private fun startAutoLogin() {
        LogUtil.logDebug("开始自动登录")
        EventBus.getDefault().post(LoginEvent())
    }

    /**
     * Inner class so getItem and getCount read the activity's fragments list directly.
     */
    private inner class MyHonorMallPagerAdapter(
        fm: FragmentManager,
        viewPager: HwViewPager,
        subTabWidget: HwSubTabWidget
    ) : HwSubTabFragmentPagerAdapter(fm, viewPager, subTabWidget) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    private fun setupViews() {
        accessToken = intent.getStringExtra(EXTRA_AT) ?: ""
        titles =
            arrayListOf(getString(R.string.mall_choice_mall), getString(R.string.mall_honor_mall))

        mSubTabPagerAdapter =
            MyHonorMallPagerAdapter(supportFragmentManager, mallActivityMainBinding.myMallViewpager, mallActivityMainBinding.honorMallTab)

        // With two titles, tab 0 is created selected and fragments get newInstance(0, first title)
        // and newInstance(1, second title).
        for (i in titles.indices) {
            addSubTab(titles[i], i == 0)
            fragments.add(MyMallFragment.newInstance(i, titles[i]))
        }
        mallActivityMainBinding.myMallViewpager.setAdapter(mSubTabPagerAdapter)

        // The non-null assertion throws if the inflated layout has no toolbar_title view.
        val toolBar = findViewById<Toolbar>(R.id.toolbar_title)!!
        // Only the Uyghur locale swaps in a different back icon; other locales keep the toolbar's
        // default.
        if (HShopUtil.isUyghurLocale(this)) {
            toolBar.setNavigationIcon(R.mipmap.mall_basic_back_icon_black_left)
        }
        setSupportActionBar(toolBar)
        toolBar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onBackPressed()
            NBSActionInstrumentation.onClickEventExit()
        }
        // 显示返回按钮和标题
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // Sends the selected sub tab's text as both report arguments.
        mallActivityMainBinding.honorMallTab.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            ReportEventUtil.reportTabClick(
                mallActivityMainBinding.honorMallTab.selectedSubTab.text.toString(),mallActivityMainBinding.honorMallTab.selectedSubTab.text.toString()
            )
            NBSActionInstrumentation.onClickEventExit()
        }

    }

    // 记录触摸手势后交给系统继续分发
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * EventBus方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) {
        // Overwrites the token from the event and repeats the same guarded login; a blank token
        // from the event stops at the first check.
        accessToken = event.at
        loginWithAccessToken()
    }

    companion object {
        const val EXTRA_AT = "extra_at"
    }

    /**
     * The key code is recorded before normal key handling, and the handling result is returned
     * unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Unlike the other lifecycle hooks, this records a single call before super rather than a
     * begin and end pair.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Pairs with the registration in init so the bus stops delivering login events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}

/*
 * A fragment that lists entries, each opening a URL in MallWebActivity; its "flagKey" argument
 * picks between two sets of entries, URL arrays, dialog texts and preference keys. Flag 1 uses
 * "vmall_agree_use", and other values use "qinxuan_agree_use". newInstance stores the arguments,
 * and onCreate copies them into flag and tabName. onViewCreated builds the three lists and the
 * side padding. The consent check runs from setUserVisibleHint when an activity is attached, and
 * from onViewCreated when the fragment was already marked visible. Agreeing stores 1 under the
 * flag's key, the stop dialog stores 0 and finishes the host activity, and showing dialogs are
 * rebuilt on configuration changes.
 */
package com.hihonor.hshop.mymall

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.hihonor.hshop.basic.callback.ICommClickCallback
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.diglog.StatementPromptDialog
import com.hihonor.hshop.basic.utils.CollectionUtilEx
import com.hihonor.hshop.basic.utils.EnvConstants
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.hshop.basic.utils.ReportEventUtil
import com.hihonor.hshop.basic.utils.UIUtils
import com.hihonor.hshop.mymall.adapter.ModuleListAdapter
import com.hihonor.hshop.mymall.bean.ModuleBean
import com.hihonor.hshop.mymall.databinding.MallFragmentMyMallBinding
import com.hihonor.hshop.mymall.ui.activity.MallWebActivity
import com.hihonor.hshop.mymall.util.ViewUtils
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class MyMallFragment : Fragment() {
    private lateinit var binding: MallFragmentMyMallBinding
    private var agreementDialog: StatementPromptDialog? = null
    private var stopDialog: StatementPromptDialog? = null

    /**
     * Remembers the last setUserVisibleHint value so onViewCreated can run the consent check when
     * visibility arrived first.
     */
    private var userVisible = false
    /**
     * Stays 1 when no arguments are set; 1 selects the vmall texts, URLs and key, and 0 selects
     * the other set.
     */
    private var flag = 1
    private var tabName: String? = null
    /**
     * Each click builds and shows a new stop dialog and replaces the stored reference.
     */
    private val stopClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v)
            stopDialog = createStopDialog()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
    /**
     * Shared by all three list adapters; it reports tabName with the entry title, then opens the
     * entry's URL.
     */
    private val clickCallback = object :
        ICommClickCallback<ModuleBean> {
        override fun onClick(t: ModuleBean) {
            ReportEventUtil.reportTabClick(tabName, t.title)
            launchWebPage(t.url)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(flagKey: Int, tabName: String): MyMallFragment {
            val fragment = MyMallFragment()
            val args = Bundle()
            args.putInt("flagKey", flagKey)
            args.putString("tabName", tabName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Operator && binds tighter than ||. For example, flag 0 with qinxuan_agree_use 0 shows the
     * dialog even if vmall_agree_use is 1, and flag 1 looks only at vmall_agree_use.
     */
    private fun checkAgreement() {
        // 检查协议隐私
        val preferences = requireActivity().getSharedPreferences(
            "share_data",
            Context.MODE_PRIVATE
        )
        val isAgreeVmall = preferences.getInt("vmall_agree_use", 0)
        val isAgreeQinXuan = preferences.getInt("qinxuan_agree_use", 0)
        if (flag == 1 && isAgreeVmall == 0 || flag != 1 && isAgreeQinXuan == 0) {
            agreementDialog = createAgreementDialog()
        }
    }

    /**
     * Pairs each title with the URL at the same index, so every URL array needs at least as many
     * items as its title list, or the loop throws ArrayIndexOutOfBoundsException. Flag 0 gives
     * four shortcuts, no member entry and one privacy entry. Flag 1 gives three shortcuts, one
     * member entry and three privacy entries. Any other flag leaves all three adapter lists empty.
     */
    private fun initModules() {
        LogUtil.logWarn("init")
        val shortCutList: MutableList<String> = ArrayList()
        shortCutList.add(getString(R.string.mall_shopping_cart))
        shortCutList.add(getString(R.string.mall_my_orders))
        shortCutList.add(getString(R.string.mall_shipping_address))
        val memberList: MutableList<String> = ArrayList()
        val privacyList: MutableList<String> = ArrayList()
        val shortCutAdapterList: MutableList<ModuleBean> = ArrayList()
        val memberAdapterList: MutableList<ModuleBean> = ArrayList()
        val privacyAdapterList: MutableList<ModuleBean> = ArrayList()
        if (flag == 0) {
            privacyList.add(getString(R.string.privacy_center))
            shortCutList.add(getString(R.string.mall_txt_coupon))
            // 快捷导航栏 url
            var shortCutUrlArray = resources.getStringArray(
                R.array.mall_choice_buy_item_url_list
            )
            // When getOnline is false, the test URL array replaces the default one; flag 1 below
            // picks the same kind of arrays in the opposite order.
            if (!HShopBasicConfig.getOnline()) {
                shortCutUrlArray = resources.getStringArray(
                    R.array.mall_choice_buy_item_url_list_test
                )
            }
            resources.getStringArray(R.array.mall_choice_member_item_url_list)

            val privacyUrlArray = resources.getStringArray(
                R.array.mall_choice_privacy_item_url_list
            )

            for (index in shortCutList.indices) {
                val shortCut = shortCutList[index]
                val url = shortCutUrlArray[index]
                shortCutAdapterList.add(ModuleBean(shortCut, url))
            }
            for (index in privacyList.indices) {
                val privacy = privacyList[index]
                val url = privacyUrlArray[index]
                privacyAdapterList.add(ModuleBean(privacy, url))
            }
        } else if (flag == 1) {
            memberList.add(getString(R.string.mall_privileges))
            privacyList.add(getString(R.string.mall_feed_back))
            privacyList.add(getString(R.string.mall_service_agreements))
            privacyList.add(getString(R.string.mall_privacy_statement))
            // 快捷导航栏 url

            var shortCutUrlArray = resources.getStringArray(
                R.array.mall_buy_item_url_list_test
            )
            if (HShopBasicConfig.getOnline()) {
                shortCutUrlArray = resources.getStringArray(
                    R.array.mall_buy_item_url_list
                )
            }
            val memberUrlArray = resources.getStringArray(
                R.array.mall_member_item_url_list
            )
            var privacyUrlArray = resources.getStringArray(
                R.array.mall_privacy_item_url_list_test
            )
            if (HShopBasicConfig.getOnline()) {
                privacyUrlArray = resources.getStringArray(
                    R.array.mall_privacy_item_url_list
                )
            }
            for (index in shortCutList.indices) {
                val shortCut = shortCutList[index]
                val url = shortCutUrlArray[index]
                shortCutAdapterList.add(ModuleBean(shortCut, url))
            }
            for (index in memberList.indices) {
                val member = memberList[index]
                val url = memberUrlArray[index]
                memberAdapterList.add(ModuleBean(member, url))
            }
            for (index in privacyList.indices) {
                val privacy = privacyList[index]
                val url = privacyUrlArray[index]
                privacyAdapterList.add(ModuleBean(privacy, url))
            }
        }

        // The shortcut and privacy lists are always attached, even when empty. Only the member
        // list is hidden when it has no entries, which for flag 0 is always.
        val listAdapter = ModuleListAdapter(shortCutAdapterList)
        listAdapter.setClickCallback(clickCallback)
        binding.moduleList.adapter = listAdapter
        binding.moduleList.layoutManager = LinearLayoutManager(context)

        if (CollectionUtilEx.isNotEmpty(memberAdapterList)) {
            val memberAdapter = ModuleListAdapter(memberAdapterList)
            memberAdapter.setClickCallback(clickCallback)
            binding.memberList.visibility = View.VISIBLE
            binding.memberList.adapter = memberAdapter
            binding.memberList.layoutManager = LinearLayoutManager(context)
        } else {
            binding.memberList.visibility = View.GONE
        }
        val privacyAdapter = ModuleListAdapter(privacyAdapterList)
        privacyAdapter.setClickCallback(clickCallback)
        binding.privacyList.adapter = privacyAdapter
        binding.privacyList.layoutManager = LinearLayoutManager(context)
        // The stop button is wired for every flag value.
        val text = resources.getString(R.string.text_stop_service)
        binding.stopServiceButton.text = text
        binding.stopServiceButton.setOnClickListener(stopClickListener)
    }

    /**
     * Sends only "extra_url"; the agreement dialog's links additionally set "extra_type".
     */
    private fun launchWebPage(url: String?) {
        val intent = Intent(activity, MallWebActivity::class.java)
        intent.putExtra("extra_url", url)
        startActivity(intent)
    }

    /**
     * 隐私协议弹窗
     */
    private fun createAgreementDialog(): StatementPromptDialog? {
        // The dialog is null without a context, which turns each dialog?. call into a no-op, but
        // the getString calls still require the fragment to be attached.
        val dialog = this.context?.let { StatementPromptDialog(it) }
        var title = getString(R.string.mall_qinxuan_service)
        if (flag == 1) {
            title = getString(R.string.mall_store_service)
        }
        // One HTML template serves both flags. Flag 1 fills it with the service-agreement and
        // privacy-statement titles, and any other flag uses the user-agreement and
        // privacy-agreement titles.
        val styledText = Html.fromHtml(getString(R.string.mall_choice_privacy_tip))
        var messageText =
            String.format(
                styledText.toString(),
                getString(R.string.mall_txt_user_agreement),
                getString(R.string.mall_text_privacy_agreement)
            )
        if (flag == 1) {
            messageText =
                String.format(
                    styledText.toString(),
                    getString(R.string.mall_service_agreements),
                    getString(R.string.mall_privacy_statement)
                )
        }

        dialog?.setStyledMessage(styledText)
        dialog?.setTitleText(title)
        dialog?.setMessage(messageText)
        dialog?.setSecondLinkText(
            if (flag == 0) {
                getString(R.string.mall_txt_user_agreement)
            } else {
                getString(R.string.mall_service_agreements)
            }
        )
        // Flag 1 opens index 1 of mall_privacy_item_url_list, always the non-test array; other
        // flags open index 0 of mall_choice_privacy_url_list.
        dialog?.setSecondLinkListener {
            var serviceUrl = resources.getStringArray(
                R.array.mall_choice_privacy_url_list
            )[0]
            if (flag == 1) {
                serviceUrl = resources.getStringArray(
                    R.array.mall_privacy_item_url_list
                )[1]
            }
            val intent = Intent(activity, MallWebActivity::class.java)
            intent.putExtra("extra_type", true)
            intent.putExtra("extra_url", serviceUrl)
            startActivity(intent)
        }
        dialog?.setFirstLinkText(
            if (flag == 0) {
                getString(R.string.mall_text_privacy_agreement)
            } else {
                getString(R.string.mall_privacy_statement)
            }
        )
        // Flag 1 takes index 2 of mall_privacy_item_url_list; other flags take index 1 of
        // mall_choice_privacy_url_list.
        dialog?.setFirstLinkListener {
            var privacyUrl = resources.getStringArray(
                R.array.mall_choice_privacy_url_list
            )[1]

            if (flag == 1) {
                privacyUrl = resources.getStringArray(
                    R.array.mall_privacy_item_url_list
                )[2]
            }
            val intent = Intent(activity, MallWebActivity::class.java)
            intent.putExtra("extra_type", true)
            intent.putExtra("extra_url", privacyUrl)
            startActivity(intent)
        }

        // Stores 1 under this flag's key with a synchronous commit, reports only for flag 0, and
        // dismisses if still showing; the host activity stays open.
        dialog?.setAgreeListener {
            val editor: SharedPreferences.Editor = requireContext().getSharedPreferences(
                "share_data",
                Context.MODE_PRIVATE
            ).edit()
            if (flag == 1) {
                editor.putInt(
                    "vmall_agree_use",
                    1
                ) // 同意协议
            } else {
                editor.putInt(
                    "qinxuan_agree_use",
                    1
                ) // 同意协议
            }
            editor.commit()
            if (flag == 0) {
                ReportEventUtil.reportTypeClick("确认")
            }

            if (dialog?.isShowing == true) {
                dialog.dismiss()
            }
        }
        // Declining finishes the host activity; the flag 0 report is sent after finish is
        // requested.
        dialog?.setCancelListener {
            activity?.finish()
            if (flag == 0) {
                ReportEventUtil.reportTypeClick("取消")
            }
        }
        if (dialog != null) {
            dialog.setAgreeColor(resources.getColor(R.color.magic_activated))
        }
        dialog?.show()
        // Exposure is reported after show, and only for flag 0.
        if (flag == 0) {
            ReportEventUtil.reportTypeExposure()
        }
        return dialog
    }

    /**
     * 停止服务弹窗
     */
    private fun createStopDialog(): StatementPromptDialog? {
        // Same null-context behaviour as createAgreementDialog. The agree button confirms
        // withdrawal, and the flag picks the vmall or default titles, links and recommendation
        // URL.
        val dialog = this.context?.let { StatementPromptDialog(it) }
        var title = getString(R.string.mall_stop_qinxun)
        if (flag == 1) {
            title = getString(R.string.mall_stop_vmall)
        }
        var messageText = String.format(
            getString(R.string.mall_choice_stop_new),
            getString(R.string.mall_txt_user_agreement),
            getString(R.string.mall_recommend_service)
        )
        if (flag == 1) {
            messageText = String.format(
                getString(R.string.mall_choice_stop_new),
                getString(R.string.mall_service_agreements_vmall),
                getString(R.string.mall_recommend_service_vmall)
            )
        }

        dialog?.setSecondLinkText(
            if (flag == 0) {
                getString(R.string.mall_txt_user_agreement)
            } else {
                getString(R.string.mall_service_agreements_vmall)
            }
        )
        dialog?.setSecondLinkListener {
            var serviceUrl = resources.getStringArray(
                R.array.mall_choice_privacy_url_list
            )[0]
            if (flag == 1) {
                serviceUrl = resources.getStringArray(
                    R.array.mall_privacy_item_url_list
                )[1]
            }
            launchWebPage(serviceUrl)
        }
        dialog?.setFirstLinkText(
            if (flag == 0) {
                getString(R.string.mall_recommend_service)
            } else {
                getString(R.string.mall_recommend_service_vmall)
            }
        )
        dialog?.setFirstLinkListener {
            var recommendUrl = EnvConstants.qxReCommendServiceUrl
            if (flag == 1) {
                recommendUrl = EnvConstants.vmallReCommendServiceUrl
            }
            launchWebPage(recommendUrl)
        }
        dialog?.setTitleText(title)
        dialog?.setMessage(messageText)
        // Stores 0 under this flag's key synchronously and finishes the host activity, so the next
        // visible check prompts again.
        dialog?.setAgreeListener {
            val editor: SharedPreferences.Editor = requireContext().getSharedPreferences(
                "share_data",
                Context.MODE_PRIVATE
            ).edit()
            if (flag == 1) {
                editor.putInt(
                    "vmall_agree_use",
                    0
                ) // 撤销同意
            } else {
                editor.putInt(
                    "qinxuan_agree_use",
                    0
                ) // 撤销同意
            }
            editor.commit()
            if (flag == 0) {
                ReportEventUtil.reportSecondTypeClick("确认")
            }
            activity?.finish()
        }
        // Cancel here only closes the dialog, while cancel on the agreement dialog finishes the
        // activity.
        dialog?.setCancelListener {
            dialog.dismiss()
            if (flag == 0) {
                ReportEventUtil.reportSecondTypeClick("取消")
            }
        }
        if (dialog != null) {
            dialog.setAgreeColor(resources.getColor(R.color.magic_badge_red))
        }
        if (dialog != null) {
            dialog.setAgreeText(getString(R.string.mall_choice_stop_bt))
        }
        // Unlike the agreement dialog, exposure is reported before show.
        if (flag == 0) {
            ReportEventUtil.reportSecondTypeExposure()
        }
        dialog?.show()
        return dialog
    }

    /**
     * Rebuilds whichever dialog is showing, then recomputes the side padding as onViewCreated does
     * and refreshes the member list. The layout work is skipped when the view is not created yet,
     * and exceptions are only logged.
     */
    @Suppress("TooGenericExceptionCaught")
    @SuppressLint
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (stopDialog?.isShowing == true) {
            stopDialog?.dismiss()
            stopDialog = createStopDialog()
        }

        if (agreementDialog?.isShowing == true) {
            agreementDialog?.dismiss()
            agreementDialog = createAgreementDialog()
        }

        val view = view
        if (view != null) {
            try {
                if (ViewUtils.isTabletLandscape(this.context)) {
                    // Integer division first: a 1600 px width gives 1600 / 12 = 133, times 2 = 266
                    // px on each side.
                    val width = ViewUtils.getScreenWidth(context) / 12 * 2
                    requireView().setPadding(width, 0, width, 0)
                } else {
                    requireView().setPadding(
                        UIUtils.dpToPx(this.context, 12f),
                        0,
                        UIUtils.dpToPx(this.context, 12f),
                        0
                    )
                }
                binding.memberList.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                LogUtil.logDebug(e.message)
            }
        }
    }

    /**
     * Without arguments, flag keeps 1 and tabName stays null; with a bundle that lacks "flagKey",
     * getInt returns 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            flag = args.getInt("flagKey")
            tabName = args.getString("tabName")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // Passing false keeps the inflated root unattached, so the framework adds the returned
        // view to the container itself.
        binding = MallFragmentMyMallBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        val inflate: View? = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return inflate
    }

    /**
     * This and the lifecycle overrides below only forward to tracking and instrumentation hooks.
     */
    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    /**
     * initModules needs the binding created in onCreateView. The consent check runs here only if
     * setUserVisibleHint(true) was received before the view existed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initModules()
        if (ViewUtils.isTabletLandscape(this.context)) {
            val width = ViewUtils.getScreenWidth(context) / 12 * 2
            view.setPadding(width, 0, width, 0)
        } else {
            view.setPadding(UIUtils.dpToPx(this.context, 12f), 0, UIUtils.dpToPx(this.context, 12f), 0)
        }
        if (userVisible) {
            checkAgreement()
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Runs the check only when becoming visible with an activity attached, because checkAgreement
     * reads preferences through requireActivity.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (isVisibleToUser && activity != null) {
            checkAgreement()
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

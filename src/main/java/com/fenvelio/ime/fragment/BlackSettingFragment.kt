/*
 * Builds the account and app options screen: version label, logout button, keyboard activation
 * prompt and links to other activities. The companion factory stores a section code in the
 * arguments, and onViewCreated wires observers, the version label and click listeners before
 * checkIntent may jump to that section. onResume and onLoginSuccess re-run resetLogin, and
 * onResume also re-runs resetItem, so the views follow UserPreference and the keyboard state. Most
 * navigation taps first pass ConnectivityChecker.check and do nothing when it fails.
 */
package com.fenvelio.ime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import host.MainHost
import app.common.AnalyticsManager
import app.common.GoogleLoginManager
import app.common.InputMethodUtils
import app.dialog.DialogHelper
import app.smartbar.MessageKeyboardSetting
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.activity.AboutActivity
import com.fenvelio.ime.activity.ContactActivity
import com.fenvelio.ime.activity.KeyBoardSettingActivity
import com.fenvelio.ime.activity.LaunchActivity
import com.fenvelio.ime.activity.MainActivity
import com.fenvelio.ime.activity.PrivacyActivity
import com.fenvelio.ime.api.UserViewModel
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.helper.ClipHelp
import com.fenvelio.ime.intelligent.model.OriginData
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.ime.share.api.ShareModel
import com.fenvelio.intelligent.R
import app.databinding.BlackSettingBinding
import dagger.hilt.android.AndroidEntryPoint
import navigation.SelectionItem
import network.ConnectivityChecker

@AndroidEntryPoint(BaseFragment::class)
class BlackSettingFragment : Hilt_BlackSettingFragment() {
    companion object {
        /**
         * Codes for the TYPE argument; checkIntent acts only on SETTING and TEMPLATE, and any
         * other code falls into its empty branch.
         */
        const val SETTING = 1
        const val PAY = 2
        const val LOGIN = 5
        const val TEMPLATE = 6

        private const val TYPE = "TYPE"

        @JvmStatic
        operator fun invoke(type: Int): BlackSettingFragment {
            val fragment = BlackSettingFragment()
            val args = Bundle()
            args.putInt(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    private val shareModel: ShareModel by viewModels()
    private lateinit var binding: BlackSettingBinding

    // Opens the section requested through the TYPE argument.
    private fun checkIntent() {
        val activity = requireActivity()
        if (!ConnectivityChecker.getInstance().check(activity)) {
            return
        }
        val args = arguments ?: return
        // With no TYPE key the default 0 matches no code, so nothing opens.
        val type = args.getInt(TYPE, 0)

        when (type) {
            SETTING -> {
                // Goes through the settingButton listener, so its connectivity check runs a second
                // time before KeyBoardSettingActivity starts.
                binding.settingButton.performClick()
            }

            TEMPLATE -> {
                MainActivity.start(activity, SelectionItem.Gallery)
            }

            else -> {

            }
        }
    }

    private fun initListener() {
        binding.versionButton.setOnClickListener {
            // Copies the whole label text, which holds the formatted version string and not only
            // the raw version.
            ClipHelp
                .copyToClipboard(binding.versionButton.text.toString())
        }
        binding.logoutButton.setOnClickListener {
            val activity = requireActivity()

            if (!ConnectivityChecker.getInstance().check(activity)) {
                return@setOnClickListener
            }

            AnalyticsManager.getInstance()
                .logEventWithParam("LOGOUT", "LOGOUT", "CLICK")

            // Both callbacks call resetLogin. Only the second one clears UserPreference and signs
            // out of Google first, so resetLogin reads the new state.
            DialogHelper.show(activity,
                getString(R.string.logout),
                getString(R.string.logout_msg),
                getString(R.string.cancel),
                getString(R.string.confirm),
                { dialog, which ->
                    dialog.dismiss()
                    resetLogin()
                    AnalyticsManager.getInstance()
                        .logEventWithParam("LOGOUT", "LOGOUT_CANCEL", "CLICK")
                },
                { dialog, which ->
                    UserPreference.get().logout()
                    GoogleLoginManager.getInstance().signOut(activity)

                    dialog.dismiss()
                    GlobalApp.getInstance().showToast(R.string.logout_success)
                    resetLogin()

                    AnalyticsManager.getInstance()
                        .logEventWithParam("LOGOUT", "LOGOUT_CONFIRM", "CLICK")
                },
                false
            )


        }
        binding.settingButton.setOnClickListener {
            val activity = requireActivity()
            if (!ConnectivityChecker.getInstance()
                    .check(activity)
            ) {
                return@setOnClickListener
            }

            KeyBoardSettingActivity.start(activity)
        }

        binding.privacyButton.setOnClickListener {
            val activity = requireActivity()
            if (!ConnectivityChecker.getInstance()
                    .check(activity)
            ) {
                return@setOnClickListener
            }

            PrivacyActivity.start(activity)
        }
        binding.contactButton.setOnClickListener {
            val activity = requireActivity()
            if (!ConnectivityChecker.getInstance()
                    .check(activity)
            ) {
                return@setOnClickListener
            }

            ContactActivity.start(activity)
        }
        // Share and About skip the connectivity check that the other buttons make.
        binding.shareButton.setOnClickListener {
            val origin = OriginData.Origin.setting
            shareModel.requestShare(origin.name)
            AnalyticsManager.getInstance()
                .logEventWithParam("share_click", "origin", origin.name)
        }
        binding.aboutButton.setOnClickListener {
            AboutActivity.start(requireActivity())
        }
    }

    // Shows the keyboard activation prompt while the keyboard is not active.
    private fun resetItem() {
        // Uses the application instance as context, so the check does not depend on the fragment
        // being attached.
        if (!InputMethodUtils.isKeyboardActive(GlobalApp.getInstance())) {
            binding.composeSwitchKeyboard.visibility = View.VISIBLE
            binding.composeSwitchKeyboard.setContent {
                MessageKeyboardSetting {
                    LaunchActivity.start(
                        requireActivity(),
                        OriginData.Origin.setting.name
                    )
                }
            }
            // The prompt and settingButton are never shown together; one is GONE whenever the
            // other is VISIBLE.
            binding.settingButton.visibility = View.GONE
        } else {
            binding.composeSwitchKeyboard.visibility = View.GONE
            binding.settingButton.visibility = View.VISIBLE
        }
    }

    private fun resetLogin() {
        // The VIP title refreshes on every call, whatever userData holds.
        binding.vipTitle.refreshUserInfo()
        // The logout button shows only while a user record exists.
        if (UserPreference.get().userData == null) {
            binding.logoutButton.visibility = View.GONE
        } else {
            binding.logoutButton.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, so the container argument
        // goes unused.
        binding = BlackSettingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        resetLogin()
    }

    override fun onResume() {
        super.onResume()
        // Both checks run again each time the fragment resumes, so changes made while another
        // activity was in front show up here.
        resetLogin()
        resetItem()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()


        // The keyboard observer exists only when the host activity implements MainHost.
        if (activity is MainHost) {
            if (ConnectivityChecker.getInstance().check(activity)) {
                // Bound to the fragment view's lifecycle, not the activity's. It is only
                // registered if online when the view is created, and every emission re-runs
                // resetItem.
                activity.keyboardState()?.observe(viewLifecycleOwner) { resource ->
                    resetItem()
                }
            }
        }

        // Hooks the share result handling to this fragment before any share tap can happen.
        shareModel.observeResult(requireActivity(), this)

        try {
            // For example, versionName "1.2.0" becomes "V1.2.0" and is passed into the
            // R.string.version format; any exception hides the button.
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            val version = packageInfo.versionName
            binding.versionButton.text = getString(R.string.version, "V$version")
            binding.versionButton.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            binding.versionButton.visibility = View.GONE
        }

        // Sets the activity and source tag on the title view before the listeners exist.
        binding.vipTitle.attachActivity(requireActivity())
        binding.vipTitle.setSource("LOGIN_ICON_FROM_SETTING")
        initListener()

        if (ConnectivityChecker.getInstance().check(activity)) {
            // Registered only when online at view creation. Only SUCCESS emissions refresh the
            // login views; loading and error states are ignored.
            UserViewModel.instance.userInfo.observe(viewLifecycleOwner)
            {
                when (it.status) {
                    Status.SUCCESS -> {
                        resetLogin()
                    }
                    else -> {

                    }
                }
            }
        }

        // The fetch runs even when the connectivity check above failed and no observer was
        // registered.
        UserViewModel.instance.fetchUserInfo()

        // Runs last so the binding and listeners exist before performClick. Because it runs on
        // every view creation, a recreated view opens the section again.
        checkIntent()

    }
}

/*
 * Shows a web page in a WebView. onCreateView inflates the layout and binds the toolbar from it.
 * It then attaches the full-screen video and context-menu helpers and loads the argument URL. The
 * loadUrl callbacks drive the loading bar, and the last callback asks the page for share info,
 * which decides whether the share button appears. Pause and resume are forwarded to the WebView,
 * and onDestroyView releases the binding, the share dialog and the share config.
 */
package com.sylato.rmt.webkit

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.FragmentBrowserBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.setTitleText
import com.sylato.rmt.extensions.shareChannelName
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.ui.common.AppShareBottomDialog
import com.sylato.rmt.ui.common.SimpleShareHelperCallback
import com.sylato.share.core.helper.ShareConfig

class BrowserFragment : BaseFragment() {
    companion object {
        const val ARG_LOAD_TITLE_KEY = "arg_load_title_key"
        const val ARG_LOAD_URL_KEY = "arg_load_url_key"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the lifecycle callbacks reach the
     * WebView only through safe calls.
     */
    private var mBinding: FragmentBrowserBinding? = null
    private var mToolbarBinding: ViewBaseToolbarBinding? = null
    private val mVideoWebViewDelegate: VideoWebViewDelegate = VideoWebViewDelegate()
    private val mStatisticsViewModel by viewModels<StatisticsViewModel>()
    private val mWebViewContextMenuHelper = WebViewContextMenuHelper()
    /**
     * The current share config; it is released before it is replaced and again when the view is
     * destroyed.
     */
    private var mShare: ShareConfig? = null
    private var mShareDialog: AppShareBottomDialog? = null

    private fun getLoadUrl(): String? {
        // Returns null when there are no arguments or no URL under this key.
        return arguments?.getString("arg_load_url_key")?.apply {
            logInfo("getLoadUrl: $this")
        }
    }

    private fun initShareBtn(binding: FragmentBrowserBinding) {
        // Without an attached activity, no share setup happens and the button keeps its current
        // visibility.
        val activity = activity ?: return
        binding.browserWebView.getShareInfoJs { shareInfoModel ->
            val shareImageView = binding.shareImage
            val shareModel = shareInfoModel?.defaultShare
            // The button is shown only when both the share info and its default share are present;
            // otherwise it is hidden.
            if (shareInfoModel != null && shareModel != null) {
                shareImageView.visibility = View.VISIBLE
                // The previous config is released first, so repeated callbacks don't leave an old
                // config alive.
                mShare?.release()
                mShare = ShareConfig.create(activity, SimpleShareHelperCallback(shareModel, activity))
                shareImageView.setOnClickListener {
                    val shareDialog = AppShareBottomDialog(activity)
                    shareDialog.showDialog {
                        mShare?.share(it)

                        // Statistics are sent only when the page supplies a statUrl, together with
                        // the chosen channel's name.
                        shareInfoModel.statUrl?.apply {
                            mStatisticsViewModel.sendShareStatistics(
                                this@BrowserFragment, this, it.shareChannelName())
                        }

                        shareDialog.dismiss()
                    }
                    // Kept so that onDestroyView can dismiss a dialog that is still open.
                    mShareDialog = shareDialog
                }
            } else {
                shareImageView.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.apply {
            // The page-side destroy script runs before the binding reference is dropped.
            browserWebView.callDestroyJs()
            mBinding = null
        }
        mToolbarBinding = null
        mShareDialog?.dismiss()
        mShareDialog = null
        mShare?.release()
        mShare = null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return mWebViewContextMenuHelper.onMenuItemClick(item)
    }

    override fun onPause() {
        super.onPause()
        mBinding?.browserWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding?.browserWebView?.apply {
            onResume()
            // After the WebView resumes, the page itself is told through callResumeJs.
            callResumeJs()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        val binding = FragmentBrowserBinding.inflate(inflater, container, false)
        mBinding = binding

        // The toolbar views are part of the fragment's root layout, so they are bound from the
        // same root.
        val toolbarBinding = ViewBaseToolbarBinding.bind(binding.root)
        toolbarBinding.setTitleText(arguments?.getString("arg_load_title_key"))
        toolbarBinding.appToolbarNavBtn.setOnClickListener {
            activity?.finish()
        }
        mToolbarBinding = toolbarBinding

        // The bar stays hidden until a progress callback reports a value below 100.
        binding.browserLoadingBar.visibility = View.GONE

        // The video delegate needs the activity; if the fragment has none, the delegate is neither
        // initialised nor attached.
        activity?.apply {
            mVideoWebViewDelegate.init(this, binding.browserFullVideoPlaceholder)
            mVideoWebViewDelegate.attachWebView(binding.browserWebView)
        }
        mWebViewContextMenuHelper.attach(binding.browserWebView, viewLifecycleOwner)

        getLoadUrl()?.apply {
            binding.browserWebView.loadUrl(this , {
                // A progress of 100 hides the bar; a value of 40 shows it and sets it to 40.
                if (it == 100) {
                    binding.browserLoadingBar.visibility = View.GONE
                } else {
                    binding.browserLoadingBar.visibility = View.VISIBLE
                    // The animated setProgress overload exists only from API 24 (N); older
                    // versions set the value without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.browserLoadingBar.setProgress(it, true)
                    } else {
                        binding.browserLoadingBar.progress = it
                    }
                }
            }, {}, { errorCode, description, requestUrl ->
                logInfo("BrowserFragment errorCode: $errorCode - description: $description - requestUrl:$requestUrl")
                // After a load error the bar is hidden whatever progress was last reported.
                binding.browserLoadingBar.visibility = View.GONE
            }, { _ ->
                initShareBtn(binding)
            })
        }

        return binding.root
    }
}

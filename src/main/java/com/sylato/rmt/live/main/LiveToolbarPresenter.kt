/*
 * Fills a live-column toolbar from a LiveColumnInfoModel: it sets the title, a circular host icon
 * that opens content when tapped, a follow button and a share button. The follow state lives in
 * viewModel.subStateLiveData. bindColumn posts the model's initial state, and the observer
 * registered in init redraws the button from every posted value. A follow click sends the inverse
 * state through the viewModel and shows a toast with the result. setHighlighted switches the
 * toolbar to white colors and stores the flag that updateFollowButton reads when it picks the
 * button's text color.
 */
package com.sylato.rmt.live.main

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.GlideWith
import com.sylato.rmt.authorized.requireAuthorized
import com.sylato.rmt.live.LiveEvent
import com.sylato.rmt.live.R
import com.sylato.rmt.live.databinding.LiveToolbarLayoutBinding
import com.sylato.rmt.repository.LiveColumnInfoModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.utils.ContentOpenHelper
import org.greenrobot.eventbus.EventBus
import sylato.support.toast.ToastMaker

/**
 * 直播-工具栏
 */
class LiveToolbarPresenter(
    private val binding: LiveToolbarLayoutBinding,
    private val fragment: BaseFragment,
    private val viewModel: LiveViewModel
) {

    /**
     * Set only by setHighlighted. When it is true, updateFollowButton keeps white text on a
     * followed button instead of the title color.
     */
    var isFollowed: Boolean //工具栏是否处于高亮（白色）样式

    /**
     * True only after bindColumn received a non-null model; a call with null resets it to false.
     */
    var isBound: Boolean //用于判断当前栏目是否已经返回了呢有效内容
        private set

    init {
        isFollowed = false
        isBound = false
        // The observer is bound to the fragment's lifecycle, so every value posted while the
        // fragment is active, including the one from bindColumn, redraws the button.
        viewModel.subStateLiveData.observe(fragment) { follow: Boolean -> dispatchFollowState(follow) }
    }

    /**
     * 分发关注状态
     *
     * @param follow 关注状态
     */
    private fun dispatchFollowState(follow: Boolean) {
        updateFollowButton(follow)
    }

    /**
     * 关注点击事件处理
     */
    private fun onFollowClick(info: LiveColumnInfoModel, followButton: TextView, view: View) {
        // The requested state is the inverse of the current value, and null counts as not
        // subscribed. For example, a value of true gives isSub false, which selects unfollowUrl.
        val isSub = !(viewModel.subStateLiveData.value ?: false)
        val url = if (isSub) info.followUrl else info.unfollowUrl
        // If the URL for the requested action is absent, the click does nothing.
        if (null == url) return
        // When the host activity is not a BaseActivity, the click is ignored, because
        // requireAuthorized is called on BaseActivity.
        if (fragment.activity is BaseActivity) {
            (fragment.activity as BaseActivity).requireAuthorized {
                with(AppDataObserver) {
                    viewModel.changeAndSendSubState(url, info.columnId, isSub).observeData(fragment) {
                        onSuccess {
                            // The model's hasFollow is changed to "1" or "0" only after the server
                            // reports success.
                            info.hasFollow = if (isSub) "1" else "0"
                            val msg = getString("s_api_msg_key")
                            if (msg != null) {
                                ToastMaker.makeText(followButton.context, msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                        // The error code string itself is shown as the toast text.
                        errorAction { code: String? ->
                            if (code != null) {
                                ToastMaker.makeText(followButton.context, code, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开主播页面
     *
     */
    private fun openContentFromIcon(
        model: OpenInfoModel,
        hostIcon: ImageView,
        view: View
    ) {
        // ContentOpenHelper receives the model inside a Bundle under the "p_open_info_entities"
        // key.
        val openInfo = Bundle()
        openInfo.putParcelable("p_open_info_entities", model)
        ContentOpenHelper.openContent(hostIcon.context, openInfo)
    }

    /**
     * update the follow button of [binding].
     *
     * @param follow 关注状态
     */
    private fun updateFollowButton(follow: Boolean) {
        binding.hostSubBtn.apply {
            // The button appears only when the column is not followed and both URLs were present,
            // because bindColumn sets isEnabled from those URLs. As a result, following hides it:
            // follow=true gives GONE.
            visibility = if (!follow && isEnabled) View.VISIBLE else View.GONE
            setText(if (follow) R.string.live_host_already_sub_btn_text else R.string.live_host_un_sub_btn_text)

            background = ContextCompat.getDrawable(context,
                if (follow) R.drawable.bg_live_host_already_sub_btn else R.drawable.bg_live_host_sub)

            // A followed button in the non-highlighted style uses the title color; every other
            // case uses white.
            setTextColor(if (follow && !isFollowed) ContextCompat.getColor(context,
                R.color.app_main_title_color) else Color.WHITE)
        }
    }


    /**
     * 将栏目信息绑定到工具栏
     */
    fun bindColumn(model: LiveColumnInfoModel?) = binding.apply {
        if(null != model){
            titleTv.apply {
                model.name?.let {
                    // A name made only of characters at or below ' ' leaves the previous text in
                    // place, and the visibility below then depends on that older text.
                    if (TextUtils.isEmpty(it.trim { c -> c <= ' ' })) return@let
                    this.text = it
                }
                visibility = if (length() > 0)  View.VISIBLE else View.GONE
            }
            //设置头像
            hostIcon.apply {
                // load icon with glide when it is a network url.
                if (URLUtil.isNetworkUrl(model.icon)) {
                    // A non-network icon value leaves whatever image the view already had.
                    GlideWith.with(context).load(model.icon).transform(CircleCrop()).into(this)
                }
                //打开详情
                model.openInfo?.let {
                    setOnClickListener { view: View -> openContentFromIcon(it, this, view) }
                }

                visibility = View.VISIBLE
            }

            //关注按钮处理
            hostSubBtn.apply {
                // The button counts as enabled only when both the follow and unfollow URLs are
                // non-empty, and updateFollowButton hides a disabled button.
                isEnabled = !model.followUrl.isNullOrEmpty() && !model.unfollowUrl.isNullOrEmpty()
                // postValue delivers the value later on the main thread. isEnabled is therefore
                // already set when the observer calls updateFollowButton.
                viewModel.subStateLiveData.postValue(model.isFollowed)

                setOnClickListener { view: View -> onFollowClick(model, this, view) }
            }

           // isBound stays true until a later call receives null.
           isBound = true
        }else{//==null 则隐藏工具类上的其余按钮
            // A null model hides the icon, title and follow button; the share button is left
            // unchanged.
            hostIcon.visibility = View.GONE
            titleTv.visibility = View.GONE
            hostSubBtn.visibility = View.GONE

            isBound = false
        }
    }

    fun bindShareButton(shareVisible: Boolean) = binding.apply {

        //处理分享按钮
        shareBtn.apply {
            visibility = if (shareVisible) View.VISIBLE else View.GONE
            // A click posts a ShareEvent with the fragment's identityValue as both identifiers.
            // Hiding the button also removes its listener.
            setOnClickListener(if (shareVisible) View.OnClickListener { v: View? ->
                EventBus.getDefault().post(
                    LiveEvent(
                        fragment.identityValue,
                        fragment.identityValue,
                        LiveEvent.LiveEventState.ShareEvent.code,
                        null
                    )
                )
            } else null)
        }
    }


    /**
     * ** [binding] ** 数据动态切换时的高亮（白色）
     */
    fun setHighlighted(highlighted: Boolean) =
        apply {
            // The flag is stored so that later follow-state redraws keep matching colors.
            isFollowed = highlighted
            binding.hostSubBtn.apply {
                // The non-highlighted color here is v_live_host_name_color, while
                // updateFollowButton uses app_main_title_color. The color shown is whichever of
                // the two calls ran last.
                setTextColor(if (highlighted) Color.WHITE else ContextCompat.getColor(context,
                    R.color.v_live_host_name_color))
            }
            binding.backFlag.apply {
                // A null tint restores the back icon's own drawable colors.
                imageTintList = if (highlighted) ColorStateList.valueOf(Color.WHITE) else null
            }
            binding.titleTv.apply {
                setTextColor(if (highlighted)Color.WHITE else ContextCompat.getColor(context,
                    R.color.app_main_title_color))
            }
        }
}

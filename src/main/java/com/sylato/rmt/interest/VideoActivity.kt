/*
 * A full-screen video player screen launched by an Intent that carries the video Uri, the format
 * name, and an optional author avatar and name. onCreate reads these extras through getters and
 * hands the player view to a VideoPlayerObserver before starting playback. It then aligns the
 * controller toolbar group after the back button, either at once or after that button's first
 * layout, and fills in the author views when values are given.
 */
package com.sylato.rmt.interest

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.updateMarginsRelative
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ActivityVideoBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.detail.VideoPlayerObserver
import com.sylato.rmt.extensions.VideoFormat
import sylato.support.immersive.ImmersiveUtils

class VideoActivity : BaseActivity() {

    companion object {
        private val defaultVideoType = VideoFormat.MP4
        /**
         * Used when the Uri extra is missing, so videoUri is never null.
         */
        private val ERROR_URI = Uri.EMPTY

        /**
         * start and createIntent are the only places shown that write the extras, using the same
         * keys the getters read.
         */
        fun start(packageContext: Context,
                  videoUri: Uri,
                  videoType: VideoFormat = defaultVideoType,
                  authorPic: String?=null,
                  authorName: String?=null){
            packageContext.startActivity(createIntent(packageContext, videoUri, videoType,authorPic,authorName))
        }
        fun createIntent(packageContext: Context,
                         videoUri: Uri,
                         videoType: VideoFormat,
                         authorPic: String?,
                         authorName: String?,
        ): Intent {

            val intent = Intent(packageContext, VideoActivity::class.java)
            intent.putExtra(ARG_VIDEO_URI, videoUri)
            // The format is stored by enum name. The videoType getter turns it back with valueOf,
            // which throws on a name that matches no constant.
            intent.putExtra(ARG_VIDEO_TYPE, videoType.name)
            intent.putExtra(ARG_AUTHOR_PIC, authorPic)
            intent.putExtra(ARG_AUTHOR_NAME, authorName)
            return intent
        }

        private const val ARG_VIDEO_URI = "arg_video_uri_key"
        private const val ARG_VIDEO_TYPE = "arg_video_type_key"
        private const val ARG_AUTHOR_PIC = "arg_author_pic_key"
        private const val ARG_AUTHOR_NAME = "arg_author_name_key"
    }

    /**
     * This is null until onCreate binds it.
     */
    private var toolbarBinding : ViewBaseToolbarBinding? = null
    private val playerObserver = VideoPlayerObserver()

    /**
     * Each of these getters reads the extras again on every access; nothing is cached.
     */
    private val authorName get() = intent?.extras?.getString(ARG_AUTHOR_NAME) // 作者名称
    private val authorPic get() = intent?.extras?.getString(ARG_AUTHOR_PIC)// 作者头像
    /**
     * When the extra is absent the format falls back to MP4, but an unknown name makes valueOf
     * throw IllegalArgumentException.
     */
    private val videoType get() =intent?.extras?.getString(ARG_VIDEO_TYPE)?.let {
        VideoFormat.valueOf(it)
    } ?: defaultVideoType // 视频格式
    private val videoUri get(): Uri {
        return intent?.extras?.getParcelable<Uri>(ARG_VIDEO_URI) ?: ERROR_URI
    }

    private fun closeOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVideoBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // bind looks up the toolbar views inside this activity's own layout, so the layout must
        // include them.
        toolbarBinding = ViewBaseToolbarBinding.bind(binding.root).apply {
            appToolbarNavBtn.setOnClickListener {
                closeOnClick(it)
            }
        }
        ImmersiveUtils.setStatusBarColor(window, Color.BLACK, this@VideoActivity)
        // The player view must be attached before playOtherResource is called, so keep these two
        // calls in this order.
        playerObserver.onAttachPlayer(binding.videoPlayerView, this, this)
        playerObserver.playOtherResource(videoType, videoUri)

        // 顶部导航控件查位（忽略是否被隐藏）
        val toolbarContainer = findViewById<View>(R.id.controllerToolbarGroup)!!
        toolbarBinding?.run {
            val navButton = appToolbarNavBtn // 顶部回退按钮
            // The right edge is final only once the button is laid out with no new layout pending.
            // Otherwise it may be 0 or stale, so the update waits for the next layout.
            if (ViewCompat.isLaidOut(navButton) && !navButton.isLayoutRequested) {
                (toolbarContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    // This is the same update LayoutChangeListener makes. For example, a button
                    // right edge of 96 px gives the group a start margin of 96.
                    val endX = navButton.right
                    val topY = topMargin
                    val endMargin = marginEnd
                    val bottomY = bottomMargin
                    updateMarginsRelative(start = endX, top = topY, end = endMargin, bottom = bottomY)
                }
            } else {
                navButton.addOnLayoutChangeListener(LayoutChangeListener(toolbarContainer))
            }
        }
        // 保持控件可被见
        toolbarContainer.visibility = View.VISIBLE

        // The avatar loads only when a URL was passed, cropped to a circle. Otherwise the layout's
        // default image stays.
        findViewById<ImageView>(R.id.videoAuthorIconIv)?.run {
            val pic = authorPic
            if (pic!=null){
                GlideWith.with(this)
                    .load(pic)
                    .transform(CircleCrop())
                    .into(this)
            }
        }
        findViewById<TextView>(R.id.videoAuthorNameTv)?.run {
            // The name is set only when one was passed, so the layout's default text stays
            // otherwise.
            authorName?.run {
                text = this
            }
        }
    }

}

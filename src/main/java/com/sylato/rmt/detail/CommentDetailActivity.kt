/*
 * Hosts CommentDetailFragment in rootContainer and forwards this activity's intent extras to it as
 * fragment arguments. createIntent builds the intent holding the comment, news pk, parent receiver
 * id and API info model that the fragment then receives.
 */
package com.sylato.rmt.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.repository.ApiInfoModel
import com.sylato.rmt.repository.CommentModel

class CommentDetailActivity : BaseActivity(R.layout.activity_deafault_root) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment along with its arguments.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.rootContainer, CommentDetailFragment().apply {
                        // Merges the extras into any arguments the fragment already has. A failure
                        // here is printed and the fragment is still committed with whatever
                        // arguments were set.
                        try {
                            val argument = arguments ?: Bundle()
                            intent?.extras?.let {
                                argument.putAll(it)
                            }
                            arguments = argument
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    })
                    .commit()
        }
    }

    companion object {
        fun createIntent(packageContext: Context,
                         commentModel: CommentModel,
                         newsPk: String?,
                         model: ApiInfoModel?,
                         parentReceiverId: String): Intent {
            // Nullable newsPk and model are stored as-is, so the fragment sees missing or null
            // values for them.
            val intent = Intent(packageContext, CommentDetailActivity::class.java)
            intent.putExtra("arg_p_comment_model_key", commentModel)
            intent.putExtra("arg_s_news_pk_key", newsPk)
            intent.putExtra("arg_s_parent_receiver_id_key", parentReceiverId)
            intent.putExtra("arg_p_api_info_model_key", model)
            return intent
        }

    }
}

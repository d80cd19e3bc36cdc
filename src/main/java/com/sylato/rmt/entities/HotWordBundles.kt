/*
 * Builds tag Bundles for display: a hot word fills id, title and rank, while plain text fills only
 * the title under the same key, leaving id and rank absent.
 */
package com.sylato.rmt.entities

import android.os.Bundle
import com.sylato.rmt.repository.HotWordModel

class HotWordBundles {


    companion object {


        // 热词条目转Bundle
        fun hotWordToBundle(model: HotWordModel): Bundle {
            return Bundle().apply {
                putString("s_tag_id", model.id)
                putString("s_tag_title", model.text)
                putString("s_tag_rank", model.rank)
            }
        }


        // 纯文本转Bundle
        fun textToBundle(text: String): Bundle {
            return Bundle().apply {
                putString("s_tag_title", text)
            }
        }


    }

}

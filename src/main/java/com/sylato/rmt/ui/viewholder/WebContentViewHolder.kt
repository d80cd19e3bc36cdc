/*
 * Shows a web page as a RecyclerView row whose inflated root is checked to be an AppBaseWebView.
 */
package com.sylato.rmt.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.R
import com.sylato.rmt.webkit.AppBaseWebView

class WebContentViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_web, parent, false)) {
    /**
     * Does nothing when the root is not an AppBaseWebView or already shows this url, so the
     * callback is not called then. The callback gets false from the three-argument lambda and true
     * from the lambda after it.
     */
    fun bindItem(url:String, callback:(Boolean)->Unit){
        itemView.run {
            if (this is AppBaseWebView){
                if(this.url.equals(url))return
                setScrollBarSize(0)
                this.loadUrl(url, {},{
                    // do onPageFinished

                },{_,_,_->
                    // do pageFailed by resize height
                    callback(false)

                },{
                    // do startLoad
                    callback(true)

                },{})
            }

        }
    }
}

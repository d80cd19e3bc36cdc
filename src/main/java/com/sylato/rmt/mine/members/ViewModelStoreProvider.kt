/*
 * Supplies the ViewModelStore of whichever owner the producer returns, looking that owner up anew
 * on every call.
 */
package com.sylato.rmt.mine.members

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore  {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}

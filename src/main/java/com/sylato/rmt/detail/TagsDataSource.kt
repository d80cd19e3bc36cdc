/*
 * Source of tag Bundles exposed as flows, with a suspending refresh.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import kotlinx.coroutines.flow.Flow

interface TagsDataSource {

    val tags: Flow<List<Bundle>?>

    val tagUpdates: Flow<List<Bundle>?>

    suspend fun refresh()
}

/*
 * Contract for building per-page argument Bundles from a news data model, key and page direction;
 * clearPages defaults to doing nothing.
 */
package com.sylato.rmt.main

import android.os.Bundle

import com.sylato.rmt.repository.NewsListDataModel

interface PageArgumentsProvider {
    fun createArguments(
        dataModel: NewsListDataModel,
        key: String,
        direction: PageDirection
    ): Bundle

    fun getPageArguments(): ArrayList<Bundle>

    fun clearPages() {}
}

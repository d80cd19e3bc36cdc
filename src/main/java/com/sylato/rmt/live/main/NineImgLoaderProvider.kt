/*
 * Supplies a NineImgLoader to callers, or null when none is available.
 */
package com.sylato.rmt.live.main

import com.sylato.rmt.ui.nineimg.NineImgLoader

interface NineImgLoaderProvider {

    fun getNineImgLoader(): NineImgLoader?
}

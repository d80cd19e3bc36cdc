package com.sylato.rmt.utils

import com.sylato.rmt.image.IdStore

/**
 * Reads the MSA advertising ids kept in [IdStore].
 */
class MsaHelper private constructor() {

    val msaOaId: String?
        get() = IdStore().getMsaOaId()

    companion object {
        private val instance = MsaHelper()

        @JvmStatic
        fun getInstance(): MsaHelper = instance
    }
}

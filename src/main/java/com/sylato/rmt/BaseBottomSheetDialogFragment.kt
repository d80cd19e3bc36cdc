/*
 * Gives each bottom sheet dialog instance an identity string, created on first use and stored in a
 * Bundle under "s_item_event_receiver_id_key".
 */
package com.sylato.rmt

import android.os.Bundle
import android.util.Log
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sylato.rmt.repository.converter.AppUniversalContentConverter

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    protected val uniqueIdData: Bundle by lazy {
        Bundle().apply {
            putString(
                "s_item_event_receiver_id_key",
                AppUniversalContentConverter.generateIdentityValue()
            )
        }
    }

    /**
     * Reads the id back out of uniqueIdData. If the converter returns null, a newly generated
     * value is returned and is not stored.
     */
    val identityValue: String
        get() = AppUniversalContentConverter.getIdentityValue(uniqueIdData) ?: run {
            Log.e("App", "this is impossible!!! run")
            AppUniversalContentConverter.generateIdentityValue()
        }
}

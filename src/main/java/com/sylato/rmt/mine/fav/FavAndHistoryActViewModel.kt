package com.sylato.rmt.mine.fav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Obtained by the activity through viewModels(), so modeState survives configuration changes.
 */
class FavAndHistoryActViewModel : ViewModel() {

    // LiveData will dispatch latest mode when new active observer register.
    val modeState = MutableLiveData<Int>()
}

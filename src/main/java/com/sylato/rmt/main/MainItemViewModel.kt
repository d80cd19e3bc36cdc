/*
 * Requests hot and history data from the given URL on the IO dispatcher and publishes the text of
 * the first list entry to a state flow. The UI reads that text through getHotWord.
 */
package com.sylato.rmt.main

import androidx.lifecycle.viewModelScope
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getHotAndHistoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainItemViewModel : AppBaseViewModel() {
    private val hotWordState = MutableStateFlow("")
    fun fetchHotWord(hotWordApiUrl: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AppBaseViewModel.flowOf({
                AppRepository.getMainService().getHotAndHistoryData(hotWordApiUrl)
            }) {
                setSuccessAction {
                    // Only index 0 is read. A null response, missing data or list, an empty list
                    // or a null text emits nothing, so the last value stays.
                    await()?.data?.list?.getOrNull(0)?.apply {
                        text?.let { hotWordState.emit(it) }
                    }
                }
            }
                .collectLatest {
                    // the result is handled in the success action
                }
        }
    }

    /**
     * The state flow is returned typed as a plain Flow. StateFlow conflates, so emitting the
     * current text again does not notify collectors.
     */
    fun getHotWord(): Flow<String> {
        return hotWordState
    }

}

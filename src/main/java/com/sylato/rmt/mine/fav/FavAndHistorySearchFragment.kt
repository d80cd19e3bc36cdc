/*
 * Runs a search screen for favorites or history: a keyword typed in the search bar is sent to
 * FavAndHistorySearchViewModel, and the URL it returns is shown in a web view. The IME search
 * action and the hardware search key both lead to performSearch, which shows the loading panel and
 * observes the view model's LiveData. A usable URL goes to loadSearchResultPage, whose finished
 * callback hides the panel, while failures show an error toast. The bindings are created in
 * onCreateView and cleared in onDestroyView, so every later access goes through null-safe calls.
 */
package com.sylato.rmt.mine.fav

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentSearchBinding
import com.sylato.rmt.databinding.LayoutSearchBarBinding
import com.sylato.rmt.databinding.LayoutSearchHotAndHistoryBinding
import com.sylato.rmt.extensions.logInfo
import sylato.support.toast.ToastMaker

class FavAndHistorySearchFragment : BaseFragment() {

    private var binding: FragmentSearchBinding? = null
    private var searchBarBinding: LayoutSearchBarBinding? = null

    private val viewModel by viewModels<FavAndHistorySearchViewModel>()

    /**
     * Read from the arguments on each access and passed to the view model, where a value of 1
     * selects favorites and any other value selects history.
     */
    private val favType: Int
        get() = FavFlagArgs.getFlag(arguments)

    private fun loadSearchResultPage(webUrl: String) {
        logInfo(message = "loadSearchWeb webUrl: $webUrl")
        binding?.run {
            resultWeb.visibility = View.VISIBLE
            // On error the web view is hidden and a toast is shown, and on finish the loading
            // panel shown by performSearch is hidden.
            resultWeb.loadUrl(webUrl,
                    error = { _, _, _ ->
                        resultWeb.visibility = View.GONE
                        ToastMaker.makeTextFromResource(context, R.string.search_error_tip, Toast.LENGTH_SHORT).show()
                    }, finished = {
                setPanelVisibility(View.GONE)
            })
        }
    }

    /**
     * After onDestroyView, binding is null and this call does nothing.
     */
    private fun setPanelVisibility(visibility: Int) {
        binding?.loadingContainer?.setVisibility(visibility)
        binding?.loading?.setVisibility(visibility)
    }

    /**
     * A non-null keyword is first written into the field with the cursor at its end, so the field
     * is the only source of the query. Returns true when a search starts, which the editor action
     * listener returns to consume the event.
     */
    private fun performSearch(keyword: String?): Boolean {
        if (null != keyword) {
            searchBarBinding?.editText?.run {
                setText(keyword)
                setSelection(keyword.length)
            }
        }
        // Empty text becomes null, so a single check covers both a missing binding and empty
        // input. Whitespace-only text such as "  " is not empty and is still searched.
        val keywords = searchBarBinding?.editText?.text
                ?.toString()?.takeIf { it.isNotEmpty() }
        if (null == keywords) {
            ToastMaker.makeTextFromResource(context, R.string.search_empty_tip, Toast.LENGTH_SHORT).show()
            return false
        }

        setPanelVisibility(View.VISIBLE)

        // Each call gets a new LiveData and observes it with viewLifecycleOwner, so observation
        // stops when the view is destroyed.
        viewModel.getSearchResult(favType, keywords).observe(viewLifecycleOwner) {
            val url = it.getString(FavAndHistorySearchViewModel.KEY_SEARCH_WEB_URL)
            // A blank URL and a false success flag are handled the same way: the panel is hidden
            // and an error toast is shown.
            if (url.isNullOrBlank() || !FavAndHistorySearchViewModel.isSuccess(it)) {
                setPanelVisibility(View.GONE)
                ToastMaker.makeTextFromResource(context, R.string.search_error_tip, Toast.LENGTH_SHORT).show()
                return@observe
            }
            loadSearchResultPage(url)
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(layoutInflater, container, false)

        // The search layout contains the hot-search and history panels, and this screen hides all
        // of them.
        LayoutSearchHotAndHistoryBinding.bind(binding!!.root).run {
            historyClearButton.visibility = View.GONE
            historyContainer.visibility = View.GONE
            historyTitle.visibility = View.GONE
            hotSearchContainer.visibility = View.GONE
            hotSearchTitle.visibility = View.GONE
        }

        searchBarBinding = LayoutSearchBarBinding.bind(binding!!.root)
        searchBarBinding?.run {

            // Only the search action is handled. Other actions return false so they get their
            // default handling.
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(null)
                } else {
                    false
                }
            }

            binding!!.resultWeb.visibility = View.GONE

            cancelButton.setOnClickListener {
                activity?.finish()
            }

            clearFlagIcon.visibility = View.GONE
            clearTextButton.visibility = View.GONE

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable maps to -1, which keeps the clear controls hidden. Any text
                    // of one or more characters shows them.
                    val visibility = if ((s?.length ?: -1) > 0) View.VISIBLE else View.GONE
                    clearFlagIcon.setVisibility(visibility)
                    clearTextButton.setVisibility(visibility)
                }
            })

            // Clearing the text also fires afterTextChanged, which hides the clear controls again.
            clearTextButton.setOnClickListener {
                binding!!.resultWeb.visibility = View.GONE
                editText.setText("")
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        searchBarBinding = null
    }

    /**
     * Sends the hardware search key through the same editor action path as the keyboard's search
     * button, so both reach performSearch(null).
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            searchBarBinding?.editText?.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object Factory {

        /**
         * The bundle should carry the flag that FavFlagArgs.getFlag reads, since favType depends
         * on it.
         */
        fun newInstance(bundle: Bundle): FavAndHistorySearchFragment {
            return FavAndHistorySearchFragment().apply {
                arguments = bundle
            }
        }

    }
}

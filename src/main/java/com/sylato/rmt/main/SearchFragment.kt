/*
 * Runs a search screen. It reads an entrance id, a search API URL and a hot keyword URL from the
 * fragment arguments, builds the search bar and the hot and history chip lists from view bindings,
 * and sends queries through SearchViewModel. A search can start from the IME action, the hardware
 * search key, or a tag-click Bundle posted on LiveEventBus under identityValue. Each accepted
 * query is stored in SearchHistoryStore and the history is reloaded. The result Bundle's web URL
 * is then loaded into the result WebView. Bindings exist only between onCreateView and
 * onDestroyView, so every UI helper goes through them nullably. The companion builds the argument
 * Bundle and the fragment.
 */
package com.sylato.rmt.main

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentSearchBinding
import com.sylato.rmt.databinding.LayoutSearchBarBinding
import com.sylato.rmt.databinding.LayoutSearchHotAndHistoryBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.setupChipsLayout
import com.sylato.rmt.repository.SearchBtnModel
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import sylato.support.toast.ToastMaker

class SearchFragment : BaseFragment() {

    // region Arguments

    private val entranceId: String? get() = arguments?.getString("arg_s_entrance_id_key")

    private val searchApiUrl: String? get() = arguments?.getString("arg_s_search_api_url")

    private val hotKeywordUrl: String? get() = arguments?.getString("arg_s_search_hot_keyword_url")

    // endregion
    // region Bindings & state

    private var searchBinding: FragmentSearchBinding? = null
    private var searchBarBinding: LayoutSearchBarBinding? = null
    private var hotHistoryBinding: LayoutSearchHotAndHistoryBinding? = null

    /**
     * Created in onCreateView from entranceId, which may be null. It is only reached through safe
     * calls.
     */
    private var sessionTracker: SearchHistoryStore? = null

    /**
     * Each adapter is attached to its chip container in setupHistoryList or setupHotList. It gets
     * rows from loadHistory or loadHotWords.
     */
    private val historyAdapter = SearchTagAdapter()
    private val hotAdapter = SearchTagAdapter()

    private val viewModel: SearchViewModel by viewModels()

    /**
     * Read and cleared by addFlagIfFirst. It stays true only until the first result page load of
     * this fragment instance.
     */
    private var firstCall = true

    // endregion
    // region Search actions

    /**
     * Triggered by the keyboard search IME action, the keyboard search key,
     * or a tapped hot/history tag. Reads the query from [searchBarBinding]'s
     * EditText when [text] is null, otherwise writes [text] back into the
     * EditText first.
     *
     * Returns false when [searchApiUrl] is missing or the query is empty.
     */
    private fun performSearch(text: String?): Boolean {
        // A missing API URL ends the call here, before the EditText is changed or any toast is
        // shown.
        val apiUrl = searchApiUrl ?: return false

        // Tag clicks pass the tag title. Writing it into the EditText makes the shown query match
        // and fires SearchTextWatcher, so the clear controls appear.
        if (text != null) {
            searchBarBinding?.editText?.apply {
                setText(text)
                setSelection(text.length)
            }
        }

        // Empty text and a missing binding both give null and show the empty-query toast.
        // Whitespace such as " " is not empty and is searched.
        val keyword = searchBarBinding?.editText?.text?.toString()?.takeIf { it.isNotEmpty() }
        if (keyword == null) {
            ToastMaker.makeTextFromResource(context, R.string.search_empty_tip, Toast.LENGTH_SHORT).show()
            return false
        }

        // The keyword is stored before the request is sent, so it stays in history even when the
        // search fails.
        sessionTracker?.addHistoryText(keyword)

        loadHistory()
        setLoadingVisibility(View.VISIBLE)

        // Each search adds a new observer bound to viewLifecycleOwner. The loading overlay stays
        // up until the WebView finish callback, or until this error branch runs.
        viewModel.getSearchResult(apiUrl, keyword).observe(viewLifecycleOwner) { bundle ->
            val webUrl = bundle.getString("s_search_web_url_key")
            // A blank URL or an unsuccessful response leaves the WebView untouched, so any earlier
            // result page stays in whatever state it was.
            if (webUrl.isNullOrBlank() || !AppBaseViewModel.isSuccessResponse(bundle)) {
                setLoadingVisibility(View.GONE)
                ToastMaker.makeTextFromResource(context, R.string.search_error_tip, Toast.LENGTH_SHORT).show()
                return@observe
            }

            loadSearchWeb(webUrl)
        }
        return true
    }

    private fun loadHistory() {
        // Without an entrance id no history is requested, and the history section keeps its
        // current visibility.
        val id = entranceId ?: return
        viewModel.getSearchHistoryData(identityValue, id).observe(viewLifecycleOwner) { bundle ->
            val rows = bundle.getParcelableArrayList<Bundle>("pa_history_search_list_key")
            val visibility = if (rows.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (visibility == View.VISIBLE) {
                // The !! cannot throw here, because VISIBLE is chosen only for a non-null,
                // non-empty list.
                historyAdapter.submitData(rows!!)
            }
            setHistoryVisibility(visibility)
        }
    }

    private fun loadHotWords(urlStr: String) {
        // The overlay shown here is hidden as soon as any hot-word Bundle arrives, whether or not
        // it has rows.
        setLoadingVisibility(View.VISIBLE)
        viewModel.getSearchHotWordData(identityValue, urlStr)
            .observe(viewLifecycleOwner) { bundle ->
                setLoadingVisibility(View.GONE)
                val rows = bundle.getParcelableArrayList<Bundle>("pa_hot_search_list_key")
                val visibility = if (rows.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (visibility == View.VISIBLE) {
                    hotAdapter.submitData(rows!!)
                }
                setHotVisibility(visibility)
            }
    }

    // endregion
    // region Visibility helpers

    private fun setHistoryVisibility(visibility: Int) {
        // Title, clear button and chip container are always toggled together, so the section never
        // shows partially.
        hotHistoryBinding?.apply {
            historyTitle.visibility = visibility
            historyClearButton.visibility = visibility
            historyContainer.visibility = visibility
        }
    }

    private fun setHotVisibility(visibility: Int) {
        hotHistoryBinding?.apply {
            hotSearchTitle.visibility = visibility
            hotSearchContainer.visibility = visibility
        }
    }

    private fun setLoadingVisibility(visibility: Int) {
        searchBinding?.apply {
            loadingContainer.visibility = visibility
            loading.visibility = visibility
        }
    }

    private fun setWebVisibility(visibility: Int) {
        searchBinding?.resultWeb?.visibility = visibility
    }

    // endregion
    // region WebView flow

    private fun loadSearchWeb(webUrl: String) {
        logInfo(msg = "loadSearchWeb webUrl: $webUrl")
        setWebVisibility(View.VISIBLE)
        // This loadUrl takes the URL plus four callbacks; the first two do nothing here. The
        // three-argument one hides the WebView and toasts the error, and the last hides the
        // loading overlay.
        searchBinding?.resultWeb?.loadUrl(
            addFlagIfFirst(webUrl), {}, {},
            { _, _, _ ->
                setWebVisibility(View.GONE)
                ToastMaker.makeTextFromResource(context, R.string.search_error_tip, Toast.LENGTH_SHORT).show()
            },
            {
                setLoadingVisibility(View.GONE)
            }
        )
    }

    /**
     * On the first load of this fragment instance, adds the query
     * parameter `init=Y` to the URL.
     */
    private fun addFlagIfFirst(url: String): String {
        // The flag is cleared before parsing, so even an unparseable URL uses up the first call.
        val shouldAppend = firstCall
        firstCall = false
        if (!shouldAppend) return url
        logInfo(msg = " in addFlagIfFirst --> ")
        return url.toHttpUrlOrNull()?.newBuilder()?.also { it.addQueryParameter("init", "Y") }?.build()?.toString() ?: url
    }

    // endregion
    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchBinding.inflate(layoutInflater, container, false)
        val entranceId = entranceId
        logInfo(msg = "SearchFragment onCreateView getEntranceId: $entranceId ")
        // A new history store is made on each view creation, keyed by the entrance id, which may
        // be null.
        sessionTracker = SearchHistoryStore(entranceId)

        // Search bar
        val searchBarBinding = LayoutSearchBarBinding.bind(binding.root).apply {
            with(editText) {
                // Returning performSearch's result marks the action handled only when a search
                // started. Other IME actions return false.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        performSearch(null)
                    } else {
                        false
                    }
                }
                addTextChangedListener(SearchTextWatcher(this@apply))
            }
            // Both start hidden. SearchTextWatcher shows them once the text is non-empty.
            clearFlagIcon.visibility = View.GONE
            clearTextButton.visibility = View.GONE
            clearTextButton.setOnClickListener {
                setWebVisibility(View.GONE)
                // Setting empty text fires the watcher, which hides the clear controls again.
                editText.setText("")
            }
            cancelButton.setOnClickListener { activity?.finish() }
        }
        this.searchBarBinding = searchBarBinding

        // Hot words & history
        hotHistoryBinding = LayoutSearchHotAndHistoryBinding.bind(binding.root).apply {
            historyClearButton.setOnClickListener {
                sessionTracker?.clearHistory()
                setHistoryVisibility(View.GONE)
            }
        }
        // This must be set before setupHotList, which hides the result WebView through
        // searchBinding.
        this@SearchFragment.searchBinding = binding

        setupHotList()
        setupHistoryList()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because this is false, the event type key is left in the received Bundle.
        val removeEventAfterRead = false
        // Non-Bundle events on this channel are ignored.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { event ->
            val eventData = event as? Bundle ?: return@Observer
            // The event type is stored under the enum's class name as the constant's name.
            val eventTag = runCatching {
                // The Bundle stores the constant's name, for example "SEARCH_HISTORY_TAG_CLICK",
                // under SearchEventType's simple name. runCatching drops events whose name matches
                // no constant, since enumValueOf throws for them; a missing name also drops the
                // event.
                eventData.getString(SearchEventType::class.simpleName)?.let { name ->
                    if (removeEventAfterRead) {
                        eventData.remove(SearchEventType::class.simpleName)
                    }
                    enumValueOf<SearchEventType>(name)
                }
            }.getOrNull() ?: return@Observer
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${eventTag.name}")
            when (eventTag) {
                SearchEventType.SEARCH_HOT_WORD_TAG_CLICK -> {
                    // The search runs first. A non-empty tag id is then reported through
                    // pegHotSearchWordEvent whether or not the search started, and the reply is
                    // only logged.
                    performSearch(eventData.getString("s_tag_title") ?: return@Observer)
                    (eventData.getString("s_tag_id") ?: return@Observer)
                        .takeIf { it.isNotEmpty() }
                        ?.let { id ->
                            viewModel.pegHotSearchWordEvent(id)
                                .observe(viewLifecycleOwner, BundleLogObserver)
                        } ?: return@Observer
                }

                SearchEventType.SEARCH_HISTORY_TAG_CLICK -> {
                    performSearch(eventData.getString("s_tag_title") ?: return@Observer)
                }

                else -> return@Observer
            }
        })
        // The overlay is made INVISIBLE here; loadHotWords below may show it again at once.
        setLoadingVisibility(View.INVISIBLE)

        // Prefetch hot words only when a valid hot keyword URL exists.
        hotKeywordUrl
            .takeIf(URLUtil::isNetworkUrl)
            ?.let { loadHotWords(it) }

        loadHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the bindings turns every visibility helper into a no-op until the next
        // onCreateView.
        searchBinding = null
        searchBarBinding = null
        hotHistoryBinding = null
    }

    /** The hardware search key starts a search. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // onEditorAction reaches the listener set in onCreateView and so performSearch. The key is
        // reported as handled even when no search starts.
        return when (keyCode) {
            KeyEvent.KEYCODE_SEARCH -> {
                searchBarBinding?.editText?.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    // endregion
    // region Inner classes

    private object BundleLogObserver : Observer<Bundle> {
        /**
         * Used only to log the reply to a hot-word tag report.
         */
        override fun onChanged(value: Bundle) {
            logInfo(msg = value.toString())
        }
    }

    private class SearchTextWatcher(
        private val binding: LayoutSearchBarBinding
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Elvis binds tighter than >, so this reads (length or -1) > 0, and a null Editable
            // hides both controls.
            val visibility: Int = if (s?.length ?: -1 > 0) View.VISIBLE else View.GONE
            binding.clearFlagIcon.visibility = visibility
            binding.clearTextButton.visibility = visibility
        }
    }

    // endregion
    private fun setupHistoryList() {
        // The chip layout is configured before the shared adapter is attached.
        hotHistoryBinding?.historyContainer?.run {
            setupChipsLayout(context)
            adapter = this@SearchFragment.historyAdapter
        }
    }

    private fun setupHotList() {
        // The result page and hot section start hidden. loadHotWords shows the hot section only
        // when rows arrive.
        setWebVisibility(View.GONE)
        hotHistoryBinding?.hotSearchContainer?.run {
            setupChipsLayout(context)
            adapter = this@SearchFragment.hotAdapter
        }
        setHotVisibility(View.GONE)
    }

    companion object SearchFragmentFactory {

        /**
         * Creates a [SearchFragment] whose arguments include [searchArgData].
         */
        fun createInstance(searchArgData: Bundle): SearchFragment {
            return SearchFragment().apply {
                try {
                    // A new fragment usually has no arguments, so a fresh Bundle is made. Any
                    // exception is printed and swallowed, leaving the fragment without search
                    // arguments.
                    val args = this.arguments ?: Bundle()
                    args.putAll(searchArgData)
                    arguments = args
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Writes the three keys that the argument getters read. A null URL in the model is stored
         * as null, so the search or hot-word load is skipped later.
         */
        fun Bundle.putSearchArgs(
            entranceId: String,
            searchBtnModel: SearchBtnModel,
            searchType: String? = null,
        ) {
            putString("arg_s_entrance_id_key", entranceId)
            putString(
                "arg_s_search_hot_keyword_url",
                searchBtnModel.searchHotKeywordUrl?.let { appendSearchType(it, searchType) }
            )
            putString(
                "arg_s_search_api_url",
                searchBtnModel.searchBridgingUrl?.let { appendSearchType(it, searchType) }
            )
        }

        private fun appendSearchType(url: String, searchType: String?): String {
            return searchType
                ?.takeIf {
                    it.isNotEmpty()
                }.run {
                    this != null
                }.let { isNotEmpty ->
                    if (isNotEmpty) {
                        Uri.parse(url).buildUpon()
                            .appendQueryParameter("search_type", searchType)
                            .build().toString()
                    } else {
                        url
                    }
                }
        }
    }
}

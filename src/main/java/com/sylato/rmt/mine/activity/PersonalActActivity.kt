/*
 * Hosts a personal page fragment for a uid, with a toolbar driven by a presenter. onCreate binds
 * the toolbar to the activity layout, then needs the uid extra before it creates the presenter,
 * adds the fragment and registers observers. Data flows from viewModel.authorInfoData into
 * presenter.bind. Events arrive as Bundles on an event bus channel keyed by this activity's
 * toString(), and are mapped to PersonalActEvent values for presenter.handleEvent.
 */
package com.sylato.rmt.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ActivityPersonalActBinding
import com.sylato.rmt.databinding.LayoutPersonalActToolbarBinding
import com.sylato.rmt.extensions.logInfo

class PersonalActActivity : BaseActivity() {
    companion object Launcher {
        /**
         * uid may be null, in which case onCreate stops after setting the layout.
         */
        fun createIntent(packageContext: Context, uid: String?): Intent {
            val intent = Intent(packageContext, PersonalActActivity::class.java)
            intent.putExtra("args_uid", uid)
            return intent
        }
    }

    private var presenter: PersonalActToolbarPresenter? = null

    val viewModel by viewModels<PersonalActViewModel>()

    // Fields
    private lateinit var mToolbarBinding: LayoutPersonalActToolbarBinding // Toolbar

    // Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPersonalActBinding.inflate(layoutInflater, null, false)
        // The toolbar binding is bound to the activity root, so its views must be inside that same
        // hierarchy.
        mToolbarBinding = LayoutPersonalActToolbarBinding.bind(binding.root)
        setContentView(binding.root)
        mToolbarBinding.backButton.setOnClickListener { onToolbarBackClicked(this) }
        // The back listener is set before this early return, so back still works when no uid is
        // given.
        val uid = intent.extras?.getString("args_uid") ?: return
        presenter = PersonalActToolbarPresenter(this, mToolbarBinding, viewModel)
        supportFragmentManager.apply {
            // A fragment already present after recreation is reused. In either case its arguments
            // are then set to all the intent extras.
            val contentFragment = findFragmentById(R.id.contentContainer)
                ?: PersonalActFragment.newInstance(uid)
            contentFragment.arguments = intent.extras
            this.beginTransaction()
                .replace(R.id.contentContainer, contentFragment)
                .commit()
        }
        // Runs after the presenter exists, so the first author data or event has a target.
        onViewCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Later LiveData or event callbacks reach the presenter through ?. calls, so they do
        // nothing once it is nulled.
        presenter = null
    }

    private fun onViewCreated() {
        viewModel.authorInfoData.observe(this) {
            dispatchBundle(it)
        }
        // The channel key is the same toString() passed to presenter.bind, so only senders using
        // this activity's string reach it.
        LiveEventBus.get<Any>(toString()).observe(this, Observer<Any> { event ->
            if (event !is Bundle) return@Observer
            // A missing key yields null and the event is ignored. A name that is not a
            // PersonalActEvent constant makes valueOf throw, and the event is dropped.
            val eventName: String? = try {
                event.getString(PersonalActEvent::class.simpleName)
            } catch (e: Throwable) {
                return@Observer
            }
            val eventType = try {
                eventName?.let {
                    PersonalActEvent.valueOf(it)
                }
            } catch (e: Throwable) {
                return@Observer
            }
            eventType?.let {
                logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${it.name}")
                presenter?.handleEvent(it, event)
            }
        })
    }

    // Listeners
    private fun onToolbarBackClicked(activity: PersonalActActivity) {
        activity.finish()
    }

    // Procedure Utils
    private fun dispatchBundle(bundle: Bundle) {
        presenter?.bind(bundle, this.toString())
    }
}

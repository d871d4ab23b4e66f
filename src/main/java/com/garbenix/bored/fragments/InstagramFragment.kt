/*
 * Shows a page with one action button that opens a social profile, then lets the user continue
 * with the page button. onActivityCreated relabels btnInvite with actionLabel, and a click on it
 * calls follow() and makes btn visible. btn carries the page's label or OK and the shared
 * onClickListener. The class is open, so a subclass can change both the label and the action by
 * overriding actionLabel and follow.
 */
package com.garbenix.bored.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.garbenix.bored.R
import com.garbenix.bored.models.Page
import com.garbenix.bored.views.TBButton

open class InstagramFragment : BaseFragment() {

    /** The label of btnInvite, the page's one action. */
    protected open val actionLabel = R.string.follow

    override fun getButtons(): Array<TBButton> {

        // view!! means this must be called only once the view exists, or it throws.
        return if (view!!.findViewById<View>(R.id.btn) != null) {
            arrayOf(view!!.findViewById(R.id.btn))
        } else arrayOf()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (mPage != null) {
            // The invite layout is reused here, with btnInvite relabelled to actionLabel.
            view!!.findViewById<TBButton>(R.id.btnInvite).setText(actionLabel)
            // follow runs first, then btn is shown so the user can move on.
            view!!.findViewById<TBButton>(R.id.btnInvite).setOnClickListener {
                follow()
                view!!.findViewById<TBButton>(R.id.btn).visibility = View.VISIBLE
            }
            view!!.findViewById<TBButton>(R.id.btn).tag = 0
            if (mPage.button != null) {
                view!!.findViewById<TBButton>(R.id.btn).text = mPage.button
            } else {
                view!!.findViewById<TBButton>(R.id.btn).setText(R.string.ok)
            }
            view!!.findViewById<TBButton>(R.id.btn).setOnClickListener(onClickListener)
        } else {
            pageFinished()
        }

    }

    protected open fun follow() {
        val uri = Uri.parse("https://www.instagram.com/sample.profile/")
        val instagramIntent = Intent(Intent.ACTION_VIEW, uri)
        // setPackage limits the intent to the Instagram app; if that app is absent, startActivity
        // throws ActivityNotFoundException and the catch below takes over.
        instagramIntent.setPackage("com.instagram.android")
        try {
            startActivity(instagramIntent)
        } catch (e: ActivityNotFoundException) {
            // Instagram app not installed: open the profile in a browser instead
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/sample.profile/")))
        }

    }

    override fun showOverlayView(score: String) {
    }

    override fun getOverlayToInflate(): Int {
        return 0
    }

    override fun getViewToInflate(): Int {
        return R.layout.fragment_invite
    }

    companion object {

        /**
         * Always builds a plain InstagramFragment, so a subclass needs its own factory to be used.
         */
        fun newInstance(page: Page, nextColor: String): InstagramFragment {
            val fragment = InstagramFragment()
            val args = Bundle()
            args.putString("color_page", nextColor)
            args.putParcelable("mPage", page)
            fragment.arguments = args
            return fragment
        }
    }
}

package com.garbenix.bored.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.garbenix.bored.R
import com.garbenix.bored.models.Page
import com.garbenix.bored.views.TBButton

class RateFragment : BaseFragment() {

    override fun getButtons(): Array<TBButton> {

        return if (view!!.findViewById<View>(R.id.btn) != null) {
            arrayOf(view!!.findViewById(R.id.btn))
        } else arrayOf()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (mPage != null) {
            // The invite layout is reused here, with btnInvite relabelled to R.string.rate.
            view!!.findViewById<TBButton>(R.id.btnInvite).setText(R.string.rate)
            view!!.findViewById<TBButton>(R.id.btnInvite).setOnClickListener {
                rate()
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

    private fun rate() {
        val packageName = activity!!.packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // No store app: open the store's web page instead
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    override fun showOverlayView(score: String) {}

    override fun getOverviewToInflate(): Int {
        return 0
    }

    override fun getViewToInflate(): Int {
        return R.layout.fragment_invite
    }

    companion object {

        fun newInstance(page: Page, nextColor: String): RateFragment {
            val fragment = RateFragment()
            val args = Bundle()
            args.putString("color_page", nextColor)
            args.putParcelable("mPage", page)
            fragment.arguments = args
            return fragment
        }
    }
}

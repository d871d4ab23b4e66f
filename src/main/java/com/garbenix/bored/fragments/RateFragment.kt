package com.garbenix.bored.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.garbenix.bored.R
import com.garbenix.bored.models.Page

/** The rate page: the Instagram page's layout and flow, with rating in the store as its action. */
class RateFragment : InstagramFragment() {

    override val actionLabel = R.string.rate

    override fun follow() {
        val packageName = activity!!.packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // No store app: open the store's web page instead
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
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

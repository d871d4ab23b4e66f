/*
 * Presents up to three donation choices taken from the page's answers, plus a button to skip.
 * onActivityCreated fills the answer slots and labels, then setOnClicks wires btn1 to btn3 to
 * onItemClicked with indexes 0 to 2. onItemClicked hands the index to the activity listener's
 * purchaseClicked, shows a thank-you toast and reveals btnNext, and btnNext ends the page through
 * pageFinished.
 */
package com.garbenix.bored.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.android.billingclient.api.SkuDetails
import com.garbenix.bored.R
import com.garbenix.bored.models.Page
import com.garbenix.bored.views.TBButton

class DonationFragment : BaseOverlayFragment() {

    private var list: List<SkuDetails>? = null

    override fun getOverlayToInflate(): Int {
        return 0
    }

    override fun getViewToInflate(): Int {
        return R.layout.fragment_donation
    }

    /**
     * No buttons are reported to the base class.
     */
    override fun getButtons(): Array<TBButton>? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (mPage != null) {
            // With answers null or empty, no slot gets text and btnNext keeps its layout label.
            if (mPage.answers != null && mPage.answers.size > 0) {
                setAnswerText(mPage.answers[0], 0, mTextViewButton1, mTextViewOverlay1, mTextViewOverlayScore1)

                if (mPage.answers.size > 1) {
                    setAnswerText(mPage.answers[1], 1, mTextViewButton2, mTextViewOverlay2, mTextViewOverlayScore2)
                }

                if (mPage.answers.size > 2) {
                    // setAnswerText runs first, so the donation_3_price string overwrites whatever
                    // it wrote into the third button.
                    setAnswerText(mPage.answers[2], 2, mTextViewButton3, mTextViewOverlay3, mTextViewOverlayScore3)
                    (mTextViewButton3 as TextView).text = getString(R.string.donation_3_price)
                }

                view!!.findViewById<TBButton>(R.id.btnNext).text = getString(R.string.skip_donation)
            }

            // Sizing runs whenever a page exists, even with fewer than three answers.
            fixButtonsSize(mTextViewButton1, mTextViewButton2, mTextViewButton3, mTextViewOverlay1, mTextViewOverlay2, mTextViewOverlay3)

        } else {
            pageFinished()

        }
        // Click handlers are set even when the page was missing and pageFinished has already run.
        setOnClicks()
    }

    private fun setOnClicks() {
        // Each click passes its answer index and logs that index as a string under the "donation"
        // event.
        view!!.findViewById<TBButton>(R.id.btn1).setOnClickListener {
            onItemClicked(0)
            logEvent("donation", "0")
        }

        view!!.findViewById<TBButton>(R.id.btn2).setOnClickListener {
            onItemClicked(1)
            logEvent("donation", "1")
        }

        view!!.findViewById<TBButton>(R.id.btn3).setOnClickListener {
            onItemClicked(2)
            logEvent("donation", "2")
        }

        view!!.findViewById<TBButton>(R.id.btnNext).setOnClickListener {
            pageFinished()
        }
    }

    /**
     * Repeated clicks each forward the index again and reveal btnNext again.
     */
    private fun onItemClicked(index: Int) {
        mActivityFragmentListener.purchaseClicked(index)
        Toast.makeText(mApp, "Thanks! you are really TB fan!", Toast.LENGTH_SHORT).show()
        view!!.findViewById<TBButton>(R.id.btnNext).visibility = View.VISIBLE
    }

    override fun showOverlayView(score: String) {}

    companion object {

        fun newInstance(page: Page, nextColor: String): DonationFragment {
            val fragment = DonationFragment()
            val args = Bundle()
            args.putString("color_page", nextColor)
            args.putParcelable("mPage", page)
            fragment.arguments = args
            return fragment
        }
    }
}

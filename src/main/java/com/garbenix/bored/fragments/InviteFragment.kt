/*
 * Shows a page whose invite button opens the system share chooser with a plain-text invite
 * message. Clicking btnInvite starts the chooser and reveals btn, which carries the page's label
 * or OK and the shared onClickListener. Without a page the fragment ends at once. newInstance puts
 * the page and the next colour into the arguments bundle.
 */
package com.garbenix.bored.fragments

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.ShareCompat
import android.view.View
import com.garbenix.bored.R
import com.garbenix.bored.models.Page
import com.garbenix.bored.views.TBButton

class InviteFragment : BaseFragment() {


    var isCameraClicked = false
    val MY_CAMERA_PERMISSION_CODE = 2000

    override fun getButtons(): Array<TBButton> {

        // view!! throws if called before the view exists; a layout without btn gives an empty
        // array.
        return if (view!!.findViewById<View>(R.id.btn) != null) {
            arrayOf(view!!.findViewById(R.id.btn))
        } else arrayOf()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (mPage != null) {
            // The chooser is started first, and btn becomes visible right away whether or not
            // anything is shared.
            view!!.findViewById<TBButton>(R.id.btnInvite).setOnClickListener {
                inviteFriend()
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

    private fun inviteFriend() {
        // The cast requires an attached activity; the share text falls back to null when activity
        // is null.
        ShareCompat.IntentBuilder.from(getActivity() as Activity)
                .setText(if (activity != null) activity!!.getString(R.string.share_invite_text) else null)
                .setType("text/plain")
                .setChooserTitle(getString(R.string.share_via))
                .startChooser()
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

        fun newInstance(page: Page, nextColor: String): InviteFragment {
            val fragment = InviteFragment()
            val args = Bundle()
            args.putString("color_page", nextColor)
            args.putParcelable("mPage", page)
            fragment.arguments = args
            return fragment
        }
    }
}

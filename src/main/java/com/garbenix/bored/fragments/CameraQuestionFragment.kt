/*
 * Lets the user photograph something for a question page and shows the picture in place of the
 * camera icon. Tapping the icon calls takePicture, which either launches the system image-capture
 * activity or first asks for the camera permission. onRequestPermissionsResult continues that path
 * on a grant and ends the page on a refusal. The capture comes back through onActivityResult,
 * which swaps the thumbnail into the image view. newInstance packs the page and the next colour
 * into the fragment arguments.
 */
package com.garbenix.bored.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.PermissionChecker
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garbenix.bored.MainActivity
import com.garbenix.bored.R
import com.garbenix.bored.models.Page
import com.garbenix.bored.views.TBButton

class CameraQuestionFragment : BaseFragment() {

    var isCameraClicked = false
    /**
     * Request code for the camera permission dialog; onRequestPermissionsResult acts only on
     * results carrying this value.
     */
    val MY_CAMERA_PERMISSION_CODE = 2000

    /**
     * Uses a safe call on view, so before the view exists, or in a layout without btn, it returns
     * an empty array instead of throwing.
     */
    override fun getButtons(): Array<TBButton> {

        return if (view?.findViewById<View>(R.id.btn) != null) {
            arrayOf(view!!.findViewById(R.id.btn))
        } else arrayOf()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a page nothing is wired and the fragment ends at once through pageFinished.
        if (mPage != null) {
            view!!.findViewById<ImageView>(R.id.imageViewCamera).setOnClickListener { takePicture() }
            view!!.findViewById<TextView>(R.id.textViewPicture).setTextColor(Color.parseColor(mColor))
            view!!.findViewById<TBButton>(R.id.btn).tag = 0
            // The page's button text, when present, replaces the default OK label.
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

    private fun takePicture() {
        // The permission check needs the host activity; with no activity, or with the permission
        // not granted, the else branch asks for it.
        if (activity != null && PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            startActivityForResult(cameraIntent, MainActivity.CAMERA_REQUEST)
        } else {
            // Asking through the fragment routes the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), MY_CAMERA_PERMISSION_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            // An empty grantResults, as when the dialog is interrupted, counts as a refusal and
            // ends the page like a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(cameraIntent, MainActivity.CAMERA_REQUEST)
            } else {
                pageFinished()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // With no EXTRA_OUTPUT set, the camera app returns only a small thumbnail Bitmap in the
        // "data" extra. A cancelled capture, or a result with no thumbnail, leaves the view unchanged.
        val photo = data?.extras?.get("data") as? Bitmap
        if (resultCode == Activity.RESULT_OK && photo != null) {
            // The thumbnail takes the camera icon's place and the prompt text is removed; the
            // icon's listener stays, so another tap starts a new capture.
            view!!.findViewById<ImageView>(R.id.imageViewCamera).setImageBitmap(photo)
            view!!.findViewById<TextView>(R.id.textViewPicture).visibility = View.GONE
        }

    }

    override fun showOverlayView(score: String) {
    }

    override fun getOverlayToInflate(): Int {
        return 0
    }

    override fun getViewToInflate(): Int {
        return R.layout.fragment_take_picture
    }

    companion object {

        fun newInstance(page: Page, nextColor: String): CameraQuestionFragment {
            val fragment = CameraQuestionFragment()
            val args = Bundle()
            args.putString("color_page", nextColor)
            args.putParcelable("mPage", page)
            fragment.arguments = args
            return fragment
        }
    }
}

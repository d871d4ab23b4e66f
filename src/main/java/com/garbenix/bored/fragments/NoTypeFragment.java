/*
 * Page fragment for pages with no type. It builds its arguments like the other page fragments,
 * then ends the page as soon as its activity is created, without filling answers, buttons or a
 * result overlay.
 */
package com.garbenix.bored.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garbenix.bored.R;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

/**
 * Stub for pages without a type; finishes the page right away.
 */
public class NoTypeFragment extends BaseOverlayFragment {
    public static NoTypeFragment newInstance(Page aPage, String color) {
        NoTypeFragment fragment = new NoTypeFragment();
        Bundle b = new Bundle();
        // Same argument keys as QuestionFragment.newInstance, so the page and color are stored the
        // same way.
        b.putString("color_page", color);
        b.putParcelable("mPage", aPage);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageFinished();
    }

    @Override
    public TBButton[] getButtons() {
        // An empty array, not null: this page has no buttons.
        return new TBButton[]{};
    }

    // does nothing, no overlay on NoTypes
    @Override
    protected void showOverlayView(String score) {

    }

    @Override
    public int getOverlayToInflate() {
        return R.layout.question_overlay;
    }

    @Override
    public int getViewToInflate() {
        return R.layout.fragment_question;
    }
}

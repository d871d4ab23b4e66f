package com.garbenix.bored.mvp.base;

import android.support.v4.app.Fragment;

/**
 * Base of the page fragments: a support-library Fragment.
 */
public abstract class BasePresenterFragment extends Fragment {
}

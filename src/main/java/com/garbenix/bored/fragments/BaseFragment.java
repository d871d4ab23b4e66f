/*
 * Base for quiz-style page fragments. In onCreate it picks up shared services from the app
 * component; onCreateView then inflates a common container and places the subclass's page layout,
 * plus an optional overlay layout, inside it. Answers are shown through setAnswerText or
 * setAnswerUrl, which attach a shared click listener. A tap locks the buttons, looks up that
 * answer's score and calls pageFinished. Depending on page type, that either fades in the overlay
 * or goes straight to onFinish. onFinish either shows a points dialog, whose dismissal calls back
 * into onDismiss, or tells the activity the page is done.
 */
package com.garbenix.bored.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;
import com.garbenix.bored.BaseActivity;
import com.garbenix.bored.R;
import com.garbenix.bored.TBApplication;
import com.garbenix.bored.api.NetworkChecker;
import com.garbenix.bored.callbacks.ActivityFragmentListener;
import com.garbenix.bored.callbacks.IGenericDataCallback;
import com.garbenix.bored.callbacks.OnDialogDismissListener;
import com.garbenix.bored.managers.DataCacheManager;
import com.garbenix.bored.managers.Pref;
import com.garbenix.bored.models.Answer;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.mvp.base.BasePresenterFragment;
import com.garbenix.bored.mvp.presenters.GenericPresenterImpl;
import com.garbenix.bored.mvp.views.GenericView;
import com.garbenix.bored.utls.Constants;
import com.garbenix.bored.utls.Utils;
import com.garbenix.bored.views.PointsRewardDialog;
import com.garbenix.bored.views.TBButton;
import com.garbenix.bored.views.TBTextScore;

import java.io.File;

public abstract class BaseFragment extends BasePresenterFragment implements IGenericDataCallback, OnDialogDismissListener {


    protected static final String TAG = "fragment";
    /**
     * Overlay fade-in length and the hold after it, both in milliseconds, so a tap advances about
     * 600 ms later.
     */
    protected static final long OVERLAY_ANIMATION_IN = 300;
    protected static final long OVERLAY_DISPLAY_TIME = 300;
    protected Page mPage;

    protected TBApplication mApp;
    protected DataCacheManager mDataCacheManager;
    @BindView(R.id.textViewTitle) public TextView mTextViewTitle;

    protected FrameLayout mPageContainer;
    protected FrameLayout mOverlay;
    protected ActivityFragmentListener mActivityFragmentListener;
    protected Pref mPref;

    /**
     * Set by the first answer tap to block further taps; cleared again whenever answers are bound.
     */
    private boolean clicked;
    protected String mColor;
    protected View mRootView;

    protected GenericPresenterImpl mGenericPresenter;
    protected GenericView mGenericView;
    protected FirebaseAuth mAuth;

    protected int mScreenHeight;
    protected int mScreenWidth;
    /**
     * Widest width seen by fixButtonsSize; it only grows and is never reset within this fragment.
     */
    protected int maxWidth;

    protected FirebaseAnalytics mFirebaseAnalytics;

    protected NetworkChecker mNetworkChecker;

    @BindView(R.id.pageMainRoot)
    RelativeLayout pageMainRoot;


    public BaseFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is set only when the host is a BaseActivity, and it is cast to
        // ActivityFragmentListener. Otherwise it stays null, which onFinish, onDismiss and the
        // click listener check for.
        if (context instanceof BaseActivity) {
            mActivityFragmentListener = (ActivityFragmentListener) getActivity();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivityFragmentListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application context is TBApplication; any other class throws
        // ClassCastException here.
        mApp = (TBApplication) getActivity().getApplicationContext();
        mPref = TBApplication.getAppComponent().prefs();

        mScreenWidth = mApp.getPrefs().getScreenWidth();
        mScreenHeight = mApp.getPrefs().getScreenHeight();
        mDataCacheManager = mApp.getDataCacheManager();

        //create presenter
        mAuth = FirebaseAuth.getInstance();
        // The view gets this fragment as its data callback, and the presenter drives that view.
        mGenericView = new GenericView(getActivity(), this);
        mGenericPresenter = new GenericPresenterImpl(getActivity(), mGenericView);

        //get Network checker
        mNetworkChecker = TBApplication.getAppComponent().networkChecker();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.main_container, container, false);
        // Page and colour come from the arguments; a missing colour becomes an empty string, and a
        // missing argument bundle would throw here.
        mPage = (Page) getArguments().get("mPage");
        mColor = getArguments().getString("color_page", "");
        mPageContainer = mRootView.findViewById(R.id.page_container);
        mOverlay = mRootView.findViewById(R.id.overlayContainer);
        // The subclass's page layout goes inside page_container, so every page shares the
        // container's title and overlay areas.
        View pageView = inflater.inflate(getViewToInflate(), (ViewGroup) mRootView.getParent(), false);
        mPageContainer.addView(pageView);

        // Zero means the subclass has no overlay, and the overlay container is left empty.
        if (getOverlayToInflate() != 0) {
            View overlayView = inflater.inflate(getOverlayToInflate(), (ViewGroup) mRootView.getParent(), false);
            mOverlay.addView(overlayView);
        }

        // Binding runs after both layouts are added, so @BindView fields in subclasses can find
        // views from the page and overlay layouts.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    public abstract int getViewToInflate();

    //return Overlay resource Id to use for this fragment
    public abstract int getOverlayToInflate();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is shown only when a page with a non-null title was passed.
        if (mPage != null && mPage.title != null) {
            mTextViewTitle.setText(mPage.title + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the page aloud through the activity: its title if it has one, otherwise a fixed
        // short-video phrase for VIDEO_ADD pages.
        if (mPage != null) {
            if (mPage.title != null) {
                mActivityFragmentListener.speak(mPage.title);
            } else if (mPage.getType() == Constants.PAGE.VIDEO_ADD) {

                mActivityFragmentListener.speak(getString(R.string.short_video));
            }
        }
    }


    protected void pageFinished() {
        pageFinished(null);

    }

    protected void pageFinished(String score) {

        // With no current level, nothing happens: no event, no overlay and no advance.
        if (mDataCacheManager.getCurrentLevel() == null) return;
        logEvent("page_finished", "Level " + mDataCacheManager.getCurrentLevel().level + " page: " + mDataCacheManager.getCurrentPage());


        // Overlay pages reach onFinish later through the animation; every other page finishes at
        // once.
        if (!displayOverlayIfNeeded(mPage, score)) {
            onFinish();
        }
    }

    /**
     * Decides if to display an Overlay depending on the Page type
     *
     * @return true or false depending on if the passed Page has an overlay
     */
    private boolean displayOverlayIfNeeded(Page page, @Nullable String score) {

        // Only these five answer-type pages use the overlay; a null page or any other type returns
        // false.
        if (page != null) {
            switch (page.getType()) {
                case QUESTION_CORRECT:
                case QUESTIONS_SELECTION:
                case SONG_CORRECT:
                case SONG_SELECTION:
                case IMAGE_CORRECT:
                    showOverlay(score);
                    return true;
                default: // catches all other types
                    break;
            }
        }
        return false;
    }

    protected void showOverlay(final String points){
        // Fades the overlay container from transparent to opaque.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mOverlay, "alpha", 0f, 1f);
        animator.setDuration(OVERLAY_ANIMATION_IN);
        // Subclasses fill in the overlay content before the fade starts.
        showOverlayView(points);
        // A score containing the character 1 plays the correct sound, so "1" and "10" count as
        // correct and "0" as wrong. A null score plays no sound.
        if(points != null){
            if(points.equalsIgnoreCase("1")
                    || points.contains("1")){
                mActivityFragmentListener.makeSoundCorrect();
            }else{
                mActivityFragmentListener.makeSoundWrong();
            }
        }
        // After the fade, the overlay stays up for OVERLAY_DISPLAY_TIME before onFinish runs.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The Handler posts to the current thread's looper, so onFinish runs on the same
                // thread after the hold, unless the page has been left by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            onFinish();
                        }
                    }
                }, OVERLAY_DISPLAY_TIME);
            }
        });

        animator.start();
    }

    /**
     * Hook that does nothing here; subclasses override it to show the score or correct answer on
     * the overlay.
     */
    protected void showOverlayView(@Nullable String score){

    }


    /**
     * Runs after the overlay
     */
    protected void onFinish() {
        // Pages with a positive reward go through the points dialog, whose dismissal advances; all
        // other pages, and a missing page, advance directly.
        if (mPage != null && mPage.reward != null && mPage.reward.points > 0) {
            showEarnedPointsDialog();
        } else {
            if (mActivityFragmentListener != null) {
                mActivityFragmentListener.onPageFinished();
            }
        }
    }

    private void showEarnedPointsDialog() {

        // Stores the reward points and asks the activity to refresh its points display before the
        // dialog opens.
        int points = mPage.reward.points;
        mPref.setUserPoints(points);
        if (mActivityFragmentListener != null) mActivityFragmentListener.updatePoints();

        PointsRewardDialog pointsRewardDialog = PointsRewardDialog.newInstance(points);
        // This fragment is the dismiss listener, so closing the dialog calls onDismiss, which
        // advances the page.
        pointsRewardDialog.setOnDismissListener(this);
        pointsRewardDialog.show(getActivity().getSupportFragmentManager(), PointsRewardDialog.class.getName());

    }


    /**
     * Called by the Dialog Dismiss
     */
    @Override
    public void onDismiss() {
        // Advancing after the dialog is skipped if the fragment has been detached from its
        // activity.
        if (mActivityFragmentListener != null) {
            mActivityFragmentListener.onPageFinished();
        }
    }


    @Override
    public void onLevelResponse(Level level) {

    }

    /**
     * @param answer Answer to show
     * @param ordinal view number to show it on (0, 1 2!) Button Number
     * @param tvs Text Views to show answer on
     */
    protected void setAnswerText(Answer answer, final int ordinal, View... tvs) {

        // Rebinding answers re-enables taps for the new set.
        clicked = false;
        final String s = answer.title + "";

        for (int i = 0; i < tvs.length; i++) {
            // Every passed view must be a TextView or null; null entries are skipped.
            TextView textView = (TextView) tvs[i];
            if (textView != null) {
                // Only TBButton views get the ordinal tag and the shared listener, so only they
                // can trigger a tap.
                if (textView instanceof TBButton) {
                    textView.setTag(ordinal);
                    textView.setOnClickListener(onClickListener);
                    ((TBButton) textView).setEnabledOnTouch(true);
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(s);
                // Score views show the answer's p value as a percentage instead of its title, e.g.
                // p of 42 shows "42%".
                if (textView instanceof TBTextScore && answer.p != null) {
                    textView.setText(answer.p.toString() + "%");
                }
            }

        }
    }

    protected void setAnswerColor(TextView tv, String color){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        tv.setBackgroundColor(Color.parseColor(color));
    }

    protected void setAnswerUrl(String media, final int ordinal, View... views) {

        // A null listener makes the overload below fall back to the shared answer listener.
        setAnswerUrl(media, ordinal, null, views);
    }

    protected void setAnswerUrl(String media, final int ordinal, View.OnClickListener onClickListener, View... views) {

        clicked = false;
        // The media file is resolved once and loaded into every passed view.
        File file = mDataCacheManager.getMediaFilePath(media);

        for (int i = 0; i < views.length; i++) {

            // Each view must be a non-null ImageView; the tag holds the ordinal that the click
            // handler uses as an answer index.
            ImageView view = (ImageView) views[i];

            view.setTag(ordinal);
            if (onClickListener != null) {
                view.setOnClickListener(onClickListener);
            } else {
                view.setOnClickListener(this.onClickListener);
            }


            // Images are loaded as a square whose side is image_height, then centre-cropped.
            float height = getResources().getDimension(R.dimen.image_height);
            int heightInt = (int) height; // height == width
            Picasso.get()
                    .load(file)
                    .resize(heightInt , heightInt )
                    .centerCrop()
                    .into(view);

        }
    }

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Ignores every tap after the first until answers are bound again.
            if (clicked) return;

            if (mActivityFragmentListener != null) {
                mActivityFragmentListener.makeSoundButtonTap();
            }

            if (getButtons() != null) {
                // getButtons may return null, in which case no buttons are locked.
                lockButtons(getButtons());
            }
            clicked = true;
            // The tag is the ordinal set when the answer was bound, used as an index into the
            // page's answers.
            int index = (int) v.getTag();

            String score = null;
            // Scores are used only when the first answer has one. For example, tapping the view
            // tagged 2 then passes answers.get(2).score as a string; otherwise the score stays
            // null.
            boolean noScores = mPage.answers == null
                    || mPage.answers.get(0) == null
                    || mPage.answers.get(0).score == null;
            if (!noScores) score = mPage.answers.get(index).score.toString();
            pageFinished(score);
        }
    };


    /**
     * Makes the given views equally wide. Each view's layout listener runs once; whenever a view
     * is wider than any seen so far, all views are set to that width. With widths 120, 150 and 90,
     * all end at 150.
     */
    protected void fixButtonsSize(final View... views) {
        for (final View view : views) {

            if (view != null) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first keeps the width change below from triggering
                        // it again.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this); // remove first!

                        if (maxWidth < view.getWidth()) {
                            maxWidth = view.getWidth();
                            updateButtonsSize(views);
                        }
                    }
                });
            }
        }
    }



    private void updateButtonsSize(View... views) {
        for (View view : views) {
            if(view != null){
                // The width is written into the existing layout params, so a view without params
                // would throw here.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = maxWidth;
                view.setLayoutParams(params);
            }
        }
    }


    protected void lockButtons(TBButton... buttons){
        for (TBButton button : buttons) {

            if(button != null){
                button.setEnabledOnTouch(false);
            }
        }
    }


    /**
     * Buttons to lock after a tap; may return null.
     */
    public abstract TBButton[] getButtons();

    protected boolean isPermissionNeeded(String permission) {
        boolean res = false;
        // Runtime permissions are checked only on devices that support them, so older devices
        // always report false.
        if (Utils.isDeviceSupportM()) {
            if (!isPermissionGranted(permission)) {
                res = true;
            }
        }
        return res;
    }

    private boolean isPermissionGranted(String permission) {
        // Falls back to the application context when the fragment has no activity.
        Context context = getActivity() != null ? getActivity() : mApp;
        if (context == null) return false;
        // Counts as granted only if the stored preference flag and the system permission check
        // both agree.
        return TBApplication.getAppComponent().prefs().isPermissionGranted(permission) &&
                ContextCompat.checkSelfPermission(context, permission) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    protected void logEvent(String eventName, String name){
        // The name is sent under the tb_name key through the application's analytics instance.
        Bundle bundle = new Bundle();
        bundle.putString("tb_name", name);
        mApp.getFirebaseAnalytics().logEvent(eventName, bundle);
    }



}

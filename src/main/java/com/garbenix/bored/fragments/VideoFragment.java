/*
 * Page that asks the user to watch a rewarded video ad through IronSource. When the activity is
 * created it registers itself as the rewarded video listener, shows one of three gifs picked at
 * random, and wires its single button to show the ad. Closing the ad, ending it or failing to show
 * it all record the current page as watched in preferences. Only closing also logs a completion
 * event and finishes the page.
 */
package com.garbenix.bored.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.garbenix.bored.R;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

import java.io.IOException;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class VideoFragment extends BaseFragment implements RewardedVideoListener {

    public static final String TAG = "VideoFragment";

    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;

    @BindView(R.id.imageViewGif)
    GifImageView mImageView;

    @BindView(R.id.btn_next)
    TBButton btn;

    /**
     * Raw gif resources for the animation under the title. The random index is drawn from this
     * array's length, so adding an entry needs no other change.
     */
    private int[] gifVideoArray = new int[]{R.raw.watch1, R.raw.watch2, R.raw.watch3};

    @Override
    public TBButton[] getButtons() {
        return new TBButton[]{btn};
    }

    public static VideoFragment newInstance(Page aPage) {
        VideoFragment fragment = new VideoFragment();
        Bundle b = new Bundle();
        b.putParcelable("mPage", aPage);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set through a static call on IronSource rather than on an instance.
        IronSource.setRewardedVideoListener(this);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
        try {
            Random random = new Random();
            // Picks an index from 0 to length - 1: with three gifs, 0, 1 or 2.
            final int index = random.nextInt(gifVideoArray.length);
            GifDrawable gifDrawable = new GifDrawable(getResources(), gifVideoArray[index]);
            mImageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mTextViewTitle.setText(getString(R.string.short_video));
        btn.setText(R.string.watch);
    }


    private void startVideo() {
        IronSource.showRewardedVideo(null);
    }


    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing is the only callback that ends the page. It also marks the page watched, so the
        // page is marked whether or not onRewardedVideoAdEnded fired first.
        logEvent("video_completed", "onRewardedVideoAdEnded");
        mPref.setAddWatchedForPage(mDataCacheManager.getCurrentPage());
        onFinish();
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {

    }

    @Override
    public void onRewardedVideoAdStarted() {

    }

    @Override
    public void onRewardedVideoAdEnded() {
        mPref.setAddWatchedForPage(mDataCacheManager.getCurrentPage());
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {

    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // A failed show marks the page as watched like a completed one, but doesn't call onFinish.
        mPref.setAddWatchedForPage(mDataCacheManager.getCurrentPage());
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

    }

    @Override
    public int getOverlayToInflate() {
        // Returns 0 in place of a layout resource id, where the question pages return an overlay
        // layout.
        return 0;
    }

    @Override
    public int getViewToInflate() {
        return R.layout.fragment_video;
    }


}

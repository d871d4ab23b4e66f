/*
 * Question page that plays a song from the media cache alongside up to three answer buttons. When
 * the activity is created it fills the answers, prepares the media player and wires the play
 * button, which toggles playback through startMusic. The player and the isPlaying flag are shared
 * state: playSong creates the player, startMusic flips the flag, and clearAudio releases the
 * player and resets the flag. clearAudio runs both when a score is shown and when the fragment is
 * destroyed. Once cleared, the player stays null and the play button does nothing.
 */
package com.garbenix.bored.fragments;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garbenix.bored.R;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;
import com.garbenix.bored.views.TBTextScore;

import java.io.File;
import java.io.FileInputStream;

public class SongQuestionFragment extends BaseFragment {

    /**
     * Null until playSong succeeds and again after clearAudio; startMusic and clearAudio both
     * check for null first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True only between a start and the next pause or release; it decides what the next tap does.
     */
    private boolean isPlaying;
    @BindView(R.id.btn_answer1)
    TBButton mTextViewButton1;
    @BindView(R.id.btn_answer2)
    TBButton mTextViewButton2;
    @BindView(R.id.btn_answer3)
    TBButton mTextViewButton3;
    @BindView(R.id.btnOverlay1)
    TextView mTextViewOverlay1;
    @BindView(R.id.btnOverlay2)
    TextView mTextViewOverlay2;
    @BindView(R.id.btnOverlay3)
    TextView mTextViewOverlay3;
    @BindView(R.id.textViewOverlayScore1)
    TBTextScore mTextViewOverlayScore1;
    @BindView(R.id.textViewOverlayScore2)
    TBTextScore mTextViewOverlayScore2;
    @BindView(R.id.textViewOverlayScore3)
    TBTextScore mTextViewOverlayScore3;
    @BindView(R.id.overlayRoot)
    RelativeLayout mOverlaySelection;
    @BindView(R.id.textViewCorrect)
    TextView textViewCorrect;
    @BindView(R.id.btnPlay)
    TBButton mBtnPlay;

    /**
     * Unlike QuestionFragment, no page color is stored.
     */
    public static SongQuestionFragment newInstance(Page aPage) {
        SongQuestionFragment fragment = new SongQuestionFragment();
        Bundle b = new Bundle();
        b.putParcelable("mPage", aPage);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPage != null) {
            if (mPage.answers != null && mPage.answers.size() > 0) {
                setAnswerText(mPage.answers.get(0), 0, mTextViewButton1, mTextViewOverlay1, mTextViewOverlayScore1);
                if (mPage.answers.size() > 1) {
                    setAnswerText(mPage.answers.get(1), 1, mTextViewButton2, mTextViewOverlay2, mTextViewOverlayScore2);
                }

                if (mPage.answers.size() > 2) {
                    setAnswerText(mPage.answers.get(2), 2, mTextViewButton3, mTextViewOverlay3, mTextViewOverlayScore3);
                }
            }
            // Prepares the player before the button gets its listener, so a first tap can start
            // playback at once; nothing plays until that tap.
            playSong();
            fixButtonsSize(mTextViewButton1, mTextViewButton2, mTextViewButton3, mTextViewOverlay1, mTextViewOverlay2, mTextViewOverlay3);

            mBtnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMusic();
                }
            });
        } else {
            pageFinished();

        }
    }

    @Override
    public TBButton[] getButtons() {
        return new TBButton[]{mTextViewButton1, mTextViewButton2, mTextViewButton3};
    }

    @Override
    protected void showOverlayView(String score) {
        // clear audio
        clearAudio();
        // Audio was released just above, so even an empty score stops playback.
        if (!TextUtils.isEmpty(score)) {
            mOverlaySelection.setVisibility(View.GONE);
            textViewCorrect.setVisibility(View.VISIBLE);
            textViewCorrect.setText(score.equalsIgnoreCase("1") ||
                    score.contains("1") ? getResources().getString(R.string.correct) : getResources().getString(R.string.wrong));
        } else {
            textViewCorrect.setVisibility(View.GONE);
        }
    }

    /**
     * Loads mPage.audio from the media cache and prepares it synchronously on the calling thread.
     * Any exception is printed and swallowed, and the player that failed is released.
     */
    public void playSong() {
        try {
            File mp3File = mDataCacheManager.getMediaFilePath(mPage.audio);
            mediaPlayer = new MediaPlayer();
            FileInputStream fis = new FileInputStream(mp3File);
            // Makes the cached file readable by all users, not just its owner, before its
            // descriptor is handed to the player.
            mp3File.setReadable(true, false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(fis.getFD());
            // The stream is closed only after setDataSource has returned with its descriptor.
            fis.close();
            // Blocks until the file is ready to play. A failure here lands in the catch, which
            // releases the half-built player.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
        } catch (Exception e) {
            e.printStackTrace();
            clearAudio();
        }
    }


    /**
     * Toggles between start and pause. The label shows the action the next tap will take. With no
     * player, as after a failed prepare or once answered, a tap does nothing.
     */
    private void startMusic() {
        if (mediaPlayer == null) {
            return;
        }
        if (!isPlaying) {
            mBtnPlay.setText("Pause");
            mediaPlayer.start();
        } else {
            mBtnPlay.setText("Play");
            mediaPlayer.pause();
        }
        // Flipped after the call, so the flag matches the label just set.
        isPlaying = !isPlaying;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player even if no score was shown, so it doesn't outlive the fragment.
        clearAudio();
    }

    /**
     * Pauses the player if it is playing, then releases it, whether it played or not.
     */
    private void clearAudio() {
        // With no player, as after an earlier call, this does nothing, so it can run from both
        // showOverlayView and onDestroy.
        if (mediaPlayer != null) {
            if (isPlaying) {
                mediaPlayer.pause();
            }
            isPlaying = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int getOverlayToInflate() {
        return R.layout.question_overlay;
    }

    @Override
    public int getViewToInflate() {
        return R.layout.fragment_question_song;
    }
}

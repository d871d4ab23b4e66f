/*
 * Hosts a Snake game drawn by a GamePanel view from the layout. The fragment gives the panel its
 * colour and the activity listener, then starts it with initGame. The restart button announces a
 * replay and calls initGame again 400 ms later. Pausing or destroying the fragment calls the
 * static MainThread.setRunning(false), which is not tied to this panel instance.
 */
package com.garbenix.bored.fragments.games;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.garbenix.bored.R;
import com.garbenix.bored.fragments.BaseFragment;
import com.garbenix.bored.fragments.games.utils.snake.GamePanel;
import com.garbenix.bored.fragments.games.utils.snake.MainThread;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

public class GameSnakeFragment extends BaseFragment {

    public static final String TAG = "GameSnakeFragment";

    @BindView(R.id.btn)
    TBButton btn;
    @BindView(R.id.btnRestart)
    TBButton btnRestart;
    @BindView(R.id.gamePanel)
    GamePanel gamePanel;

    public static GameSnakeFragment newInstance(Page page,
                                               String colorPage) {
        GameSnakeFragment fragment = new GameSnakeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("color_page", colorPage);
        bundle.putParcelable("mPage", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the stop made in onPause, in case the fragment is destroyed without passing
        // through it.
        MainThread.setRunning(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stopping here clears the flag as soon as the fragment leaves the foreground, even if it
        // is never destroyed.
        MainThread.setRunning(false);
    }

    @Override
    public int getViewToInflate() {
        return R.layout.fragment_game_snake;
    }

    @Override
    public int getOverlayToInflate() {
        return 0;
    }

    @Override
    public TBButton[] getButtons() {
        return new TBButton[]{btn};
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTextViewTitle.setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        logEvent("game_snake_started", "game");
        btn.setText(R.string.finish);

        // The colour and listener are set before initGame, so the game starts with them already in
        // place.
        if (gamePanel != null) {
            gamePanel.setColor(mColor);
            gamePanel.setActivityListener(mActivityFragmentListener);
            gamePanel.initGame();
        }

        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvent("game_snake_restart", "game");
                if (gamePanel != null) {
                    // The replay announcement is requested at once, while the restart itself
                    // waits.
                    mActivityFragmentListener.speak(getString(R.string.replay));
                    // The Handler is created during the click on the main thread, so initGame runs
                    // there 400 ms after the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gamePanel.initGame();
                        }
                    }, 400);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Logs the finish event before pageFinished, as the other game fragments do.
     */
    private void finish() {
        logEvent("game_snake_finished", "game");

        pageFinished();
    }

}

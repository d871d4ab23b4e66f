/*
 * Runs a 2048 game screen. initButtons fills a grid of buttons whose ids are built from row and
 * column, and BoredManager holds the board in its public matrix mat. randomStart seeds tiles by
 * writing to that matrix directly. Each arrow tap asks the manager to move and, if anything
 * changed, copies the whole matrix back onto the button texts. initButtons must run before
 * randomStart, because randomStart writes into the buttons array, and the manager must exist
 * before any arrow tap arrives.
 */
package com.garbenix.bored.fragments.games;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.garbenix.bored.R;
import com.garbenix.bored.fragments.BaseFragment;
import com.garbenix.bored.fragments.games.utils.game2048.BoredManager;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

public class Game2048Fragment extends BaseFragment {

    public static final String TAG = "Game2048Fragment";

    /**
     * Returned by getOverlayToInflate; the other game fragments here return the same literal 0.
     */
    private static final int NO_OVERLAY = 0;

    @BindView(R.id.btn)
    TBButton btn;

    /**
     * Indexed [row][column] in the same order as boredManager.mat, so one pair of indices
     * addresses both a cell and its button.
     */
    private Button[][] buttons;
    private BoredManager boredManager;

    /**
     * Packs the page and its colour string into the arguments bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static Game2048Fragment newInstance(Page page,
                                               String colorPage) {
        Game2048Fragment fragment = new Game2048Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("color_page", colorPage);
        bundle.putParcelable("mPage", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewToInflate() {
        return R.layout.fragment_game_2048;
    }

    @Override
    public int getOverlayToInflate() {
        return NO_OVERLAY;
    }

    @Override
    public TBButton[] getButtons() {
        return new TBButton[]{btn};
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextViewTitle.setVisibility(View.GONE);
        btn.setText(R.string.finish);

        // Runs before the manager is created and before the seeding loop, since randomStart sets
        // text on buttons[ii][jj].
        initButtons(mRootView);

        boredManager = new BoredManager(getActivity(), mActivityFragmentListener);

        // Each call keeps drawing until it lands on a zero cell, so the two starting tiles never
        // share a cell.
        for (int i = 0; i < 2; i++)
            randomStart();

        logEvent("game_2048_started", "game");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Looks up each id by name, joining the indices with no separator: row 1, column 2 gives
     * "im12". Every such id must exist in the inflated layout. Color.parseColor throws
     * IllegalArgumentException if mColor is not a colour string it understands.
     */
    public void initButtons(View v) {
        //We need to get the buttons, and apply the numbers to them
        buttons = new Button[BoredManager.numShurot][BoredManager.numAmudot];
        for (int i = 0; i < BoredManager.numShurot; i++) {
            for (int j = 0; j < BoredManager.numAmudot; j++) {
                int resID = getResources().getIdentifier("im" + i + j, "id", getActivity().getPackageName());
                buttons[i][j] = v.findViewById(resID);
                buttons[i][j].setTextColor(Color.parseColor(mColor));
                buttons[i][j].setTextSize(26);
                // The tag holds the position as text, e.g. "1_2" for row 1, column 2.
                buttons[i][j].setTag(i + "_" + j);
            }
        }
    }

    @OnClick(R.id.imup)
    public void onClickUp(View view) {

        // After game over a tap does nothing at all: no event is logged, no move is made and no
        // sound plays.
        if (boredManager.isGameOver()) {
            return;
        }
        sendEvent();

        // The grid is redrawn only when moveTo reports a change, but the tap sound plays either way.
        if (boredManager.moveTo(BoredManager.MOVE_UP)) {
            reDrawButtons();
        }
        mActivityFragmentListener.makeSoundButtonTap();
    }

    private void sendEvent() {
        logEvent("game_2048_button", "game");
    }

    /**
     * Same steps as onClickUp, with MOVE_DOWN; onClickLeft and onClickRight differ only in their
     * direction constant.
     */
    @OnClick(R.id.imdown)
    public void onClickDown(View view) {

        if (boredManager.isGameOver()) {
            return;
        }
        sendEvent();
        if (boredManager.moveTo(BoredManager.MOVE_DOWN)) {
            reDrawButtons();
        }
        mActivityFragmentListener.makeSoundButtonTap();
    }

    @OnClick(R.id.imleft)
    public void onClickLeft(View view) {
        if (boredManager.isGameOver()) {
            return;
        }

        sendEvent();
        if (boredManager.moveTo(BoredManager.MOVE_LEFT)) {
            reDrawButtons();
        }
        mActivityFragmentListener.makeSoundButtonTap();
    }

    @OnClick(R.id.imright)
    public void onClickRight(View view) {

        if (boredManager.isGameOver()) {
            return;
        }

        sendEvent();
        if (boredManager.moveTo(BoredManager.MOVE_RIGHT)) {
            reDrawButtons();
        }
        mActivityFragmentListener.makeSoundButtonTap();
    }

    /**
     * Rewrites every button from the matrix rather than only the changed cells. A value of 8 shows
     * as "8" and a 0 shows as an empty label.
     */
    private void reDrawButtons() {
        //When pushing a button, we want to get the array and then apply it to buttons
        for (int i = 0; i < BoredManager.numShurot; i++) {
            for (int j = 0; j < BoredManager.numAmudot; j++) {
                if (boredManager.mat[i][j] != 0) {
                    buttons[i][j].setText("" + boredManager.mat[i][j]);
                } else {
                    buttons[i][j].setText("");
                }
            }
        }
    }

    /**
     * Picks random cells until one is zero, so at least one empty cell must exist or the loop
     * never ends. Math.random() * 2 + 1 lies in [1, 3), and the cast turns it into 1 or 2, so the
     * tile is 2 or 4 with equal odds. Only the one changed button is updated here.
     */
    public void randomStart() {
        boolean running = true;
        int ii;
        int jj;
        while (running) {
            ii = (int) (Math.random() * BoredManager.numShurot);
            jj = (int) (Math.random() * BoredManager.numAmudot);
            if (boredManager.mat[ii][jj] == 0) {
                boredManager.mat[ii][jj] = ((int) (Math.random() * 2 + 1)) * 2;
                buttons[ii][jj].setText("" + boredManager.mat[ii][jj]);
                running = false;
            }
        }
    }

    /**
     * Logs the finish event before pageFinished, so the event is recorded while the fragment is
     * still active.
     */
    private void finish() {
        logEvent("game_2048_finished", "game");
        pageFinished();
    }

}

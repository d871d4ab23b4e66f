/*
 * Plays rounds of tic-tac-toe between the user and a ComputerLogic opponent on nine image cells.
 * mGameStates stores each cell as 2 for empty, 0 for the user and 1 for the computer. A cell tap
 * goes from onClick to dropIn, which marks the cell and checks for a line. It then either declares
 * a draw or asks the logic for a move. The logic answers through markComputerMove, which marks its
 * cell and checks again. playAgain clears the board and turn state but keeps the scores.
 */
package com.garbenix.bored.fragments.games;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.garbenix.bored.R;
import com.garbenix.bored.fragments.BaseFragment;
import com.garbenix.bored.fragments.games.utils.tictactoe.ComputerLogic;
import com.garbenix.bored.fragments.games.utils.tictactoe.OnComputedPlayedListener;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

public class TicTacToeFragment extends BaseFragment implements View.OnClickListener,
        OnComputedPlayedListener {

    public static final String TAG = "TicTacToeFragment";

    @BindView(R.id.gameRoot)
    View gameRoot;

    @BindView(R.id.image_0_0)
    ImageView mImageView0_0;
    @BindView(R.id.image_0_1)
    ImageView mImageView0_1;
    @BindView(R.id.image_0_2)
    ImageView mImageView0_2;
    @BindView(R.id.image_1_0)
    ImageView mImageView1_0;
    @BindView(R.id.image_1_1)
    ImageView mImageView1_1;
    @BindView(R.id.image_1_2)
    ImageView mImageView1_2;
    @BindView(R.id.image_2_0)
    ImageView mImageView2_0;
    @BindView(R.id.image_2_1)
    ImageView mImageView2_1;
    @BindView(R.id.image_2_2)
    ImageView mImageView2_2;

    @BindView(R.id.winner_message)
    TextView mWinnerMessage;

    @BindView(R.id.board_grid)
    GridLayout mBoardGridLayout;

    @BindView(R.id.play_again_place)
    RelativeLayout mPlayAgainLay;

    @BindView(R.id.play_again_button)
    TBButton mPlayAgainButton;
    @BindView(R.id.btnClose)
    TextView btnClose;

    @BindView(R.id.red_score_tv)
    TextView mRedScoreTV;
    /**
     * Counts user wins for the session. It is shown padded to two digits and is not reset by
     * playAgain.
     */
    private int mRedScore;

    @BindView(R.id.blue_score_tv)
    TextView mBlueScoreTV;
    private int mBlueScore;

    @BindView(R.id.number_of_games_tv)
    TextView mGameNumberTV;
    /**
     * Increased only inside checkForWinning, so drawn rounds are not counted.
     */
    private int mGameNumber;
    /**
     * Number of user moves in the current round; reset in playAgain.
     */
    private int gameCounter;

    /**
     * Holds PLAYER or COMPUTER_PLAYER; onClick ignores cell taps while it is the computer's turn.
     */
    private int mActivePlayer = 0;
    /**
     * Indexed row by row: cell (row, col) is row * 3 + col. The value 2 marks an empty cell.
     */
    private int[] mGameStates = {2, 2, 2, 2, 2, 2, 2, 2, 2};
    /**
     * The eight lines of three: three rows, three columns and the two diagonals.
     */
    private int[][] mWinningPositions = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6},
            {1, 4, 7}, {2, 5, 8}, {2, 4, 6}, {0, 4, 8}};
    /**
     * Set to false on a win; cell taps are then refused until playAgain sets it back to true.
     */
    private boolean mActive = true;
    /**
     * Kept in row-major order, so an index here is the same cell index used in mGameStates.
     */
    private ImageView[]  imageArrays;
    @BindView(R.id.btn)
    TBButton btn;
    private ComputerLogic logic;

    /**
     * These codes are written into mGameStates, so they must stay different from each other and
     * from the empty marker 2.
     */
    private int PLAYER = 0;
    private int COMPUTER_PLAYER = 1;

    public static TicTacToeFragment newInstance(Page page,
                                                String colorPage) {
        TicTacToeFragment fragment = new TicTacToeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("color_page", colorPage);
        bundle.putParcelable("mPage", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getOverlayToInflate() {
        return 0;
    }

    @Override
    public int getViewToInflate() {
        return R.layout.fragment_tictactoe;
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
        logEvent("game_tic_tac_toe_started", "game");


        // Color.parseColor throws IllegalArgumentException if mColor is not a colour string it
        // understands.
        gameRoot.setBackgroundColor(Color.parseColor(mColor));
        mWinnerMessage.setTextColor(Color.parseColor(mColor));
        btnClose.setTextColor(Color.parseColor(mColor));
        mPlayAgainButton.setBackgroundColor(Color.parseColor(mColor));
        btn.setBackgroundColor(Color.parseColor(mColor));

        mImageView0_0.setOnClickListener(this);
        mImageView0_1.setOnClickListener(this);
        mImageView0_2.setOnClickListener(this);
        mImageView1_0.setOnClickListener(this);
        mImageView1_1.setOnClickListener(this);
        mImageView1_2.setOnClickListener(this);
        mImageView2_0.setOnClickListener(this);
        mImageView2_1.setOnClickListener(this);
        mImageView2_2.setOnClickListener(this);
        mPlayAgainButton.setOnClickListener(this);
        imageArrays = new ImageView[]{mImageView0_0, mImageView0_1,mImageView0_2
        ,mImageView1_0,mImageView1_1,mImageView1_2,mImageView2_0,mImageView2_1,mImageView2_2};

        // Gets the cell views and this fragment as its callback; it reports its chosen cell
        // through markComputerMove.
        logic = new ComputerLogic(imageArrays,this);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This calls onFinish rather than finish, so the game_tic_tac_toe_finished event
                // is not logged on this path.
                onFinish();
            }
        });

    }

    private void finish() {
        logEvent("game_tic_tac_toe_finished", "game");
        pageFinished();
    }

    /**
     * Each cell's tag must be its index as text, e.g. "4" for the centre cell. An occupied cell,
     * or a tap after a win, only shows a toast.
     */
    public void dropIn(View view) {

        ImageView counter = (ImageView) view;
        int cellIndex = Integer.parseInt(view.getTag().toString());

        if (mGameStates[cellIndex] == 2 && mActive) {
            mGameStates[cellIndex] = PLAYER;
            // The mark starts 1000 px above the cell and animates down by the same amount over 350
            // ms, ending in its normal place.
            counter.setTranslationY(-1000f);
            counter.setImageDrawable(getResources().getDrawable(R.drawable.square_reddish));
            // The turn passes to the computer before the win check, so a tap that arrives in
            // between is refused by onClick.
            mActivePlayer = COMPUTER_PLAYER;
            counter.animate().translationYBy(1000f).setDuration(350);
            gameCounter++;
            checkForWinning();
            if (mActive) {
                // The user moves first, so after the fifth user move the computer has made four
                // and all nine cells are full. With no win that is a draw and no computer move is
                // requested. mActivePlayer stays COMPUTER_PLAYER, which keeps further cell taps
                // blocked until playAgain.
                if (gameCounter >= 5) {
                    mWinnerMessage.setText("Try again!");
                    appearLayout(mPlayAgainLay);
                } else {
                    nextCompMove();
                }

            }
        } else {
            Toast.makeText(getContext(), "You have played here", Toast.LENGTH_SHORT).show();

        }
    }

    private void nextCompMove() {
        logic.nextMove(mGameStates);
    }

    /**
     * The position indexes imageArrays, while the state index is read from that view's tag; the
     * two agree only while tags match the array order.
     */
    @Override
    public void markComputerMove(int computerMovePosition) {
        Log.e("tbdev", "pl" + computerMovePosition);
        ImageView computerMoveImage = imageArrays[computerMovePosition];
        int statePosition = Integer.parseInt(computerMoveImage.getTag().toString());
        computerMoveImage.setTranslationY(-1000f);
        computerMoveImage.setImageDrawable(getResources().getDrawable(R.drawable.circle_blue));
        mGameStates[statePosition] = COMPUTER_PLAYER;
        // The turn returns to the user before the check; if the computer has just won, mActive
        // becomes false and still blocks further taps.
        mActivePlayer = PLAYER;
        computerMoveImage.animate().translationYBy(1000f).setDuration(350);

        checkForWinning();
    }


    /**
     * A line wins when its three cells hold the same value other than 2. For example, states 1, 1,
     * 1 at cells 0, 4 and 8 give a computer win on the diagonal. The toast reports the winner by
     * its code, "Player 0" or "Player 1".
     */
    private void checkForWinning() {
        String winnerMessage = "";
        for (int[] winningPosition : mWinningPositions) {

            if (mGameStates[winningPosition[0]] == mGameStates[winningPosition[1]] &&
                    mGameStates[winningPosition[1]] == mGameStates[winningPosition[2]] &&
                    mGameStates[winningPosition[0]] != 2) {
                Toast.makeText(getContext(), "Player " + mGameStates[winningPosition[0]] + " has won!", Toast.LENGTH_LONG).show();
                mGameNumber++;
                if (mGameNumber < 10) {
                    mGameNumberTV.setText("" + mGameNumber);
                } else {
                    mGameNumberTV.setText("" + mGameNumber);
                }
                if (mGameStates[winningPosition[0]] == PLAYER) {
                    winnerMessage = "You are Totally Bored winner!";
                    logEvent("game_tic_tac_toe_winner","game");
                    mRedScore++;
                    // Pads to two digits: a score of 3 shows as "03" and 12 shows as "12".
                    if (mRedScore < 10) {
                        mRedScoreTV.setText("0" + mRedScore);
                    } else {
                        mRedScoreTV.setText("" + mRedScore);
                    }
                } else {
                    winnerMessage = "Oh oh! Computer has won! try again!";
                    logEvent("game_tic_tac_toe_looser","game");
                    mBlueScore++;
                    if (mBlueScore < 10) {
                        mBlueScoreTV.setText("0" + mBlueScore);
                    } else {
                        mBlueScoreTV.setText("" + mBlueScore);
                    }
                }
                mActive = false;
                mWinnerMessage.setText(winnerMessage);
                appearLayout(mPlayAgainLay);
                // One win counts once, even when the move completes two lines.
                break;
            }
        }
    }

    /**
     * Resets the turn, the move count, the cells and the active flag, and creates a fresh
     * ComputerLogic. The scores and the game number are left as they are.
     */
    public void playAgain() {
        logEvent("game_tic_tac_toe_restart","game");
        mActivePlayer = PLAYER;
        removeLayout(mPlayAgainLay);
        gameCounter = 0;
        removeLayout(mPlayAgainLay);
        for (int i = 0; i < mGameStates.length; i++) {
            mGameStates[i] = 2;
        }

        mActive = true;
        logic = new ComputerLogic(imageArrays,this);

        // Every child of the board grid is cast to ImageView, so the grid must hold only the cell
        // images.
        for (int i = 0; i < mBoardGridLayout.getChildCount(); i++) {
            ImageView currentImageView = (ImageView) mBoardGridLayout.getChildAt(i);
            currentImageView.setImageResource(0);
        }
        mActivityFragmentListener.speak(getString(R.string.replay));
    }

    /**
     * Hides the close text and slides the view in only when it is currently gone, so a repeated
     * call does not replay the animation.
     */
    public void appearLayout(RelativeLayout viewToLay) {
        btnClose.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        if (viewToLay.getVisibility() == View.GONE) {
            viewToLay.startAnimation(animation);
            viewToLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of appearLayout. It slides out only a visible view and brings back the close
     * text.
     */
    public void removeLayout(RelativeLayout viewToLay) {

        btnClose.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        if (viewToLay.getVisibility() == View.VISIBLE) {
            viewToLay.startAnimation(animation);
            viewToLay.setVisibility(View.GONE);
        }

    }

    /**
     * Serves the nine cells and the play-again button. The tap sound plays for every click,
     * including cell taps that are then ignored.
     */
    @Override
    public void onClick(View view) {
        mActivityFragmentListener.makeSoundButtonTap();
        if (view instanceof ImageView) {
            if (mActivePlayer == COMPUTER_PLAYER || !mActive) {
                return;
            }
            logEvent("game_tic_tac_toe_button", "game");
            dropIn(view);
        } else if (view.getId() == R.id.play_again_button) {
            playAgain();
        }
    }
}

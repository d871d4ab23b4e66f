/*
 * Connects a TicTacToeFragment to the views of its layout. The constructor lets the base binding
 * bind first, then looks up each required view by resource id inside the source view and stores it
 * in the fragment's fields. unbind undoes this: it nulls every field it set, then hands off to the
 * base class. The kept target reference is the only state shared by the two calls, and it lets the
 * bindings be cleared once only.
 */
package com.garbenix.bored.fragments.games;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.fragments.BaseFragment_ViewBinding;
import com.garbenix.bored.views.TBButton;

public class TicTacToeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses null here to mean the bindings were
     * already cleared.
     */
    private TicTacToeFragment target;

    @UiThread
    public TicTacToeFragment_ViewBinding(TicTacToeFragment target, View source) {
        // The base class binds its own fields first, so the fragment's inherited views are set
        // before the ones below.
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType fails with an exception if the id is absent from
        // source or the view is not of the given class; the quoted field text is used in that
        // exception's message.
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TBButton.class);
        // The nine image views are the 3x3 board cells, named by row then column, so mImageView1_2
        // is row 1, column 2.
        target.mImageView0_0 = Utils.findRequiredViewAsType(source, R.id.image_0_0, "field 'mImageView0_0'", ImageView.class);
        target.mImageView0_1 = Utils.findRequiredViewAsType(source, R.id.image_0_1, "field 'mImageView0_1'", ImageView.class);
        target.mImageView0_2 = Utils.findRequiredViewAsType(source, R.id.image_0_2, "field 'mImageView0_2'", ImageView.class);
        target.mImageView1_0 = Utils.findRequiredViewAsType(source, R.id.image_1_0, "field 'mImageView1_0'", ImageView.class);
        target.mImageView1_1 = Utils.findRequiredViewAsType(source, R.id.image_1_1, "field 'mImageView1_1'", ImageView.class);
        target.mImageView1_2 = Utils.findRequiredViewAsType(source, R.id.image_1_2, "field 'mImageView1_2'", ImageView.class);
        target.mImageView2_0 = Utils.findRequiredViewAsType(source, R.id.image_2_0, "field 'mImageView2_0'", ImageView.class);
        target.mImageView2_1 = Utils.findRequiredViewAsType(source, R.id.image_2_1, "field 'mImageView2_1'", ImageView.class);
        target.mImageView2_2 = Utils.findRequiredViewAsType(source, R.id.image_2_2, "field 'mImageView2_2'", ImageView.class);
        target.mPlayAgainLay = Utils.findRequiredViewAsType(source, R.id.play_again_place, "field 'mPlayAgainLay'", RelativeLayout.class);
        target.mWinnerMessage = Utils.findRequiredViewAsType(source, R.id.winner_message, "field 'mWinnerMessage'", TextView.class);
        target.mBoardGridLayout = Utils.findRequiredViewAsType(source, R.id.board_grid, "field 'mBoardGridLayout'", GridLayout.class);
        target.mPlayAgainButton = Utils.findRequiredViewAsType(source, R.id.play_again_button, "field 'mPlayAgainButton'", TBButton.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", TextView.class);
        target.mGameNumberTV = Utils.findRequiredViewAsType(source, R.id.number_of_games_tv, "field 'mGameNumberTV'", TextView.class);
        target.mBlueScoreTV = Utils.findRequiredViewAsType(source, R.id.blue_score_tv, "field 'mBlueScoreTV'", TextView.class);
        target.mRedScoreTV = Utils.findRequiredViewAsType(source, R.id.red_score_tv, "field 'mRedScoreTV'", TextView.class);
        // Bound as a plain View, so only its presence is required, not a particular type.
        target.gameRoot = Utils.findRequiredView(source, R.id.gameRoot, "field 'gameRoot'");
    }

    @Override
    public void unbind() {
        TicTacToeFragment target = this.target;
        // A second unbind call ends here with an exception instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the field loop marks the binding as released, so any later
        // unbind call fails at the check above.
        this.target = null;

        target.btn = null;
        target.mImageView0_0 = null;
        target.mImageView0_1 = null;
        target.mImageView0_2 = null;
        target.mImageView1_0 = null;
        target.mImageView1_1 = null;
        target.mImageView1_2 = null;
        target.mImageView2_0 = null;
        target.mImageView2_1 = null;
        target.mImageView2_2 = null;
        target.mPlayAgainLay = null;
        target.mWinnerMessage = null;
        target.mBoardGridLayout = null;
        target.mPlayAgainButton = null;
        target.btnClose = null;
        target.mGameNumberTV = null;
        target.mBlueScoreTV = null;
        target.mRedScoreTV = null;
        target.gameRoot = null;

        // The base class is unbound last, the reverse of the constructor's order.
        super.unbind();
    }
}

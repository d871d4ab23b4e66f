/*
 * Assigns the finish button, restart button and game panel of a GameSnakeFragment from its layout,
 * and clears them again in unbind. No click listeners are attached here; the fragment sets its
 * own.
 */
package com.garbenix.bored.fragments.games;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.fragments.BaseFragment_ViewBinding;
import com.garbenix.bored.fragments.games.utils.snake.GamePanel;
import com.garbenix.bored.views.TBButton;

public class GameSnakeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GameSnakeFragment target;

  @UiThread
  public GameSnakeFragment_ViewBinding(GameSnakeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TBButton.class);
    target.btnRestart = Utils.findRequiredViewAsType(source, R.id.btnRestart, "field 'btnRestart'", TBButton.class);
    // Fails at once if the layout has no gamePanel view or it is not a GamePanel.
    target.gamePanel = Utils.findRequiredViewAsType(source, R.id.gamePanel, "field 'gamePanel'", GamePanel.class);
  }

  @Override
  public void unbind() {
    GameSnakeFragment target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.btnRestart = null;
    target.gamePanel = null;

    super.unbind();
  }
}

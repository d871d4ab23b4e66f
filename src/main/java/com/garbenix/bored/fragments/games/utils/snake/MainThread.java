package com.garbenix.bored.fragments.games.utils.snake;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * The game loop: updates and draws the GamePanel at a steady frame rate while running. The
 * running flag is shared by all loops.
 */
public class MainThread extends Thread {
    private static final String TAG = MainThread.class.getSimpleName();
    private static final long FRAME_MILLIS = 150;

    private static volatile boolean running;

    private final SurfaceHolder surfaceHolder;
    private final GamePanel gamePanel;

    public MainThread(SurfaceHolder surfaceHolder, GamePanel gamePanel) {
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    public static void setRunning(boolean running) {
        MainThread.running = running;
    }

    @Override
    public void run() {
        try {
            while (running) {
                long frameStart = SystemClock.uptimeMillis();
                gamePanel.update();
                drawFrame();
                long wait = FRAME_MILLIS - (SystemClock.uptimeMillis() - frameStart);
                if (wait > 0) {
                    sleep(wait);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            Log.w(TAG, "Game loop ended", e);
        }
    }

    /**
     * Draws the panel on the surface; nothing is drawn when no canvas can be had.
     */
    private void drawFrame() {
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            gamePanel.draw(canvas);
        } finally {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }
}

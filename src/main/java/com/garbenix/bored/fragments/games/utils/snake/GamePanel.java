package com.garbenix.bored.fragments.games.utils.snake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import com.garbenix.bored.callbacks.ActivityFragmentListener;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.function.Consumer;

/**
 * Holds a snake game on a fixed grid, advances it one frame per update() and draws it scaled to
 * the view. Swipes turn the snake; a MainThread drives the game while the surface exists.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = GamePanel.class.getSimpleName();
    private static final int FIELD_WIDTH = 20;
    private static final int FIELD_HEIGHT = 20;
    private static final int START_LENGTH = 3;
    private static final int ELEMENT_SIZE = 1;
    private static final int APPLE_SCORE = 10;
    /**
     * On average a clock appears once in this many frames while none is on the field.
     */
    private static final int CLOCK_CHANCE = 40;
    private static final long JOIN_TIMEOUT_MILLIS = 500;
    private static final int APPLE_COLOR = Color.RED;
    private static final int CLOCK_COLOR = Color.BLUE;
    private static final int BACKGROUND_COLOR = Color.LTGRAY;
    private static final int FIELD_COLOR = Color.WHITE;
    private static final int TEXT_COLOR = Color.DKGRAY;

    private final Point fieldSize = new Point(FIELD_WIDTH, FIELD_HEIGHT);
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private WeakReference<ActivityFragmentListener> activityListener = new WeakReference<>(null);
    private MainThread thread;
    private int snakeColor = Color.GREEN;
    private Snake snake;
    private Apple apple;
    private Clock clock;
    private int score;
    private boolean gameOver;
    private int slowFrames;
    private float downX;
    private float downY;

    public GamePanel(Context context) {
        this(context, null);
    }

    public GamePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initGame();
    }

    /**
     * Sets the snake colour from a "#RRGGBB" string; an empty or invalid string keeps the current
     * colour.
     */
    public void setColor(String hex) {
        if (hex == null || hex.isEmpty()) {
            return;
        }
        try {
            snakeColor = Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Invalid colour " + hex);
        }
    }

    public void setActivityListener(ActivityFragmentListener listener) {
        activityListener = new WeakReference<>(listener);
    }

    /**
     * Starts a new game: a snake in the middle of the field, a new apple and a score of 0.
     */
    public synchronized void initGame() {
        snake = new Snake(new Point(fieldSize.x / 2, fieldSize.y / 2), START_LENGTH,
                Snake.Direction.RIGHT, ELEMENT_SIZE);
        apple = new Apple(fieldSize, snake, ELEMENT_SIZE, APPLE_SCORE, APPLE_COLOR);
        clock = null;
        score = 0;
        slowFrames = 0;
        gameOver = false;
    }

    public synchronized int getScore() {
        return score;
    }

    public synchronized boolean isGameOver() {
        return gameOver;
    }

    public synchronized Snake getSnake() {
        return snake;
    }

    /**
     * Advances the game by one frame. While a clock's effect lasts, the snake moves only every
     * second frame.
     */
    public synchronized void update() {
        if (gameOver) {
            return;
        }
        if (clock != null) {
            if (clock.countDown()) {
                clock = null;
            }
        } else if (random.nextInt(CLOCK_CHANCE) == 0) {
            clock = new Clock(fieldSize, snake, ELEMENT_SIZE);
        }
        if (slowFrames > 0) {
            slowFrames--;
            if (slowFrames % 2 == 1) {
                return;
            }
        }

        snake.move();
        Point head = snake.getHead();
        if (head.x < 0 || head.y < 0 || head.x >= fieldSize.x || head.y >= fieldSize.y
                || snake.collidesWithItself()) {
            gameOver = true;
            withListener(listener -> {
                listener.speak("Game over");
                listener.makeSoundWrong();
            });
            return;
        }
        if (head.equals(apple.location)) {
            score += apple.getScore();
            snake.grow();
            apple = new Apple(fieldSize, snake, ELEMENT_SIZE, APPLE_SCORE, APPLE_COLOR);
            withListener(ActivityFragmentListener::makeSoundCorrect);
        }
        if (clock != null && head.equals(clock.location)) {
            slowFrames = Clock.getEffectDuration();
            clock = null;
            withListener(ActivityFragmentListener::makeSoundButtonTap);
        }
    }

    /**
     * Runs the action with the listener on the UI thread, if there still is a listener. A main
     * looper handler is used rather than View.post, which holds actions back until the view is
     * attached.
     */
    private void withListener(Consumer<ActivityFragmentListener> action) {
        uiHandler.post(() -> {
            ActivityFragmentListener listener = activityListener.get();
            if (listener != null) {
                action.accept(listener);
            }
        });
    }

    /**
     * Draws the field as the largest square grid that fits the canvas, centred.
     */
    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);
        float cellSize = Math.min(canvas.getWidth() / (float) fieldSize.x,
                canvas.getHeight() / (float) fieldSize.y);
        float left = (canvas.getWidth() - cellSize * fieldSize.x) / 2;
        float top = (canvas.getHeight() - cellSize * fieldSize.y) / 2;

        canvas.drawColor(BACKGROUND_COLOR);
        paint.setColor(FIELD_COLOR);
        canvas.drawRect(left, top, left + cellSize * fieldSize.x, top + cellSize * fieldSize.y, paint);

        drawElement(canvas, apple, cellSize, left, top);
        if (clock != null) {
            drawElement(canvas, clock, cellSize, left, top);
        }
        for (Cell cell : snake.getCells()) {
            drawElement(canvas, cell, cellSize, left, top);
        }

        paint.setColor(TEXT_COLOR);
        paint.setTextSize(cellSize);
        canvas.drawText("Score: " + score, left + cellSize / 2, top + cellSize * 1.5f, paint);
    }

    private void drawElement(Canvas canvas, GameElement element, float cellSize, float left,
                             float top) {
        switch (element.getType()) {
            case APPLE:
                paint.setColor(apple.getColor());
                break;
            case CLOCK:
                paint.setColor(CLOCK_COLOR);
                break;
            default:
                paint.setColor(snakeColor);
                break;
        }
        canvas.drawCircle(left + (element.location.x + 0.5f) * cellSize,
                top + (element.location.y + 0.5f) * cellSize,
                element.getRadius() * cellSize / 2, paint);
    }

    /**
     * Turns the snake toward the main axis of a swipe; moves shorter than the touch slop are
     * ignored.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.max(Math.abs(dx), Math.abs(dy)) < touchSlop) {
                    break;
                }
                if (Math.abs(dx) > Math.abs(dy)) {
                    snake.turn(dx > 0 ? Snake.Direction.RIGHT : Snake.Direction.LEFT);
                } else {
                    snake.turn(dy > 0 ? Snake.Direction.DOWN : Snake.Direction.UP);
                }
                break;
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        thread = new MainThread(holder, this);
        MainThread.setRunning(true);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MainThread.setRunning(false);
        if (thread == null) {
            return;
        }
        try {
            thread.join(JOIN_TIMEOUT_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
    }
}

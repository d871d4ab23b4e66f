/*
 * Drives the three mini games through a launched MainActivity (Snake, 2048 and Tic-tac-toe), then
 * checks the game classes directly. open() stores which game to show before launching, so each UI
 * test starts on that game and ends by tapping Finish. A proxy listener appends every speak() text
 * to spoken, which 2048 tests read after moves. Tic-tac-toe helpers read the board as a nine-bit
 * mask of cells holding a drawable, and rotate cell numbers by quarter turns, so one scripted line
 * of play fits whichever cell the computer's random reply takes. Snake helpers steer along a fixed
 * path and repeat update() until the head moves.
 */
package com.garbenix.bored;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenix.bored.callbacks.ActivityFragmentListener;
import com.garbenix.bored.fragments.games.utils.game2048.BoredManager;
import com.garbenix.bored.fragments.games.utils.snake.GamePanel;
import com.garbenix.bored.fragments.games.utils.snake.Snake;
import com.garbenix.bored.fragments.games.utils.snake.Snake.Direction;
import com.garbenix.bored.fragments.games.utils.tictactoe.ComputerLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The three mini games inside MainActivity, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Title of the page that follows a game; each UI test checks for it after Finish.
     */
    private static final String NEXT = "What colour is the sky?";
    private MainActivity activity;
    /**
     * Filled only by the proxy below; JUnit makes a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> spoken = new ArrayList<>();
    /** Records speak(); held here, as BoredManager holds its listener weakly. */
    private final ActivityFragmentListener listener = (ActivityFragmentListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{ActivityFragmentListener.class}, (p, m, args) -> {
                // Only speak is recorded; every other listener call is ignored and answered with
                // null.
                if (m.getName().equals("speak")) {
                    spoken.add((String) args[0]);
                }
                return null;
            });

    /** Launches with the rotation stored at game (0 Snake, 1 2048, 2 Tic-tac-toe); shows a GAME page. */
    private void open(int game) throws Exception {
        ((TBApplication) RuntimeEnvironment.getApplication()).getPrefs().setLastGamePlayed(game);
        activity = (MainActivity) Device.launch().get();
        Device.show(activity, "{\"type\": 10, \"title\": \"Game\"}");
    }

    @Test
    public void snakeTurnsOnASwipeMovesOnUpdateAndFinishes() throws Exception {
        open(0);
        GamePanel panel = activity.findViewById(R.id.gamePanel);
        assertTrue(panel.isShown());
        // The stroke runs mostly along y, so it turns the snake vertically: after one update the
        // head is at x 10, y 11. Left alone the panel's snake heads right (see the wall test), so
        // the unchanged x shows the turn was taken.
        Device.stroke(panel, 10, 200);
        panel.update();
        assertEquals(new Point(10, 11), panel.getSnake().getHead());
        Device.tap(activity, "Finish");
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void game2048ArrowsMoveTheTilesShownAndFinish() throws Exception {
        open(1);
        int[][] board = shownBoard();
        // A new 2048 game shows exactly two tiles.
        assertEquals(2, tiles(board));
        String[] arrows = {"Left", "Right", "Up", "Down"};
        List<Predicate<BoredManager>> moves = List.of(BoredManager::moveLeft, BoredManager::moveRight,
                BoredManager::moveUp, BoredManager::moveDown);
        for (int a = 0; a < 4; a++) {
            // An independent manager set to the shown board predicts the move; moveLeft and the
            // others return whether anything moved and, as the count check shows, add no tile of
            // their own.
            BoredManager expected = manager(board);
            boolean moved = moves.get(a).test(expected);
            Device.tap(activity, arrows[a]);
            board = shownBoard();
            // Cell i is row i / 4, column i % 4; for example i 6 is row 1, column 2. Only cells
            // the prediction fills are compared, since the app's one new tile lands in a cell the
            // prediction left empty.
            for (int i = 0; i < 16; i++) {
                if (expected.mat[i / 4][i % 4] != 0) {
                    assertEquals(arrows[a], expected.mat[i / 4][i % 4], board[i / 4][i % 4]);
                }
            }
            // After a real move the screen holds one tile more than the prediction; after a move
            // that changes nothing it holds the same count.
            assertEquals(arrows[a], tiles(expected.mat) + (moved ? 1 : 0), tiles(board));
        }
        Device.tap(activity, "Finish");
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void ticTacToeMarksBothPlayersRefusesATakenCellAndFinishes() throws Exception {
        open(2);
        cell(4).performClick(); // a tap without Device.tap's idling, whose animation frames move the clock
        // The player's mark is the reddish square.
        assertEquals(R.drawable.square_reddish, shadowOf(cell(4).getDrawable()).getCreatedFromResId());
        // Only the centre is marked: the computer's reply comes 500 ms later (see computerMove).
        assertEquals(1 << 4, taken());
        Device.idle(600);
        // The computer's cell is the one set bit besides the centre.
        int computer = Integer.numberOfTrailingZeros(taken() & ~(1 << 4));
        assertEquals(R.drawable.circle_blue, shadowOf(cell(computer).getDrawable()).getCreatedFromResId());
        // Tapping the computer's cell shows a toast, and the bit count staying at 2 shows neither
        // side marked anything.
        Device.tap(activity, "image_" + computer / 3 + "_" + computer % 3);
        assertEquals("You have played here", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Integer.bitCount(taken()));
        Device.tap(activity, "Finish");
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void game2048MergesEachPairOnceAddsOneTileAndNoneAfterANonMove() {
        // Left merges the first pair into 4 and slides the 4 beside it without merging it again,
        // giving 4, 4.
        BoredManager manager = manager(new int[][]{{2, 2, 4, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        assertTrue(manager.moveTo(BoredManager.MOVE_LEFT));
        assertEquals(4, manager.mat[0][0]);
        assertEquals(4, manager.mat[0][1]);
        // Clearing the two 4s leaves exactly the one tile moveTo added.
        manager.mat[0][0] = manager.mat[0][1] = 0;
        assertEquals(1, tiles(manager.mat));
        int[][] still = {{2, 4, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        manager = manager(still);
        // Nothing can move left, so moveTo returns false, adds no tile and leaves the board equal
        // to the copy.
        assertFalse(manager.moveTo(BoredManager.MOVE_LEFT));
        assertArrayEquals(still, manager.mat);
    }

    @Test
    public void game2048EndsOnlyWhenAFullBoardHasNoEqualNeighbours() {
        // Full, but rows 2 and 3 are equal, so column neighbours such as 2 above 2 still allow a
        // move.
        int[][] board = {{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {2, 4, 2, 4}};
        BoredManager manager = manager(board);
        assertFalse(manager.moveTo(BoredManager.MOVE_LEFT));
        assertFalse(manager.isGameOver());
        assertTrue(spoken.isEmpty());
        // Now a checkerboard with no equal neighbours in any row or column: the game is over, and
        // the listener hears "Game Over" exactly once.
        board[3] = new int[]{4, 2, 4, 2};
        manager = manager(board);
        assertFalse(manager.moveTo(BoredManager.MOVE_LEFT));
        assertTrue(manager.isGameOver());
        assertEquals(List.of("Game Over"), spoken);
    }

    @Test
    public void computerCompletesItsOwnLineBeforeBlockingThePlayers() {
        // Player holds 0 and 1 (threatening 2), computer holds 3 and 4: it takes 5 to win rather
        // than blocking 2.
        assertEquals(5, computerMove(0, 0, 2, 1, 1, 2, 2, 2, 2));
    }

    @Test
    public void computerBlocksThePlayersTwoInARow() {
        // Player holds 0 and 4, so the diagonal is blocked at 8.
        assertEquals(8, computerMove(0, 1, 2, 2, 0, 2, 2, 2, 2));
    }

    @Test
    public void computerOtherwisePicksAFreeCell() {
        // 4 is the only free cell. Below, only 4 is taken, and twenty random replies never pick
        // it; computerMove also checks each answer was free.
        assertEquals(4, computerMove(0, 0, 1, 1, 2, 0, 0, 1, 1));
        for (int i = 0; i < 20; i++) {
            assertNotEquals(4, computerMove(2, 2, 2, 2, 0, 2, 2, 2, 2));
        }
    }

    @Test
    public void ticTacToeWinScoresRedAndPlayAgainClearsTheBoardKeepingTheScores() throws Exception {
        open(2);
        // Only boards where the computer answered the centre on an edge go on; turns maps that
        // edge onto cell 1.
        int turns = openUntil(true);
        String blue = text(R.id.blue_score_tv);
        playerWins(turns);
        assertEquals("You are Totally Bored winner!", text(R.id.winner_message));
        // The player's score is shown as two digits.
        assertEquals("01", text(R.id.red_score_tv));
        Device.tap(activity, "play_again_button");
        assertEquals(0, taken());
        // Play again clears every cell and removes its button, while both scores stay as they
        // were.
        assertNull(Device.find(activity.getWindow().getDecorView(), "play_again_button"));
        assertEquals("01", text(R.id.red_score_tv));
        assertEquals(blue, text(R.id.blue_score_tv));
    }

    @Test
    public void ticTacToeComputerWinsAnOpenLineAndAFullBoardIsADraw() throws Exception {
        open(2);
        computerWins(openUntil(false));
        assertEquals("Oh oh! Computer has won! try again!", text(R.id.winner_message));
        assertEquals("01", text(R.id.blue_score_tv));
        Device.tap(activity, "play_again_button");
        play(openUntil(false), 2, 3, 1, 8); // it blocks 2-4-6, 3-4-5 and 1-4-7
        assertEquals("Try again!", text(R.id.winner_message));
        // 0x1FF has all nine bits set: a full board.
        assertEquals(0x1FF, taken());
    }

    @Test
    public void snakeEatingAnAppleScoresAndGrowsByOne() {
        GamePanel panel = new GamePanel(RuntimeEnvironment.getApplication());
        // sweep's path crosses every cell, so an apple is reached within the 1000 moves unless the
        // run fails the score check below.
        for (int i = 0; i < 1000 && panel.getScore() == 0; i++) {
            sweep(panel);
        }
        // One apple is worth 10 points.
        assertEquals(10, panel.getScore());
        int length = panel.getSnake().getCells().size();
        sweep(panel);
        // The growth shows only after the next move: one cell longer.
        assertEquals(length + 1, panel.getSnake().getCells().size());
    }

    @Test
    public void snakeIgnoresATurnStraightBack() {
        Snake snake = new Snake(new Point(5, 5), 3, Direction.RIGHT, 1);
        // LEFT reverses a snake heading RIGHT, so it is ignored and the head moves on to x 6.
        snake.turn(Direction.LEFT);
        snake.move();
        assertEquals(new Point(6, 5), snake.getHead());
    }

    @Test
    public void snakeDiesAtTheWallAndOnItself() {
        GamePanel panel = new GamePanel(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 40 && !panel.isGameOver(); i++) {
            panel.update();
        }
        assertTrue(panel.isGameOver());
        // Left heading right, the snake stops with its head at x 20, one past column 19, the last
        // column sweep uses.
        assertEquals(20, panel.getSnake().getHead().x);

        panel = new GamePanel(RuntimeEnvironment.getApplication());
        // Two extra cells make the body long enough that the right, right, down, left, up loop
        // brings the head back onto it.
        panel.getSnake().grow();
        panel.getSnake().grow();
        for (Direction d : new Direction[]{Direction.RIGHT, Direction.RIGHT, Direction.DOWN, Direction.LEFT, Direction.UP}) {
            // Still alive before each turn, so only the final step causes the death.
            assertFalse(panel.isGameOver());
            panel.getSnake().turn(d);
            step(panel);
        }
        assertTrue(panel.isGameOver());
    }

    private BoredManager manager(int[][] board) {
        BoredManager manager = new BoredManager(RuntimeEnvironment.getApplication(), listener);
        for (int i = 0; i < 4; i++) {
            // Rows are cloned, so moves never touch the caller's array; the unchanged-board check
            // relies on this.
            manager.mat[i] = board[i].clone();
        }
        return manager;
    }

    private int[][] shownBoard() {
        int[][] board = new int[4][4];
        for (int i = 0; i < 16; i++) {
            // Each tile is a TextView named im plus row and column; an empty text is an empty
            // cell, read as 0.
            String shown = ((TextView) Device.find(activity.getWindow().getDecorView(), "im" + i / 4 + i % 4)).getText().toString();
            board[i / 4][i % 4] = shown.isEmpty() ? 0 : Integer.parseInt(shown);
        }
        return board;
    }

    private static long tiles(int[][] board) {
        return Arrays.stream(board).flatMapToInt(Arrays::stream).filter(v -> v != 0).count();
    }

    /** ComputerLogic's answer, 500 ms on, to this board (0 player, 1 computer, 2 free). */
    private static int computerMove(int... states) {
        // Cells carry their index as a text tag, and the callback receives the chosen cell number.
        ImageView[] cells = new ImageView[9];
        for (int i = 0; i < 9; i++) {
            (cells[i] = new ImageView(RuntimeEnvironment.getApplication())).setTag("" + i);
        }
        // A one-element array lets the lambda store the answer, since a lambda cannot assign a
        // local variable.
        int[] answer = {-1};
        new ComputerLogic(cells, no -> answer[0] = no).nextMove(states);
        // Nothing arrives at 499 ms, and the answer comes once the clock reaches 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(-1, answer[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, states[answer[0]]);
        return answer[0];
    }

    private ImageView cell(int k) {
        return (ImageView) ((ViewGroup) activity.findViewById(R.id.board_grid)).getChildAt(k);
    }

    /** The marked cells, a bit each. */
    private int taken() {
        int bits = 0;
        for (int k = 0; k < 9; k++) {
            // Bit k is set when cell k shows a mark; for example the centre alone gives 1 << 4,
            // which is 16.
            bits |= cell(k).getDrawable() != null ? 1 << k : 0;
        }
        return bits;
    }

    /** Taps cell k, lets the computer answer and returns the cell it took, or -1. */
    private int play(int k) {
        // The tapped cell counts as before, so only the computer's new mark is left in added; -1
        // means it placed none, as after a refused tap or a finished game.
        int before = taken() | 1 << k;
        Device.tap(activity, "image_" + k / 3 + "_" + k % 3);
        // 600 ms covers the computer's 500 ms delay.
        Device.idle(600);
        int added = taken() & ~before;
        return added == 0 ? -1 : Integer.numberOfTrailingZeros(added);
    }

    /** Cell k turned a quarter clockwise n times: lines stay lines. */
    private static int turn(int k, int n) {
        for (; n > 0; n--) {
            // Row r, column c goes to row c, column 2 - r: 0 goes to 2, 8, then 6, and 1 goes to
            // 5, 7, then 3, while 4 stays put.
            k = k % 3 * 3 + 2 - k / 3;
        }
        return k;
    }

    /** Opens in the centre until the computer's random reply is an edge (else a corner); returns the turns bringing 1 (else 0) there. */
    private int openUntil(boolean edge) {
        for (int game = 0; game < 30; game++) {
            // Cells 1, 3, 5 and 7 are edges; with the centre taken, an even reply is a corner.
            int reply = play(4), turns = 0;
            // Finds how many turns take base cell 1 (edge) or 0 (corner) to the reply; for reply
            // 7, turn(1, 2) is 7, so turns is 2.
            while (turns < 4 && turn(reply % 2, turns) != reply) {
                turns++;
            }
            if (reply % 2 == 1 == edge) {
                return turns;
            }
            // A reply of the unwanted kind is played out by the script that fits it, computerWins
            // for a corner and playerWins for an edge, and then the board is cleared.
            if (edge) {
                computerWins(turns);
            } else {
                playerWins(turns);
            }
            Device.tap(activity, "play_again_button");
        }
        // Thirty games gave no reply of the wanted kind.
        fail("the computer never answered as needed");
        return 0;
    }

    /** Centre, computer on edge 1: it must block 0-4-8, then only one of 0-3-6 and 2-4-6. */
    private void playerWins(int turns) {
        // Taking 0 threatens 0-4-8, so the computer must take 8.
        play(turn(0, turns));
        // With 0, 4 and 6 the player threatens both 0-3-6 and 2-4-6; the computer blocks one, and
        // the player takes the other cell, 2 when it took 3, otherwise 3.
        play(turn(play(turn(6, turns)) == turn(3, turns) ? 2 : 3, turns));
    }

    /** Centre, computer on corner 0: blocking 2-4-6 gives it 0-3-6, which it completes first. */
    private void computerWins(int turns) {
        // Playing 2 makes the computer take 6, giving it 0 and 6; playing 1 then threatens 1-4-7,
        // but the computer takes 3 and wins first.
        play(turns, 2, 1);
    }

    /** Plays these cells, turned. */
    private void play(int turns, int... cells) {
        for (int k : cells) {
            play(turn(k, turns));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** One move on a path through every cell: right along row 10, then up and down each column. */
    private static void sweep(GamePanel panel) {
        Snake snake = panel.getSnake();
        Point head = snake.getHead();
        Direction d = snake.getDirection();
        if (d == Direction.RIGHT && head.x == 19) {
            snake.turn(Direction.UP);
        } else if (d == Direction.UP && head.y == 0 || d == Direction.DOWN && head.y == 19) {
            // At the top or bottom the path goes left into the next column, or right once it
            // reaches column 0.
            snake.turn(head.x == 0 ? Direction.RIGHT : Direction.LEFT);
        } else if (d == Direction.LEFT) {
            // Columns at an even distance from 19 are climbed, odd ones descended: x 18 goes down
            // and x 17 goes up, so each column starts where the last ended.
            snake.turn((19 - head.x) % 2 == 0 ? Direction.UP : Direction.DOWN);
        }
        step(panel);
    }

    /** update() until the snake has moved, as a clock's slow frames skip moves. */
    private static void step(GamePanel panel) {
        Point head = panel.getSnake().getHead();
        for (int i = 0; i < 3 && head.equals(panel.getSnake().getHead()); i++) {
            panel.update();
        }
        // Fails if three updates never moved the head.
        assertNotEquals(head, panel.getSnake().getHead());
    }
}

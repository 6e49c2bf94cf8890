/*
 * Runs NumberMergeActivity under Robolectric and checks it from the outside. The activity is
 * started from a launcher intent, driven by synthetic swipes dispatched to the board view, and
 * read back through each cell's TextView and the score, best, target and moves labels. To set up
 * exact positions, tests overwrite the private gameBoard (a 4x4 Integer array) and movesLeft
 * fields by reflection, then swipe so the game acts on them. The click, dialog, prefs and text
 * helpers are shared with MagicNumberGameActivityTest, and the best score is checked through the
 * "NumberMergeGame" preferences.
 */
package com.dravabex.yijianasda;

import static android.os.Looper.getMainLooper;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.click;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.clickDialogButton;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.dialogTitle;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.prefs;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NumberMergeActivityTest {

    private static NumberMergeActivity start() {
        // Uses a MAIN/LAUNCHER intent so the activity starts as it would from the home screen, and
        // setup() takes it through create, start and resume before the test touches it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), NumberMergeActivity.class.getName());
        return Robolectric.buildActivity(NumberMergeActivity.class, launcher).setup().get();
    }

    /** A swipe across the board by (dx, dy), as touch events through its touch listener. */
    private static void swipe(NumberMergeActivity game, int dx, int dy) {
        ViewGroup board = game.findViewById(R.id.gameGrid);
        // The swipe is three events sharing one down time: down at (100,100), a move halfway there
        // 30 ms later, and up at the full offset after 60 ms. For dx = -300 the finger ends at x =
        // -200, which is a leftward swipe.
        long down = SystemClock.uptimeMillis();
        float x = 100;
        float y = 100;
        board.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, x + dx / 2f, y + dy / 2f, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs the queued main-looper work so that whatever the swipe posted, such as a dialog, is
        // done before the test asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static String tile(NumberMergeActivity game, int row, int col) {
        ViewGroup board = game.findViewById(R.id.gameGrid);
        // Cells are the board's children in row-major order, so row 2, col 1 is child 9. Each
        // cell's first child is the TextView holding the value, and an empty cell's text is "",
        // which tileCount relies on.
        return ((TextView) ((ViewGroup) board.getChildAt(row * 4 + col)).getChildAt(0)).getText().toString();
    }

    private static String tiles(NumberMergeActivity game) {
        // Builds a row-major snapshot of all 16 cell texts, each followed by a comma, so two board
        // states can be compared as strings.
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            tiles.append(tile(game, i / 4, i % 4)).append(',');
        }
        return tiles.toString();
    }

    private static int tileCount(NumberMergeActivity game) {
        int count = 0;
        for (int i = 0; i < 16; i++) {
            count += tile(game, i / 4, i % 4).isEmpty() ? 0 : 1;
        }
        return count;
    }

    /** Lays out the board: the tiles given as {row, col, value}, the rest empty. */
    private static void board(NumberMergeActivity game, int[]... tiles) {
        // Every cell not listed stays 0. Only the field changes, so each test swipes after calling
        // this before it reads any tile.
        Integer[][] board = new Integer[4][4];
        for (Integer[] row : board) {
            java.util.Arrays.fill(row, 0);
        }
        for (int[] tile : tiles) {
            board[tile[0]][tile[1]] = tile[2];
        }
        ReflectionHelpers.setField(game, "gameBoard", board);
    }

    @Test
    public void swipesMoveTilesFromTheLauncherEntry() {
        // Seeds a stored best of 100 before launch, so the best label must show it while the score
        // starts at 0.
        prefs("NumberMergeGame").edit().putInt("best_score", 100).commit();
        NumberMergeActivity game = start();
        assertEquals(2, tileCount(game));
        assertEquals("分数: 0", text(game, R.id.scoreText));
        assertEquals("最佳: 100", text(game, R.id.bestScoreText));
        assertEquals("目标: 2048", text(game, R.id.targetText));
        assertEquals("剩余步数: 50", text(game, R.id.movesText));
        // Left, right, up, down. The two random start tiles may be unable to move in some
        // directions, so each swipe is tried in turn. One that moves the board must cost exactly
        // one move (50 to 49), and one that doesn't must leave the tiles as they were.
        int[][] directions = {{-300, 0}, {300, 0}, {0, -300}, {0, 300}};
        for (int[] direction : directions) {
            String before = tiles(game);
            swipe(game, direction[0], direction[1]);
            if (text(game, R.id.movesText).equals("剩余步数: 49")) {
                assertNotEquals(before, tiles(game));
                return;
            }
            assertEquals(before, tiles(game));
        }
        throw new AssertionError("no swipe moved the board");
    }

    @Test
    public void equalTilesMergeInEachDirection() {
        NumberMergeActivity game = start();
        // Each row has eight numbers: dx, dy, then row and col of the first tile, the second tile
        // and the merged tile. For example, the first row puts 64s at (1,1) and (1,2), swipes left
        // and expects 128 at (1,0).
        int[][] cases = {
                // {dx, dy, first tile, second tile, merged row, merged col}
                {-300, 0, 1, 1, 1, 2, 1, 0},
                {300, 0, 1, 1, 1, 2, 1, 3},
                {0, -300, 1, 1, 2, 1, 0, 1},
                {0, 300, 1, 1, 2, 1, 3, 1},
        };
        for (int[] c : cases) {
            board(game, new int[]{c[2], c[3], 64}, new int[]{c[4], c[5], 64});
            swipe(game, c[0], c[1]);
            assertEquals("128", tile(game, c[6], c[7]));
            // The best label must equal the score label with only the word swapped, so the best
            // follows the score upward on every merge.
            assertEquals(text(game, R.id.scoreText).replace("分数", "最佳"), text(game, R.id.bestScoreText));
        }
        // board() leaves the score alone, so four merges of 128 add at least 512, and the stored
        // best must have kept up.
        assertTrue(prefs("NumberMergeGame").getInt("best_score", 0) >= 4 * 128);
        // Four swipes that each moved tiles: 50 - 4 = 46.
        assertEquals("剩余步数: 46", text(game, R.id.movesText));
    }

    @Test
    public void aSwipeThatMovesNothingChangesNothing() {
        NumberMergeActivity game = start();
        // A 2 and a 4 already packed into the top-left corner can move neither left nor up, so
        // neither swipe costs a move or scores.
        board(game, new int[]{0, 0, 2}, new int[]{0, 1, 4});
        swipe(game, -300, 0);
        swipe(game, 0, -300);
        assertEquals("剩余步数: 50", text(game, R.id.movesText));
        assertEquals("分数: 0", text(game, R.id.scoreText));
    }

    @Test
    public void runningOutOfMovesEndsTheGame() {
        NumberMergeActivity game = start();
        // One tile at the right edge with one move left: the left swipe moves it, uses the last
        // move and must bring up the game-over dialog.
        board(game, new int[]{0, 3, 2});
        ReflectionHelpers.setField(game, "movesLeft", 1);
        swipe(game, -300, 0);
        assertEquals("😔 游戏结束", dialogTitle());
        // The positive button restarts, shown by the moves count being back at 50.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("剩余步数: 50", text(game, R.id.movesText));
    }

    @Test
    public void aFullBoardWhoseOnlyEqualPairIsSpecialBlocksEndsTheGame() {
        NumberMergeActivity game = start();
        // The left swipe merges the 4,4 pair into 8 and frees (0,3) for a new tile. After that, no
        // row or column has equal neighbours except the -1,-1 pair in row 1, which the game must
        // not count as a possible move, so the game ends.
        ReflectionHelpers.setField(game, "gameBoard", new Integer[][]{
                {4, 4, 16, 32}, {64, 128, -1, -1}, {8, 16, 32, 64}, {64, 128, 256, 512}});
        swipe(game, -300, 0);
        assertEquals("😔 游戏结束", dialogTitle());
        // Drops the four-character label prefix, leaving the score digits.
        String score = text(game, R.id.scoreText).substring(4);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The final score and the best score in the message must both equal the score just shown.
        assertTrue(message.getText().toString().endsWith("最终分数: " + score + "\n最佳分数: " + score));
    }

    @Test
    public void reachingTheTargetOffersToContinueWithADoubledTarget() {
        NumberMergeActivity game = start();
        // Two 1024s in row 2 merge to 2048, which is the target on the label.
        board(game, new int[]{2, 0, 1024}, new int[]{2, 1, 1024});
        swipe(game, -300, 0);
        assertEquals("🎉 恭喜！", dialogTitle());
        // Continuing doubles the target. The swipe left 49 moves, so the expected 74 means 25 were
        // added, and the merged tile stays on the board.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("目标: 4096", text(game, R.id.targetText));
        assertEquals("剩余步数: 74", text(game, R.id.movesText));
        assertEquals("2048", tile(game, 2, 0));
    }

    @Test
    public void restartAsksThenStartsAFreshBoardAndBackCloses() {
        NumberMergeActivity game = start();
        // Merges two 8s first so the score is non-zero and the restart visibly clears it.
        board(game, new int[]{0, 0, 8}, new int[]{0, 1, 8});
        swipe(game, -300, 0);
        click(game, R.id.restartButton);
        assertEquals("重新开始", dialogTitle());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("分数: 0", text(game, R.id.scoreText));
        assertEquals("剩余步数: 50", text(game, R.id.movesText));
        assertEquals(2, tileCount(game));
        // Back must finish the activity.
        click(game, R.id.backButton);
        assertTrue(game.isFinishing());
    }
}

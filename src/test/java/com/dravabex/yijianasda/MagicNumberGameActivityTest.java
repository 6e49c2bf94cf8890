/*
 * Robolectric tests that drive MagicNumberGameActivity through its views. Each test stores a start
 * level in the "MagicNumberGame" prefs, drops number blocks on grid cells through the card's drag
 * listener, clicks buttons and answers dialogs. It then checks texts, toasts, cell colours and the
 * sorted block pool. The helpers are static and package-visible so MainActivityTest can reuse
 * them. The helpers that act on the screen idle the main looper so posted updates land before the
 * assertions. Magic blocks are dropped as -1, 0 and 99; the pool checks show these take away
 * "🔥×2", "⭐+10" and the "💥清零" clear block.
 */
package com.dravabex.yijianasda;

import static android.content.Context.MODE_PRIVATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagicNumberGameActivityTest {

    /**
     * commit() writes synchronously, so the level is stored before onCreate reads it.
     */
    static MagicNumberGameActivity startAtLevel(int level) {
        prefs("MagicNumberGame").edit().putInt("current_level", level).commit();
        return Robolectric.buildActivity(MagicNumberGameActivity.class).setup().get();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, MODE_PRIVATE);
    }

    /**
     * Cells are found by their "cell_row_col" tag inside gameGrid. A position outside the current
     * grid gives null.
     */
    static TextView cell(Activity activity, int row, int col) {
        return activity.findViewById(R.id.gameGrid).findViewWithTag("cell_" + row + "_" + col);
    }

    /** Drops a block carrying this number on a cell, through the cell's drag listener. */
    static void drop(Activity activity, int row, int col, int number) {
        // The number travels as the plain-text clip, which is what the cell's listener reads on
        // drop.
        ClipData clip = ClipData.newPlainText("number", String.valueOf(number));
        // The drag listener sits on the card that wraps the cell's TextView, not on the TextView
        // itself.
        View card = (View) cell(activity, row, col).getParent();
        // Robolectric has no real drag session, so the card's registered listener is taken from
        // View's internal listener holder by reflection. If the card has no drag listener, this is
        // null and the next line throws.
        View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(card, "mListenerInfo"), "mOnDragListener");
        // A synthetic ACTION_DROP event carrying only the clip. The coordinates are zero because
        // the listener is called directly, not hit-tested.
        listener.onDrag(card, DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, null, null, clip, null, null, false));
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The title of the dialog in front. */
    static String dialogTitle() {
        // Returns null once the latest dialog has been dismissed. Calling this before any dialog
        // was shown throws NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString() : null;
    }

    /**
     * Clicks a button of the latest dialog, which must be an androidx AlertDialog. which is
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Each pool item's first child holds the block's label. Sorting lets tests compare pools
     * regardless of their order on screen.
     */
    private static List<String> pool(Activity activity) {
        ViewGroup pool = activity.findViewById(R.id.numberPool);
        List<String> blocks = new ArrayList<>();
        for (int i = 0; i < pool.getChildCount(); i++) {
            blocks.add(((TextView) ((ViewGroup) pool.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        Collections.sort(blocks);
        return blocks;
    }

    private static int cellColor(Activity activity, int row, int col) {
        // The hint highlight shows as the card's background colour, so the colour is read from the
        // CardView.
        return ((CardView) cell(activity, row, col).getParent()).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void placingAndRemovingABlockMovesItBetweenPoolAndBoard() {
        // Level 1 starts with 12 blocks in the pool. Clicking a filled card takes its block back
        // and drops the sum to 0.
        MagicNumberGameActivity game = startAtLevel(1);
        assertEquals("第 1 关", text(game, R.id.levelText));
        List<String> before = pool(game);
        assertEquals(12, before.size());

        drop(game, 1, 1, 5);
        assertEquals("5", cell(game, 1, 1).getText().toString());
        assertTrue(text(game, R.id.instructionText).contains("当前总和: 5 "));

        ((View) cell(game, 1, 1).getParent()).performClick();
        assertEquals("", cell(game, 1, 1).getText().toString());
        assertTrue(text(game, R.id.instructionText).contains("当前总和: 0 "));
    }

    @Test
    public void reachingTheTargetWinsAndNextLevelMovesOn() {
        MagicNumberGameActivity game = startAtLevel(1);
        // 8 + 7 = 15 hits level 1's target of 15, which opens the win dialog. Continuing moves to
        // level 2 with target 18, stores level 2 and clears the board.
        drop(game, 0, 0, 8);
        drop(game, 0, 1, 7);
        assertEquals("🎉 恭喜过关！", dialogTitle());

        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("第 2 关", text(game, R.id.levelText));
        assertTrue(text(game, R.id.instructionText).startsWith("🎯 目标总和: 18 "));
        assertEquals(2, prefs("MagicNumberGame").getInt("current_level", 0));
        assertEquals("", cell(game, 0, 0).getText().toString());
    }

    @Test
    public void passingTheTargetWarns() {
        MagicNumberGameActivity game = startAtLevel(1);
        // 8 + 8 = 16 goes past the target of 15, so the game shows a toast and no win dialog.
        drop(game, 0, 0, 8);
        drop(game, 0, 1, 8);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("⚠️ 当前总和超过目标！当前: 16, 目标: 15"));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void levelSetsGridSizeTargetAndHints() {
        // Each row is {level, grid side, target, hints}. For example, level 5 gives a 3x3 grid of
        // 9 cells, target 27 and 3 hints, while level 16 gives 5x5, target 75 and 1 hint.
        int[][] levels = {{5, 3, 27, 3}, {6, 4, 30, 2}, {15, 4, 75, 2}, {16, 5, 75, 1}};
        for (int[] level : levels) {
            MagicNumberGameActivity game = startAtLevel(level[0]);
            assertEquals(level[1], ((GridLayout) game.findViewById(R.id.gameGrid)).getColumnCount());
            assertEquals(level[1] * level[1], ((GridLayout) game.findViewById(R.id.gameGrid)).getChildCount());
            assertTrue(text(game, R.id.instructionText).startsWith("🎯 目标总和: " + level[2] + " "));
            assertEquals("💡 提示 (" + level[3] + ")", text(game, R.id.hintButton));
        }
    }

    @Test
    public void magicBlocksDoubleRaiseAndClear() {
        // Level 8's pool holds all three magic blocks.
        MagicNumberGameActivity game = startAtLevel(8);
        List<String> magic = pool(game);
        assertTrue(magic.contains("🔥×2") && magic.contains("⭐+10") && magic.contains("💥清零"));
        drop(game, 0, 0, 4);
        drop(game, 0, 1, 5);
        // The ×2 block leaves its cell empty and doubles the sum instead: (4 + 5) × 2 = 18.
        drop(game, 0, 2, -1);
        assertEquals("", cell(game, 0, 2).getText().toString());
        assertTrue(text(game, R.id.instructionText).contains("当前总和: 18 | 魔法倍数: 2x"));
        // Dropping the +10 block on another cell changes the 4 at (0,0) to 5, and the sum becomes
        // 22 under the 2x multiplier.
        drop(game, 1, 0, 0);
        assertEquals("5", cell(game, 0, 0).getText().toString());
        assertTrue(text(game, R.id.instructionText).contains("当前总和: 22 "));
        List<String> beforeClear = pool(game);
        // The clear block empties the board. The pool gets back only the number blocks, as the
        // values they showed, "5" and "6"; the spent magic blocks do not return.
        drop(game, 1, 1, 99);
        assertEquals("", cell(game, 0, 0).getText().toString());
        assertEquals("", cell(game, 0, 1).getText().toString());
        List<String> expected = new ArrayList<>(beforeClear);
        expected.add("5");
        expected.add("6");
        Collections.sort(expected);
        assertEquals(expected, pool(game));
    }

    @Test
    public void magicBlockOnAFilledCellReturnsOnlyWhatItsRuleSays() {
        // Dropping magic blocks on an already filled cell still uses them up. The clear block then
        // returns only the "5" that cell showed.
        MagicNumberGameActivity game = startAtLevel(8);
        drop(game, 0, 0, 4);
        List<String> expected = pool(game);
        drop(game, 0, 0, 0);
        expected.remove("⭐+10");
        assertEquals("5", cell(game, 0, 0).getText().toString());
        assertEquals(expected, pool(game));
        drop(game, 0, 0, -1);
        expected.remove("🔥×2");
        assertEquals(expected, pool(game));
        drop(game, 0, 0, 99);
        expected.add("5");
        Collections.sort(expected);
        assertEquals(expected, pool(game));
    }

    @Test
    public void hintMarksACellAndRunsOut() {
        // Level 1 has 3 hints. The first hint colours cell (0,0) with hint_highlight and shows a
        // toast starting with the hint prefix. After the third hint the button is disabled, and a
        // further click only shows the no-hints-left toast.
        MagicNumberGameActivity game = startAtLevel(1);
        int hint = ContextCompat.getColor(game, R.color.hint_highlight);
        click(game, R.id.hintButton);
        assertEquals(hint, cellColor(game, 0, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提示："));
        assertEquals("💡 提示 (2)", text(game, R.id.hintButton));
        click(game, R.id.hintButton);
        click(game, R.id.hintButton);
        assertFalse(game.findViewById(R.id.hintButton).isEnabled());
        click(game, R.id.hintButton);
        assertEquals("没有剩余提示次数了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoTakesBackExactlyOneMove() {
        // The second drop replaces the 5 on the same cell with a 3. One undo brings back the 5 and
        // the pool exactly as it was after the first drop. A second undo empties the cell, and
        // with no moves left the button is disabled.
        MagicNumberGameActivity game = startAtLevel(1);
        drop(game, 0, 0, 5);
        List<String> afterFirst = pool(game);
        drop(game, 0, 0, 3);
        click(game, R.id.undoButton);
        assertEquals("5", cell(game, 0, 0).getText().toString());
        assertEquals(afterFirst, pool(game));
        click(game, R.id.undoButton);
        assertEquals("", cell(game, 0, 0).getText().toString());
        assertFalse(game.findViewById(R.id.undoButton).isEnabled());
    }

    @Test
    public void undoTakesBackTheMultiplierBlock() {
        // Level 3 also has the ×2 block. Undoing it sets the multiplier back to 1x, halves the sum
        // from 8 to 4 and returns the block to the pool.
        MagicNumberGameActivity game = startAtLevel(3);
        drop(game, 0, 0, 4);
        drop(game, 0, 1, -1);
        assertTrue(text(game, R.id.instructionText).contains("当前总和: 8 | 魔法倍数: 2x"));
        click(game, R.id.undoButton);
        assertTrue(text(game, R.id.instructionText).contains("当前总和: 4 | 魔法倍数: 1x"));
        assertTrue(pool(game).contains("🔥×2"));
    }

    @Test
    public void undoKeepsTheLastTenMoves() {
        MagicNumberGameActivity game = startAtLevel(1);
        // Move m drops the value m % 2 + 1 on row m % 3 of column 0, so moves 0 and 1 place 1 at
        // (0,0) and 2 at (1,0).
        for (int move = 0; move < 12; move++) {
            drop(game, move % 3, 0, move % 2 + 1);
        }
        // Only the last 10 of the 12 moves can be undone. Ten undos leave the state after move 1,
        // and the button is then disabled.
        for (int undo = 0; undo < 10; undo++) {
            click(game, R.id.undoButton);
        }
        assertFalse(game.findViewById(R.id.undoButton).isEnabled());
        assertEquals("1", cell(game, 0, 0).getText().toString());
        assertEquals("2", cell(game, 1, 0).getText().toString());
    }

    @Test
    public void undoStopsAtTheStartOfALevel() {
        // Level 5 is a 3x3 grid with target 27, so a single 27 wins it. Level 6 starts with an
        // empty undo history on a 4x4 grid, and (3,3) exists only on that grid.
        MagicNumberGameActivity game = startAtLevel(5);
        drop(game, 0, 0, 27);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("第 6 关", text(game, R.id.levelText));
        assertFalse(game.findViewById(R.id.undoButton).isEnabled());
        click(game, R.id.undoButton);
        assertEquals("", cell(game, 3, 3).getText().toString());
    }

    @Test
    public void resetAsksThenRestartsAndBackCloses() {
        // Cancelling the reset dialog keeps the board. Confirming clears it and the undo history,
        // and the back button finishes the activity.
        MagicNumberGameActivity game = startAtLevel(1);
        drop(game, 0, 0, 5);
        click(game, R.id.resetButton);
        assertEquals("重置游戏", dialogTitle());
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("5", cell(game, 0, 0).getText().toString());
        click(game, R.id.resetButton);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", cell(game, 0, 0).getText().toString());
        assertFalse(game.findViewById(R.id.undoButton).isEnabled());
        click(game, R.id.backButton);
        assertTrue(game.isFinishing());
    }
}

/*
 * Robolectric tests of MainActivity that reuse the helpers from MagicNumberGameActivityTest. They
 * cover the figures read from the "magic_game_stats" prefs, the start button opening the game, and
 * the figures after a played level once the main screen resumes. They also cover the options
 * menu's tutorial and reset items. Menu items are picked by calling onCreateOptionsMenu and
 * onOptionsItemSelected on a RoboMenu, not by touching the action bar.
 */
package com.dravabex.yijianasda;

import static com.dravabex.yijianasda.MagicNumberGameActivityTest.click;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.clickDialogButton;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.dialogTitle;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.drop;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.prefs;
import static com.dravabex.yijianasda.MagicNumberGameActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Joins best level, game count and win count with spaces, in that order, so a single string
     * can be compared.
     */
    private static String figures(MainActivity main) {
        return text(main, R.id.bestScoreDisplay) + " " + text(main, R.id.gameCountDisplay) + " " + text(main, R.id.winCountDisplay);
    }

    /** Opens the action bar's menu and picks the item with this title. */
    private static void pickMenuItem(MainActivity main, String title) {
        // A fresh RoboMenu filled by the activity, so the titles are exactly what
        // onCreateOptionsMenu adds.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares the title against the CharSequence that getTitle returns.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                main.onOptionsItemSelected(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static Class<?> nextStarted(MainActivity main) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns. It gives null if nothing was
        // started, which makes this line throw.
        return Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsStoredFiguresAndStartsTheGame() throws Exception {
        // The figures are committed before the activity is built, so the first display shows them.
        prefs("magic_game_stats").edit().putInt("max_level", 4).putInt("game_count", 9).putInt("win_count", 3).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("最高关卡: 4 游戏次数: 9 通关次数: 3", figures(main));
        click(main, R.id.startGameButton);
        assertEquals(MagicNumberGameActivity.class, nextStarted(main));
    }

    @Test
    public void playingALevelRaisesTheFiguresShownOnReturn() {
        // The controller is kept so the main screen can be paused and stopped while the game runs,
        // then restarted and resumed as if the user came back.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("最高关卡: 1 游戏次数: 0 通关次数: 0", figures(main));
        click(main, R.id.startGameButton);
        Intent opened = shadowOf(main).getNextStartedActivity();
        controller.pause().stop();

        // The game is started from the very intent the main screen sent.
        MagicNumberGameActivity game = Robolectric.buildActivity(MagicNumberGameActivity.class, opened).setup().get();
        drop(game, 0, 0, 8);
        drop(game, 0, 1, 7);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        click(game, R.id.backButton);

        controller.restart().resume();
        // One won level followed by back is expected to raise best level to 2, game count to 2 and
        // wins to 1.
        assertEquals("最高关卡: 2 游戏次数: 2 通关次数: 1", figures(main));
    }

    @Test
    public void tutorialFromTheMenuOpensTheGame() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickMenuItem(main, "游戏教程");
        assertEquals("🎯 游戏教程", dialogTitle());
        // Confirming the tutorial dialog is expected to start the game activity.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MagicNumberGameActivity.class, nextStarted(main));
    }

    @Test
    public void resetFromTheMenuClearsTheFiguresOnlyWhenConfirmed() {
        prefs("magic_game_stats").edit().putInt("max_level", 4).putInt("game_count", 9).putInt("win_count", 3).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickMenuItem(main, "重置统计");
        // Cancelling leaves the stored figures shown. Confirming sets them to 1, 0 and 0 and shows
        // a toast.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("最高关卡: 4 游戏次数: 9 通关次数: 3", figures(main));

        pickMenuItem(main, "重置统计");
        assertEquals("⚠️ 确认重置", dialogTitle());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("最高关卡: 1 游戏次数: 0 通关次数: 0", figures(main));
        assertEquals("游戏统计已重置", ShadowToast.getTextOfLatestToast());
    }
}

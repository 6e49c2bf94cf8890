/*
 * Finds this app's launcher activities through the package manager and starts the first one whose
 * class name ends in the requested simple name. Robolectric drives that activity through its full
 * lifecycle until it is visible. The test then walks the window's view tree to print each visible
 * non-empty text, and draws the decor view into a bitmap that it saves as a PNG. Native graphics
 * mode makes the drawing produce real pixels. The config qualifiers fix the screen at 400x760 dp,
 * mdpi, so the image size is the same on every run.
 */
package com.dravabex.yijianasda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric, its host here, as the launcher would: the launcher entry named by
 * -Dactivity (MainActivity unless named), found through the manifest. Prints the texts on its
 * screen and writes the screen to target/screen-ACTIVITY.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The application Robolectric builds from the manifest supplies both the package name and
        // the package manager used for the lookup.
        Context context = RuntimeEnvironment.getApplication();
        String wanted = System.getProperty("activity", "MainActivity");
        // Limiting the query to this package keeps launcher entries of other installed packages
        // out of the match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            // Matching on "." plus the name means "MainActivity" does not also match a class such
            // as "OtherMainActivity". The first match in query order wins.
            if (entry.activityInfo.name.endsWith("." + wanted)) {
                // Copies the launcher intent and makes it explicit, so the activity receives the
                // same MAIN/LAUNCHER intent it would get from a launcher.
                Intent intent = new Intent(launcher).setClassName(context, entry.activityInfo.name);
                // asSubclass throws ClassCastException if the manifest entry's class is not an
                // Activity.
                Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
                // setup() runs create, start, postCreate and resume. visible() attaches the window
                // so the decor view is laid out and has a size before it is measured for the
                // bitmap.
                Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
                System.out.println("started " + entry.activityInfo.name + " (" + entry.loadLabel(context.getPackageManager()) + ")");
                View screen = activity.getWindow().getDecorView();
                printTexts(screen);
                // The bitmap takes the decor view's laid-out size. A zero width or height would
                // make createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                // The path is relative to the working directory, and FileOutputStream fails if the
                // target directory does not exist.
                String file = "target/screen-" + wanted + ".png";
                try (OutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screen written to " + file);
                // Returning here means at most one activity is started per run.
                return;
            }
        }
        // Reached when no launcher entry ends in the name, for example with -Dactivity=Missing.
        throw new AssertionError("no launcher entry " + wanted);
    }

    /**
     * Depth-first, parent before children. A view that is not VISIBLE cuts off its whole subtree.
     * Buttons are TextViews, so their labels are printed too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

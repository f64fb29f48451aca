/*
 * Launches MainActivity once under Robolectric beside a StandInPrinter on port 9100 and reports
 * what the main screen shows. The main looper is idled so that posted setup work finishes. The
 * decor view tree is then walked for visible text and, in native graphics mode, drawn into a PNG.
 * The printer is stopped in every case.
 */
package net.selrivo.printdemo16;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.selrivo.printdemo16.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInPrinter;

/**
 * The start command (see README): MainActivity under Robolectric, App created from the manifest,
 * the stand-in printer listening on 127.0.0.1:9100. Prints the visible texts of the main screen and,
 * when run with robolectric.graphicsMode=NATIVE, saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The finally block stops this printer even if setup, drawing or writing the file throws.
        StandInPrinter printer = new StandInPrinter(9100);
        printer.start();
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs work posted to the main looper during setup, so texts set there appear in the
            // printout.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("Stand-in printer listening on 127.0.0.1:9100");
            System.out.println("Main screen:");
            printTexts(root);
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                // Bitmap.createBitmap rejects a zero width or height, so this depends on the decor
                // view having been laid out by setup.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File("target/main-screen.png").getAbsoluteFile();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + png);
            }
        } finally {
            printer.stop();
        }
    }

    private static void printTexts(View view) {
        // Returning here skips the whole subtree, because the children of a hidden view are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, depth first, so texts print in layout-tree
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

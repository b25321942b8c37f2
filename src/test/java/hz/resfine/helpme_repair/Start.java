/*
 * Starts MainActivity through Robolectric's full setup and calls waitFor with a condition that
 * already holds. It then lays the window's decor view out at a fixed pixel size, draws it into an
 * ARGB bitmap and writes that bitmap as a PNG. Last, it prints the file's path and the port of the
 * server inherited from AppTest.
 */
package hz.resfine.helpme_repair;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import hz.resfine.helpme_repair.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the server replacement, then MainActivity as the launcher opens it,
 * drawn to target/start.png. Not part of the test run (see the pom).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> true);
        View decor = controller.get().getWindow().getDecorView();
        // 720 by 1280 follows from the class's qualifiers: 360dp and 640dp at xhdpi, twice the
        // baseline density, give 720 and 1280 pixels. EXACTLY forces the decor to that size before
        // layout.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Drawing into a real bitmap relies on the NATIVE graphics mode declared on the class.
        decor.draw(new Canvas(bitmap));
        // The start.png system property overrides the output path. The default is relative to the
        // working directory, and getParentFile is null if the path names no directory.
        File out = new File(System.getProperty("start.png", "target/start.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("MainActivity drawn to " + out.getAbsolutePath() + "; server on port " + server.port());
    }
}

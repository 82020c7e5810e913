package tw.com.quarotor.gveye;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the program in its host, Robolectric, from the manifest's launcher
 * activity with the stubs/ server, prints the texts on screen and saves a screenshot to
 * target/screenshot.png. Not a test (surefire runs only *Test classes).
 */
public class Start {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Session.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        @Test
        public void run() throws Exception {
            Activity splash = AppRun.start();
            System.out.println("started " + splash.getClass().getName() + "; the stubs/ server runs at "
                    + AppRun.server().relayApiBaseUrl().replace("/relay/", ""));
            // a first start shows the supported-products dialog: the user closes it
            AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 5000);
            Activity home = AppRun.next(10000);
            AppRun.idle(1000);
            View root = home.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            AppRun.texts(root, texts);
            System.out.println("on screen: " + home.getClass().getName());
            texts.forEach(t -> System.out.println("  " + t));
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File png = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }
}

/*
 * Launches the app as a phone would, prints the title, folder rows, file count and button label,
 * then draws the whole window into a bitmap and saves it as a PNG. Native graphics mode makes the
 * drawing produce real pixels rather than an empty image.
 */
package com.dorvito.bigfile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a phone would, prints what the screen shows and writes it to
 * target/screen.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The service is registered before launch so the activity's bind finds it.
        AppHost.createService();
        FinderActivity activity = AppHost.launch().get();

        System.out.println("Title: " + activity.getActionBar().getTitle());
        ViewGroup folders = (ViewGroup) activity.findViewById(R.id.rv_folders);
        for (int i = 0; i < folders.getChildCount(); i++) {
            System.out.println("Folder: " + ((TextView) folders.getChildAt(i).findViewById(R.id.folder_name)).getText());
        }
        System.out.println("Files to find: " + ((NumberPicker) activity.findViewById(R.id.number_picker)).getValue());
        System.out.println("Button: " + ((Button) activity.findViewById(R.id.control_button)).getText());

        View window = activity.getWindow().getDecorView();
        // The decor view has already been laid out by the launch; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or
        // opening the stream throws FileNotFoundException.
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}

package com.fentavex.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fentavex.app.ui.login.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start (README): Robolectric plays the phone. It creates the application from the manifest, the host
 * launches the launcher activity and runs the main looper until the screen it ends on shows, as a user would
 * wait for it (the login choices faded in), then prints the texts the screen shows and saves a picture of it
 * as target/start.png.
 */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws IOException {
        Phone phone = Phone.start();
        SignInTest.loginChoicesShown(phone);
        System.out.println("Screen: " + phone.top().getClass().getSimpleName());
        for (String text : phone.texts()) {
            System.out.println("  " + text);
        }
        View screen = phone.top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}

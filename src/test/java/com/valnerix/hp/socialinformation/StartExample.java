package com.valnerix.hp.socialinformation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its users do, with Robolectric as the host: the API stand-in runs and the
 * proxy setting points the app at it (AppTest), the manifest's launcher opens, and once the first
 * page is in, what the screen shows is printed and drawn into target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        RecyclerView news = activity.findViewById(R.id.home_RecyclerView);
        waitFor("first page", () -> news.getChildCount() > 0);
        System.out.println("Menu: " + ((TextView) activity.findViewById(R.id.main_menu_name)).getText());
        for (int i = 0; i < news.getChildCount(); i++) {
            System.out.println("News: " + ((TextView) news.getChildAt(i).findViewById(R.id.item_news_title)).getText());
        }
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }
}

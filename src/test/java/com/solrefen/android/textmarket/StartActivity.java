/*
 * start() sets things up in a fixed order: server, AppSettings, a config fetch, a wait for the
 * item list URL, then the launch and a wait for a loaded item. Only after that is the window drawn
 * and walked, so the capture shows filled lists. Each test method runs it for one of the three
 * activity classes.
 */
package com.solrefen.android.textmarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrefen.emojiart.activity.EmojiArtActivity;
import com.solrefen.messagebox.activity.MessegeboxActivity;
import com.solrefen.smileyart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import market.MarketServer;
import unnamed.AppSettings;
import unnamed.ServerConfigFetcher;

/**
 * The start (README): launches one activity as the launcher would, against the market stand-in,
 * then writes target/screens/&lt;Activity&gt;.png and prints the texts the screen shows. The
 * normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivity {
    @Test
    public void textMarket() throws IOException {
        start(TextMarketActivity.class);
    }

    @Test
    public void emojiArt() throws IOException {
        start(EmojiArtActivity.class);
    }

    @Test
    public void messageBox() throws IOException {
        start(MessegeboxActivity.class);
    }

    private static void start(Class<? extends Activity> activityClass) throws IOException {
        MarketServer server = MarketTestSupport.startServer();
        // The server URLs are fetched first, as on any start after the first.
        AppSettings.init(RuntimeEnvironment.getApplication());
        ServerConfigFetcher.fetchConfig(RuntimeEnvironment.getApplication());
        // Blocks until the fetched config has saved the item list URL, so the activity's first
        // load already has it.
        MarketTestSupport.waitFor(() -> AppSettings.getItemListUrl() != null);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), activityClass.getName());
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // More than one adapter item means a server item is present besides the default one.
        MarketTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        View window = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its width and height size the bitmap;
        // NATIVE graphics mode draws real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + activityClass.getSimpleName() + ".png");
        // Creates target/screens under the working directory if it is absent.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png);
        printTexts(window);
        server.stop();
    }

    private static void printTexts(View view) {
        // isShown() is false also when an ancestor is hidden, so a hidden subtree is skipped as a
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Depth-first: a view's text prints before its children's texts, and empty texts are left
        // out.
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

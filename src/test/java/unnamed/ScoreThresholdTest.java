/*
 * Checks the score behind the rate prompt: totals are added, compared with the threshold, and read
 * back from the settings file once the loaded value is forgotten.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreThresholdTest {

    /** What a new process has: no score loaded yet. */
    private static void forgetLoadedScore() throws Exception {
        // Sets the private static field total to Float.MIN_VALUE through reflection, the state
        // this test treats as nothing loaded.
        Field total = ScoreThreshold.class.getDeclaredField("total");
        total.setAccessible(true);
        total.setFloat(null, Float.MIN_VALUE);
    }

    @Test
    public void scoreAboveTwentyTwoAllowsTheRatePromptAndIsKeptInTheSettingsFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.init(context);
        forgetLoadedScore();

        ScoreThreshold.addToTotal(20f); // an upload
        ScoreThreshold.addToTotal(2f);
        assertFalse(ScoreThreshold.isOverThreshold()); // 22 is not above 22
        ScoreThreshold.addToTotal(3f); // a copy
        assertTrue(ScoreThreshold.isOverThreshold());

        // The package's default shared preferences file, under the app's data directory.
        File file = new File(context.getDataDir(), "shared_prefs/" + context.getPackageName() + "_preferences.xml");
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // 20 + 2 + 3 = 25.0, written under puhl.
        assertTrue(saved, saved.contains("<float name=\"puhl\" value=\"25.0\" />"));
        forgetLoadedScore();
        // With the loaded value forgotten, the check reads 25 back from the file.
        assertTrue(ScoreThreshold.isOverThreshold());
    }
}

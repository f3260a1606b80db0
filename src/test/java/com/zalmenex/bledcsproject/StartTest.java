/*
 * Checks what happens when the app starts. The launcher intent must target SplashActivity, which
 * opens nothing at once and, after 1.5 seconds of simulated time, finishes and starts MainActivity
 * with its four titled tabs. CrashHandler must already be the default uncaught-exception handler.
 * It writes a dated log file under external storage. A crash whose log cannot be written is passed
 * on to the handler that was installed before init, in two cases: a file blocking the logs folder,
 * and storage that is not mounted.
 */
package com.zalmenex.bledcsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalmenex.bledcsproject.exception.CrashHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StartTest extends HostSetup {

    @Test
    public void launcherShowsSplashThenMainScreenWithTheFourTabs() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle();
        // peekNextStartedActivity does not consume the intent; null here means the splash has not
        // yet moved on.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Advancing 1500 ms lets the splash's delayed step run, which finishes it and starts
        // MainActivity.
        idleFor(1500);
        assertTrue(splash.isFinishing());
        MainActivity main = next(MainActivity.class);
        SlidingTabLayout tabs = main.findViewById(R.id.tl_tab);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"12V", "24V", "48V", "Custom"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
    }

    @Test
    public void crashHandlerIsInstalledAtStartAndWritesTheDatedLog() throws Exception {
        // assertSame checks identity: the app's own start-up installed this singleton before the
        // test body ran.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // The mounted state lets the log be written; the last test shows that with storage removed
        // the crash is handed on instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        CrashHandler.getInstance().saveLog("java.lang.IllegalStateException: boom");

        // The same day string names both the folder and the file, for example
        // Log@<day>/Log-<day>-Crash.log under <external>/<package>/logs.
        String day = CrashHandler.getToday8();
        File log = new File(Environment.getExternalStorageDirectory(),
                app.getPackageName() + "/logs/Log@" + day + "/Log-" + day + "-Crash.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void aCrashWhoseLogCannotBeWrittenGoesToThePreviousHandler() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // The recorder is installed before init, so init keeps it as the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        CrashHandler.getInstance().init(app);
        Throwable crash = new IllegalStateException("boom");

        // A file stands where the logs folder should be.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = new File(Environment.getExternalStorageDirectory(), app.getPackageName());
        // Creating a plain file named logs means no logs directory can be made there, so the write
        // has to fail.
        assertTrue(root.mkdirs() && new File(root, "logs").createNewFile());
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
        // The list equals exactly one entry, so the crash was handed on once, as the same object.
        assertEquals(List.of(crash), handedOn);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
        // The second failure route, storage removed, adds the same crash a second time.
        assertEquals(List.of(crash, crash), handedOn);
    }
}

package com.beltetec.game.entry;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

/**
 * The host's part, with Robolectric as Android: starts the application and the activity from the
 * manifest, then makes the calls of the file named by -Dcalls, one a line, as the game makes them:
 * "name arg ...", the last argument taking the rest of the line; "wait MS" lets MS ms pass.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private ShadowActivity.PermissionsRequest mAnswered;

    @Test
    public void run() throws Exception {
        // Replays what was logged while the application started, before streaming began; item.type
        // is Log's priority, 2 for VERBOSE up to 7 for ASSERT.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        // From here on each log prints as it is made.
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<ROFLPlayerActivity> controller = Robolectric.buildActivity(ROFLPlayerActivity.class).setup();
        ROFLPlayerActivity activity = controller.get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Only the name is needed here; call() splits the arguments again for each method.
            String[] words = line.split(" ", 2);
            if (words[0].equals("wait")) {
                pass(Integer.parseInt(words[1]));
                continue;
            }
            System.out.println("> " + line + " -> " + call(activity, words[0], line));
            // Runs what the call posted, then answers any permission it asked for.
            pass(0);
            answer(activity);
        }
        // Ends as the host does, so the destroy and terminate paths run too.
        controller.pause().stop().destroy();
        pass(0);
        RuntimeEnvironment.getApplication().onTerminate();
    }

    private static Object call(ROFLPlayerActivity activity, String name, String line) throws Exception {
        for (Method method : ROFLPlayerActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // Splits into as many pieces as the method takes, the last keeping its spaces:
            // "showBannerAd banner 0" gives "banner" and "0".
            String[] words = line.split(" ", types.length + 1);
            // A line with extra words also matches a method with fewer parameters, so the first
            // match in getMethods' order wins.
            if (!method.getName().equals(name) || words.length != types.length + 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Only int and String parameters are handled; an int that does not parse throws
                // NumberFormatException.
                args[i] = types[i] == int.class ? (Object) Integer.parseInt(words[i + 1]) : words[i + 1];
            }
            return method.invoke(activity, args);
        }
        throw new NoSuchMethodException(line);
    }

    /** Lets ms pass on the clock and in real time (Scheduler runs on its own thread), running the main looper. */
    static void pass(int ms) throws InterruptedException {
        // Runs at least once, so pass(0) still runs the tasks due now.
        do {
            // Steps of at most 100 ms keep JCoroutine's real time and the looper's clock together:
            // 250 gives 100, 100, 50.
            int step = Math.min(ms, 100);
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            ms -= step;
        } while (ms > 0);
    }

    /** Answers a new permission request as the user does who taps Allow. */
    private void answer(ROFLPlayerActivity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Each request is answered once; one still there after a later call is skipped.
        if (request != null && request != mAnswered) {
            mAnswered = request;
            // Granted first, so a permission check matches the result passed on.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            pass(0);
        }
    }
}

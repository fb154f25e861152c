/*
 * Base class for Robolectric tests of the app. Each test gets the manifest's Application with
 * storage permissions granted, and Koin is stopped afterwards. Static helpers route HTTP through a
 * local media server and swap Retrofit's callback platform by reflection. Others run the main
 * looper until a condition holds and collect the visible texts of a view tree.
 */
package com.hello.edll;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hello.mediaserver.MediaServer;
import com.hello.xiuzcommonlibrary.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import sun.misc.Unsafe;

/**
 * Runs the app's own Application and manifest under Robolectric, as the app starts on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test in the JVM; later calls only point the proxy at it
     * again.
     */
    private static MediaServer mediaServer;

    protected Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow application grants these outright, so permission checks pass without any
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopKoin() {
        // Koin's global context outlives each test's Application; stopping it lets the next test
        // start Koin again.
        DefaultContextExtKt.stopKoin();
    }

    /** Starts the media stand-in once and points the JVM's HTTP proxy, which OkHttp follows, at it. */
    protected static void useMediaServer() throws IOException {
        if (mediaServer == null) {
            mediaServer = MediaServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mediaServer.getPort()));
        // Every media source reports a 1000 ms duration and no preparation delay to Robolectric's
        // MediaPlayer shadow, so preparing completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Retrofit picks its platform by java.vm.name: on a device (Dalvik) callbacks come on the main
     * thread, under Robolectric on OkHttp's threads, where a laid-out view can't be touched. Tests
     * give it the device's platform (an instance of that class, or the object given back).
     */
    protected static Object retrofitPlatform(Object platform) throws Exception {
        // Reads the private static field that holds Retrofit's platform and keeps the old value to
        // return.
        Field f = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        f.setAccessible(true);
        Object old = f.get(null);
        if (platform instanceof Class) {
            // A class is built through its no-argument constructor, private or not.
            Constructor<?> c = ((Class<?>) platform).getDeclaredConstructor();
            c.setAccessible(true);
            platform = c.newInstance();
        }
        Field u = Unsafe.class.getDeclaredField("theUnsafe");
        u.setAccessible(true);
        Unsafe unsafe = (Unsafe) u.get(null);
        // Writes the new value straight into the static field's storage through Unsafe instead of
        // Field.set. Passing the returned old value back later restores the previous platform.
        unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), platform);
        return old;
    }

    /** MainActivity after the service terms were agreed on an earlier start. */
    protected MainActivity startMain() {
        // The same key that showServiceTip checks, so the activity starts without the agreement
        // dialog.
        SharedPreferencesUtil.getInstance(app).putData("service_tip_agreed", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; network and IO work finish on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds. The looper runs before each check, so the condition is
        // tested at least once.
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the method returns without an error.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met in time");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews under root that show (they and their parents visible), in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, and Buttons count as TextViews. Example:
        // a visible layout with a visible title and a gone error text gives just the title.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        } else if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}

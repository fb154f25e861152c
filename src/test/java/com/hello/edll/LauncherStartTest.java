/*
 * Drives the guide activity under Robolectric. One test follows the manifest's launcher through
 * the guide pages to MainActivity and its four tabs. The other swipes the pager and checks the
 * texts and the highlighted indicator dot.
 */
package com.hello.edll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Menu;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * README's start command: starts the launcher activity that the manifest names, prints what the guide
 * shows, walks it to its last button, then prints the main screen that button opens.
 */
public class LauncherStartTest extends AppTest {

    @Test
    public void launcherShowsGuideThenMainScreen() throws Exception {
        useMediaServer();
        // The launcher class is read from the manifest's launch intent, not named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        List<String> pages = new ArrayList<>();
        // Three clicks on the next button: the first two turn pages, and the third leaves the
        // guide, finishing it and starting MainActivity.
        for (int page = 0; page < 3; page++) {
            String shown = text(splash, R.id.tv_titile1) + " / " + text(splash, R.id.tv_titile2)
                    + " [" + text(splash, R.id.btn_next) + "]";
            System.out.println("guide page " + (page + 1) + ": " + shown);
            pages.add(shown);
            splash.findViewById(R.id.btn_next).performClick();
            idle();
        }
        // Only the first page's texts are pinned; the message shows the whole page text on
        // failure.
        assertTrue(pages.get(0), pages.get(0).startsWith("课程专题") && pages.get(0).endsWith("[下一页]"));
        assertTrue(splash.isFinishing());

        // Robolectric records the started intent instead of starting it, so MainActivity is built
        // here from that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            titles.add(tabs.getItem(i).getTitle().toString());
        }
        System.out.println("main screen tabs: " + titles);
        System.out.println("main screen shows: " + texts(main.getWindow().getDecorView()));
        assertEquals(4, titles.size());
    }

    @Test
    public void swipingChangesTextsAndHighlightedDot() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // The splash activity has written start_flag as false by now; a missing value would be
        // null and fail when unboxed.
        Boolean startFlag = Paper.book().read("start_flag");
        assertFalse(startFlag);
        ViewPager2 pager = splash.findViewById(R.id.vp_bg);
        BannerIndicator dots = splash.findViewById(R.id.circleindicator);
        assertEquals(0, highlightedDot(dots));

        // Jumps straight to the last page and back to the middle one, checking the texts, button
        // label and dot each time. The splash stays open because no button was clicked.
        pager.setCurrentItem(2);
        idle();
        assertEquals("放松冥想 / 在放松宁静中与自我对话  [进入]", page(splash));
        assertEquals(2, highlightedDot(dots));

        pager.setCurrentItem(1);
        idle();
        assertEquals("专注计时 / 番茄钟工作法，提升工作效率 [下一页]", page(splash));
        assertEquals(1, highlightedDot(dots));
        assertFalse(splash.isFinishing());
    }

    private static String page(Activity splash) {
        return text(splash, R.id.tv_titile1) + " / " + text(splash, R.id.tv_titile2)
                + " [" + text(splash, R.id.btn_next) + "]";
    }

    /** Index of the dot the indicator draws in its dark colour. */
    private static int highlightedDot(BannerIndicator dots) {
        // Collects the paint colour of each circle drawn onto a recording Canvas. Exactly three
        // dots are expected, and a result of -1 means no dot had the highlight colour.
        List<Integer> colors = new ArrayList<>();
        dots.onDraw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        assertEquals(3, colors.size());
        return colors.indexOf(0xFF606060);
    }

    /**
     * Text of the TextView with that id; fails if the id is not found in the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

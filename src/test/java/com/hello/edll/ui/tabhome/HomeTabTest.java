/*
 * Robolectric tests for MainActivity's home tab and its second home destination, navigation_home2:
 * buttons must reach the right destinations with the right arguments, and lesson cards must start
 * VideoPlayActivity with the expected pid extra. The expected lesson, article and motto lists come
 * from a fresh HomeViewModel built on app, so the tests compare the screens with the model's own
 * data. The shared helpers are public or static so that callers can combine them. row scrolls and
 * lays a list out before taking a holder, while column binds every position through the adapter
 * itself, so it also reads items outside the viewport.
 */
package com.hello.edll.ui.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;




import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hello.edll.AppTest;
import com.hello.edll.MainActivity;
import com.hello.edll.R;
import com.hello.edll.ui.tabhome.article.Article;
import com.hello.edll.ui.tabhome.article.WebViewFragment;
import com.hello.edll.video.VideoPlayActivity;
import com.hello.xiuzcommonlibrary.bean.VideoClass;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Issue 5: the home tab, the hot / occupation / article pages and the lesson lists. */
public class HomeTabTest extends AppTest {

    public static int dest(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The row at pos, scrolled to and laid out. */
    public static View row(RecyclerView rv, int pos) {
        // Scrolling first lets a position beyond the 1920-pixel viewport get a holder. If no
        // holder exists, the call below throws a NullPointerException instead of failing an
        // assertion.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The text each row shows in textId, bound through the list's own adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<String> column(RecyclerView rv, int textId) {
        // Each position gets its own detached holder, created with the item's view type and bound
        // by the adapter, so the text read is what the adapter writes for that item whether or not
        // it is on screen.
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<String> names(List<VideoClass> lessons) {
        return lessons.stream().map(VideoClass::getItemNameStr).collect(Collectors.toList());
    }

    /** The pid extra of the next started activity, which must be VideoPlayActivity. */
    static String startedPid(MainActivity main) {
        // Each call takes the next started intent off the shadow, so every card click must be
        // paired with exactly one call, or later calls read the wrong intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("pid");
    }

    static void back(MainActivity main) {
        // Works only on destinations whose fragment has a toolbar_back view.
        shown(main).requireView().findViewById(R.id.toolbar_back).performClick();
        idle();
    }

    public static Fragment page(MainActivity main, int position) {
        // No layout happens here, so the result can be null if the pager has not created that page
        // yet.
        return shown(main).getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private MainActivity home2() {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home2);
        idle();
        return main;
    }

    @Test
    public void levelButtonsOpenTheirLessons() {
        MainActivity main = startMain();
        HomeViewModel model = new HomeViewModel(app);
        String[] types = {"beginner_lesson", "started_lesson", "middle_lesson", "hight_lesson"};
        VideoClass[][] levels = {model.getBeginnerLesson(), model.getStartedLesson(),
                model.getMiddleLesson(), model.getHighLesson()};
        int[] titles = {R.string.recommend1, R.string.recommend2, R.string.recommend3, R.string.recommend4};
        // Expected sizes of the four model arrays, in the same order as types and titles.
        int[] counts = {4, 9, 7, 7};
        for (int i = 0; i < 4; i++) {
            // The i-th row of rclBaseKecheng opens the i-th level; its video_type argument,
            // toolbar title and list contents must all match that level.
            row(main.findViewById(R.id.rclBaseKecheng), i).performClick();
            idle();
            assertEquals(R.id.navigation_more_lesson, dest(main));
            Fragment more = shown(main);
            assertEquals(types[i], more.requireArguments().getString("video_type"));
            assertEquals(main.getString(titles[i]),
                    text(more.requireView(), R.id.toolbar_title));
            List<String> shownNames = column(more.requireView().findViewById(R.id.rcl_hot_lesson), R.id.tv_name1);
            assertEquals(counts[i], shownNames.size());
            // The list shows the level's lessons in the model's own order, not shuffled.
            assertEquals(names(Arrays.asList(levels[i])), shownNames);
            back(main);
            // Back from the lesson list returns to the home destination, so the loop starts every
            // pass from the same screen.
            assertEquals(R.id.navigation_home, dest(main));
        }
    }

    @Test
    public void bannerAndRecommendedCardsStartTheirActivities() {
        MainActivity main = startMain();
        main.findViewById(R.id.iv_banner).performClick();
        idle();
        Intent sheet = shadowOf(main).getNextStartedActivity();
        assertEquals("com.bin.david.smarttable.POIExcelModeActivity", sheet.getComponent().getClassName());
        assertTrue(sheet.hasExtra("mode"));
        // The banner opens the sheet editor with a mode extra and no path, which is the new-sheet
        // case.
        assertNull(sheet.getStringExtra("path"));

        String[] pids = {"iqy_a_19rrhujj29", "iqy_a_19rrhrhbnt", "iqy_a_19rrifu7bs"};
        RecyclerView cards = main.findViewById(R.id.rclJinXuan);
        assertEquals(3, cards.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            row(cards, i).performClick();
            assertEquals(pids[i], startedPid(main));
        }
    }

    @Test
    public void moreLinksOpenSelectedOccupationAndArticleLists() {
        MainActivity main = startMain();
        HomeViewModel model = new HomeViewModel(app);

        main.findViewById(R.id.tv_jinxuan_more).performClick();
        idle();
        assertEquals(R.id.navigation_jinxuan, dest(main));
        RecyclerView lessons = shown(main).requireView().findViewById(R.id.rclJinXuan);
        // The full list shows every lesson, in the model's order.
        assertEquals(names(model.getAllLesson()), column(lessons, R.id.tv_name));
        for (String watch : column(lessons, R.id.tv_watch)) {
            // Each watch count must match the pattern: a single digit from 0 to 4, a decimal
            // point, then a single digit from 0 to 8.
            assertTrue(watch, watch.matches("[0-4]\\.[0-8]万人观看"));
        }
        // Position 26 is beyond the first screen, so reaching it depends on row() scrolling first.
        row(lessons, 26).performClick();
        assertEquals(model.getAllLesson().get(26).getPid(), startedPid(main));
        main.onBackPressed();
        idle();

        String[] pids = {"iqy_a_19rrhrhbnt", "iqy_a_19rrgi62bt", "iqy_a_19rrht44zx"};
        // Both links lead to the same occupation screen with the same three cards and pids.
        for (int link : new int[]{R.id.tv_zhiye_more, R.id.iv_zaixian}) {
            main.findViewById(link).performClick();
            idle();
            assertEquals(R.id.navigation_zhiye, dest(main));
            RecyclerView cards = shown(main).requireView().findViewById(R.id.rclZhiye);
            assertEquals(Arrays.asList("财务会计", "行政管理", "产品运营"), column(cards, R.id.tv_tag));
            for (int i = 0; i < 3; i++) {
                row(cards, i).performClick();
                assertEquals(pids[i], startedPid(main));
            }
            main.onBackPressed();
            idle();
            assertEquals(R.id.navigation_home, dest(main));
        }

        main.findViewById(R.id.tv_wenzhang_more).performClick();
        idle();
        assertEquals(R.id.navigation_article, dest(main));
        RecyclerView articles = shown(main).requireView().findViewById(R.id.rcl_list);
        // The article list loads asynchronously, so the test waits until the full count is
        // present.
        waitFor(() -> articles.getAdapter().getItemCount() == 57);
    }

    @Test
    public void homeShowsEightRandomArticles() {
        HomeViewModel model = new HomeViewModel(app);
        // The model is loaded with -1 and the test waits on its LiveData, giving the full title
        // set to check the home list against.
        model.obtainArticles(-1);
        waitFor(() -> model.getAllArticlesLiveData().getValue() != null);
        List<String> all = new ArrayList<>();
        for (Article article : model.getAllArticlesLiveData().getValue()) {
            all.add(article.getTitle());
        }

        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.rclWenzhang);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        List<String> titles = column(list, R.id.tv_name);
        // Eight distinct titles in the HashSet rule out any repeat among the random picks, and
        // containsAll confirms that every title comes from the model.
        assertEquals(8, new HashSet<>(titles).size());
        assertTrue(all.containsAll(titles));

        row(list, 7).performClick();
        idle();
        assertEquals(R.id.navigation_webview, dest(main));
        // Clicking an article passes it to the webview destination as a Parcelable argument under
        // the key article.
        Article article = shown(main).requireArguments().getParcelable("article");
        assertEquals(titles.get(7), article.getTitle());
        assertTrue(shown(main) instanceof WebViewFragment);
    }

    @Test
    public void tabLabelsAndPagesStayInStep() {
        MainActivity main = home2();
        View root = shown(main).requireView();
        TextView hot = root.findViewById(R.id.tv_hot);
        TextView occupation = root.findViewById(R.id.tv_occupation);
        TextView article = root.findViewById(R.id.tv_article);
        ViewPager2 pager = root.findViewById(R.id.vp_list);
        TextView[] labels = {hot, occupation, article};
        String[] texts = {"热门", "职业", "文章"};

        assertSelected(labels, texts, 0, pager);
        // Clicking a label switches the pager directly, here skipping page 1 to reach page 2.
        article.performClick();
        idle();
        assertSelected(labels, texts, 2, pager);
        occupation.performClick();
        idle();
        assertSelected(labels, texts, 1, pager);

        // a swipe to the left brings the next page and its label
        pager.beginFakeDrag();
        // A negative offset drags the content leftwards; 60% of the width is past half a page, so
        // the pager settles on the next page.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // Idling the main looper for two seconds lets the settle animation and the page callback
        // that updates the labels finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSelected(labels, texts, 2, pager);
    }

    /**
     * The selected label has its text cleared and a background set, while the others keep their
     * text and have no background. For example, with selected 2 and the texts above, the labels
     * read the first two texts and an empty string, and only the third has a background.
     */
    private static void assertSelected(TextView[] labels, String[] texts, int selected, ViewPager2 pager) {
        assertEquals(selected, pager.getCurrentItem());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(i == selected ? "" : texts[i], labels[i].getText().toString());
            assertEquals(i == selected, labels[i].getBackground() != null);
        }
    }

    @Test
    public void hotPageLinksAndRandomLessons() {
        MainActivity main = home2();
        // The last two links both open the full list, which is why only they are checked for the
        // 27-lesson count and the more_lesson title.
        String[] types = {"beginner_lesson", "started_lesson", "middle_lesson", "hight_lesson", "all", "all"};
        int[] links = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.tv_more_recommand_lesson, R.id.tv_more_hot_lesson};
        for (int i = 0; i < links.length; i++) {
            page(main, 0).requireView().findViewById(links[i]).performClick();
            idle();
            assertEquals(R.id.navigation_more_lesson, dest(main));
            assertEquals(types[i], shown(main).requireArguments().getString("video_type"));
            if (i >= 4) {
                RecyclerView all = shown(main).requireView().findViewById(R.id.rcl_hot_lesson);
                assertEquals(27, all.getAdapter().getItemCount());
                assertEquals(main.getString(R.string.more_lesson),
                        text(shown(main).requireView(), R.id.toolbar_title));
            }
            back(main);
            // Back returns to navigation_home2 rather than the home tab, so each pass starts from
            // the hot page again.
            assertEquals(R.id.navigation_home2, dest(main));
        }

        View hot = page(main, 0).requireView();
        hot.findViewById(R.id.appCompatImageView4).performClick();
        // These two images are fixed links that start specific pids, not random lessons.
        assertEquals("iqy_a_19rrgi62bt", startedPid(main));
        hot.findViewById(R.id.appCompatImageView3).performClick();
        assertEquals("iqy_a_19rrh752bx", startedPid(main));
        String[] pids = {"iqy_a_19rrhujj29", "iqy_a_19rrh10nc5", "iqy_a_19rrhrhbnt", "iqy_a_19rrifu7bs"};
        RecyclerView recommend = hot.findViewById(R.id.rcl_recommand);
        for (int i = 0; i < 4; i++) {
            row(recommend, i).performClick();
            assertEquals(pids[i], startedPid(main));
        }

        HomeViewModel model = new HomeViewModel(app);
        RecyclerView lessons = hot.findViewById(R.id.rcl_hot_lesson);
        List<String> names = column(lessons, R.id.tv_name1);
        // titles repeat across levels ("Excel教程"), so four lessons may show three distinct names
        assertEquals(4, names.size());
        assertTrue(names(model.getAllLesson()).containsAll(names));
        // The clicked pid is matched back to a model lesson, and that lesson's name must equal the
        // name shown at position 3. If several lessons share the pid, the last match is kept.
        row(lessons, 3).performClick();
        String pid = startedPid(main);
        VideoClass clicked = null;
        for (VideoClass lesson : model.getAllLesson()) {
            if (lesson.getPid().equals(pid)) {
                clicked = lesson;
            }
        }
        assertNotNull(clicked);
        assertEquals(names.get(3), clicked.getItemNameStr());
        // no cached cover here, so Glide is asked for tp_1 (position 3)
        ImageView cover = row(lessons, 3).findViewById(R.id.iv_pic);
        // A new DrawableImageViewTarget on the same ImageView reads the request Glide stored on
        // that view. Its private model field holds what was requested, here a resource id.
        Object request = new DrawableImageViewTarget(cover).getRequest();
        assertEquals(R.mipmap.tp_1, (int) ReflectionHelpers.<Integer>getField(request, "model"));
    }

    @Test
    public void occupationPageShowsMottoOfTheDayAndOpensLessons() {
        MainActivity main = home2();
        shown(main).requireView().findViewById(R.id.tv_occupation).performClick();
        idle();
        View page = page(main, 1).requireView();
        List<String> motto = new HomeViewModel(app).getMotto();
        Calendar cal = Calendar.getInstance();
        // The motto is chosen by day of the month modulo the list size; for example, on day 31
        // with 10 mottos, index 1 is shown.
        assertEquals(motto.get(cal.get(Calendar.DAY_OF_MONTH) % motto.size()),
                text(page, R.id.tv_motto));
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        ImageView picture = page.findViewById(R.id.iv_motto);
        // Hours 0–5 and 18–23 pick the aa_sy_zy_gy2 image, and hours 6–17 pick aa_sy_zy_gy; for
        // example, hour 17 gives the first and hour 18 the second.
        assertEquals(hour < 6 || hour > 17 ? R.mipmap.aa_sy_zy_gy2 : R.mipmap.aa_sy_zy_gy,
                shadowOf(picture.getDrawable()).getCreatedFromResId());

        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("财务会计", tabs.getTabAt(0).getText().toString());
        for (int i = 0; i < 3; i++) {
            // each tab is as wide as its text
            TabLayout.TabView tab = tabs.getTabAt(i).view;
            TextView label = null;
            // The label is the last TextView child of the TabView. measure(0, 0) uses UNSPECIFIED
            // in both directions, giving the text's natural width, and the tab's layout width must
            // equal it.
            for (int c = 0; c < tab.getChildCount(); c++) {
                if (tab.getChildAt(c) instanceof TextView) {
                    label = (TextView) tab.getChildAt(c);
                }
            }
            label.measure(0, 0);
            assertTrue(label.getMeasuredWidth() > 0);
            assertEquals(label.getMeasuredWidth(), tab.getLayoutParams().width);
        }
        String[] pids = {"iqy_a_19rrhrhbnt", "iqy_a_19rrgi62bt", "iqy_a_19rrht44zx"};
        ViewPager2 pictures = page.findViewById(R.id.vp_pic);
        for (int i = 0; i < 3; i++) {
            // Selecting tab i moves the picture pager to page i.
            tabs.getTabAt(i).select();
            idle();
            assertEquals(i, pictures.getCurrentItem());
            // The first child of a ViewPager2 is its internal RecyclerView, so the i-th row is the
            // picture for tab i, and clicking it starts that occupation's lesson.
            row((RecyclerView) pictures.getChildAt(0), i).performClick();
            assertEquals(pids[i], startedPid(main));
        }
    }
}

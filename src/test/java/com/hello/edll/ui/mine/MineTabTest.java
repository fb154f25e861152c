/*
 * Robolectric tests of the Mine tab. They cover the cache size and clearing it, the watched and
 * sheet counts, the watch-record and collect lists with their video rows, and the rows that open
 * the About, privacy and feedback screens. Each test seeds LitePal records through save and writes
 * files into the cache or excel folder. It then drives MainActivity through the bottom bar into
 * CollectFragment, laying the RecyclerView out by hand so rows get bound. Two tests hold the app's
 * HTTP at a local proxy, so replies can arrive late. Those tests pass retrofit's Android platform
 * to retrofitPlatform and hand back the value it returned in finally.
 */
package com.hello.edll.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.smarttable.utils.ExcelHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hello.edll.AppTest;
import com.hello.edll.MainActivity;
import com.hello.edll.R;
import com.hello.edll.ui.mine.collect.CollectFragment;
import com.hello.xiuzcommonlibrary.AboutUsActivity;
import com.hello.xiuzcommonlibrary.FeedBackActivity;
import com.hello.xiuzcommonlibrary.ServiceTipActivity;
import com.hello.xiuzcommonlibrary.bean.VideoRecord;
import com.hello.xiuzcommonlibrary.dialog.TipTextComfirmDialog;
import com.hello.xiuzcommonlibrary.utils.VideoUtil;
import com.hello.xiuzcommonlibrary.videoplayer.controller.StandardVideoController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import kotlinx.coroutines.CoroutineScopeKt;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class MineTabTest extends AppTest {
    /**
     * Written as the last field of every record save creates; no test checks its content.
     */
    private static final String PID = "iqy_a_19rrhujj29";

    /**
     * Starts MainActivity and switches to the Mine tab, which most tests begin from.
     */
    private MainActivity openMine() {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only TextViews get a watcher. Every text they take is appended, repeats included, and
     * callers filter the list afterwards.
     */
    private static void record(View view, List<String> shown) {
        if (view instanceof TextView) {
            ((TextView) view).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    shown.add(text.toString());
                }
            });
        }
    }

    /**
     * Returns root followed by all its descendants, depth first.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    private static List<String> prompts(Activity activity) {
        return texts(activity.findViewById(android.R.id.content));
    }

    /**
     * Every record gets the same duration text and the same number 7, which the watch list shows
     * in its rows. Only vid, name and the two flags vary per test.
     */
    private static void save(String vid, String name, boolean record, boolean collect) {
        new VideoRecord(false, record, collect, "05:30", name, vid, 7, PID).saveOrUpdate();
    }

    /**
     * Returns the first record with this vid; get(0) throws if none is stored.
     */
    private static VideoRecord stored(String vid) {
        return LitePal.where("vid = ?", vid).find(VideoRecord.class).get(0);
    }

    /**
     * Makes missing parent folders, fills the file with the given number of zero bytes and sets
     * its modification time one minute in the past.
     */
    private static void writeFile(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(System.currentTimeMillis() - 60_000);
    }

    /**
     * Clicks a Mine row, checks that the started intent targets cls, and builds that activity from
     * the same intent.
     */
    private static <T extends Activity> T open(MainActivity main, int rowId, Class<T> cls) {
        main.findViewById(rowId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * RecyclerView only creates and binds rows during layout, so this measures and lays it out at
     * exactly 1080 by 1920. Tests call it again after the adapter fills so the rows exist.
     */
    private static RecyclerView laidOut(Fragment fragment) {
        RecyclerView rv = fragment.requireView().findViewById(R.id.rcl_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Returns the first video controller found depth first, or null if the tree has none.
     */
    private static StandardVideoController controller(View root) {
        if (root instanceof StandardVideoController) {
            return (StandardVideoController) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                StandardVideoController found = controller(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void clearingEmptiesCacheFolder() throws IOException {
        // The two files hold 1024 + 512 = 1536 bytes. 1536 / 1024 gives the "1.5KB" awaited below,
        // which shows that files in subfolders count too.
        File cache = new File(VideoUtil.getCacheDir(app));
        writeFile(new File(cache, "7-a.png"), 1024);
        writeFile(new File(cache, "video/a.mp4"), 512);
        MainActivity main = openMine();
        waitFor(() -> "1.5KB".equals(text(main, R.id.tv_cache)));

        // a small folder may be cleared before the click returns, so every text shown is recorded
        List<String> shown = new ArrayList<>();
        record(main.findViewById(R.id.tv_clear_cache), shown);
        ((ViewGroup) main.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View prompt) {
                        shown.addAll(texts(prompt));
                        for (View view : views(prompt)) {
                            record(view, shown);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        main.findViewById(R.id.cl_clear_cache).performClick();
        waitFor(() -> "0KB".equals(text(main, R.id.tv_cache)));
        // The filter keeps only expected strings, and distinct keeps each one's first appearance.
        // The assertion therefore checks the order: start prompt, busy label, label restored,
        // finish prompt.
        List<String> expected = Arrays.asList(app.getString(R.string.start_clear), "清理缓存\t\t(清理中)",
                "清理缓存", app.getString(R.string.clear_finish));
        assertEquals(expected, shown.stream().filter(expected::contains).distinct().collect(Collectors.toList()));
        assertEquals("清理缓存", text(main, R.id.tv_clear_cache));
        // list() returns null once the folder itself is gone, and that counts as empty too.
        String[] left = cache.list();
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    public void countsWatchedVideosAndSheets() throws IOException {
        // Two records have the watched flag and three sheet files exist, one of them .xlsx, so the
        // tab must read 2 and 3.
        save("a19rrhujj29e01.mp4", "第1集", true, false);
        save("a19rrhujj29e02.mp4", "第2集", true, true);
        save("a19rrhujj29e03.mp4", "第3集", false, true);
        File sheets = new File(ExcelHelper.getExcelDir(app));
        for (String name : new String[]{"a.xls", "b.xls", "c.xlsx"}) {
            writeFile(new File(sheets, name), 10);
        }
        MainActivity main = openMine();
        waitFor(() -> "2".equals(text(main, R.id.tv_watch_num)) && "3".equals(text(main, R.id.tv_edit_num)));
    }

    @Test
    public void watchRecordsListPlaysAndLongPressRemoves() throws IOException {
        useMediaServer();
        List<DataSource> played = new ArrayList<>();
        // Logs every data source the player is given, in order, and reports a 1000 ms duration
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        File cache = new File(VideoUtil.getCacheDir(app));
        // Only e02 has a cached file, so it should play from disk while e01 must be fetched by
        // url.
        writeFile(new File(cache, "video/a19rrhujj29e02.mp4"), 100);
        save("a19rrhujj29e01.mp4", "第1集 认识Excel工作界面", true, false);
        save("a19rrhujj29e02.mp4", "第2集 输入与修改数据", true, true);
        save("a19rrhujj29e03.mp4", "第3集 快速填充与序列", false, true);
        MainActivity main = openMine();
        main.findViewById(R.id.cl_watch_num).performClick();
        idle();
        assertEquals(R.id.navigation_collect, Navigation.findNavController(main, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
        CollectFragment fragment = (CollectFragment) shown(main);
        RecyclerView rv = laidOut(fragment);
        // Only the two records with the watched flag are listed; e03 is collect-only.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        laidOut(fragment);
        List<String> rows = texts(rv);
        assertTrue(rows.toString(), rows.contains("第1集 认识Excel工作界面") && rows.contains("第2集 输入与修改数据")
                && rows.contains("7") && !rows.contains("第3集 快速填充与序列"));
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.tv_empty).getVisibility());

        // The url answered by the media server goes through the cache proxy, which downloads it.
        waitFor(() -> new File(cache, "video/a19rrhujj29e01.mp4").isFile());
        // Row order is not fixed, so each row is matched to its episode by the name it shows.
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        View other = rv.findViewHolderForAdapterPosition(1).itemView;
        boolean firstIsE01 = "第1集 认识Excel工作界面".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        View e01 = firstIsE01 ? row : other;
        View e02 = firstIsE01 ? other : row;
        controller(e01).getThumb().performClick();
        controller(e02).getThumb().performClick();
        idle();
        // e01 plays from the served url and e02 from its cached file path, in click order.
        assertEquals(Arrays.asList(DataSource.toDataSource("http://media.example/files/a19rrhujj29e01.mp4"),
                DataSource.toDataSource(new File(cache, "video/a19rrhujj29e02.mp4").getAbsolutePath())), played);
        assertEquals(View.GONE, e02.findViewById(R.id.tv_name).getVisibility());

        // The vid of the row at position 0, which is the row long-pressed below.
        String vid = firstIsE01 ? "a19rrhujj29e01.mp4" : "a19rrhujj29e02.mp4";
        ImageView thumb = controller(row).getThumb();
        assertTrue(thumb.performLongClick());
        idle();
        // The long press opens a confirm dialog tagged "tip_dialog" in the fragment's child
        // manager. Confirming clears the watched flag and removes the row.
        TipTextComfirmDialog dialog = (TipTextComfirmDialog) fragment.getChildFragmentManager().findFragmentByTag("tip_dialog");
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.btn_yes).performClick();
        idle();
        assertFalse(stored(vid).isRecord());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /**
     * Sends the app's HTTP to a proxy that holds each request; the result, once a request is held,
     * answers them all with json.
     */
    private static Runnable holdRequests(String json) throws IOException {
        // Port 0 asks for any free port; the proxy properties below use the one actually bound.
        ServerSocket server = new ServerSocket(0);
        List<Socket> held = new CopyOnWriteArrayList<>();
        new Thread(() -> {
            try {
                // Accepts until the server socket is closed, which throws and ends the thread.
                while (true) {
                    held.add(server.accept());
                }
            } catch (IOException closed) {
            }
        }).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        return () -> {
            // Waits until at least one request is held, then closes the server so no new ones are
            // taken. Each held socket has its request headers read up to the blank line and is
            // answered with the json.
            waitFor(() -> !held.isEmpty());
            try {
                server.close();
                for (Socket socket : held) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    while (!request.readLine().isEmpty()) {
                    }
                    byte[] body = json.getBytes(StandardCharsets.UTF_8);
                    // Content-Length is the UTF-8 byte count of the body, which can differ from
                    // its character count.
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                            + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    socket.getOutputStream().write(body);
                    socket.close();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    @Test
    public void rowScrolledToAnotherRecordKeepsThatRecordsVideo() throws Exception {
        Object jvmPlatform = retrofitPlatform(Class.forName("retrofit2.Platform$Android"));
        try {
            Runnable answer = holdRequests("{\"code\":200,\"data\":\"http://media.example/files/a19rrhujj29e01.mp4\"}");
            File cache = new File(VideoUtil.getCacheDir(app));
            // Only e01 has no local file, so its row is the only one that asks for a play url. The
            // seven local records bring the list to 8 rows.
            save("a19rrhujj29e01.mp4", "a19rrhujj29e01.mp4", true, false);
            for (int i = 1; i < 8; i++) {
                writeFile(new File(cache, "video/local" + i + ".mp4"), 100);
                save("local" + i + ".mp4", "local" + i + ".mp4", true, false);
            }
            MainActivity main = openMine();
            main.findViewById(R.id.cl_watch_num).performClick();
            idle();
            CollectFragment fragment = (CollectFragment) shown(main);
            waitFor(() -> laidOut(fragment).getAdapter().getItemCount() == 8);
            // The first row asks for its play url; the answer comes once the row shows another record.
            RecyclerView rv = laidOut(fragment);
            RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
            // Scrolls 200 px at a time, at most 40 times (8000 px), until the first holder is
            // rebound to a later position, which means it now shows another record.
            for (int i = 0; i < 40 && first.getAdapterPosition() < 1; i++) {
                rv.scrollBy(0, 200);
            }
            // The url answer for e01 is released only now, after the holder was reused.
            answer.run();
            // Polls for one wall-clock second so any late handling of the answer has run.
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
            String name = ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString();
            // The reused holder must still show a local record, with its player pointing at that
            // record's cached file rather than the late e01 url.
            assertTrue(name.startsWith("local"));
            assertEquals(new File(cache, "video/" + name).getAbsolutePath(),
                    ReflectionHelpers.getField(first.itemView.findViewById(R.id.player), "mUrl"));
        } finally {
            retrofitPlatform(jvmPlatform);
        }
    }

    @Test
    public void listClosedBeforeItsRequestFailsShowsNoErrorAndStopsItsModel() throws Exception {
        Object jvmPlatform = retrofitPlatform(Class.forName("retrofit2.Platform$Android"));
        try {
            // The held reply carries code 404, and the only record has no local file, so its url
            // request is bound to fail.
            Runnable answer = holdRequests("{\"code\":404}");
            save("unknown.mp4", "不存在的视频", true, false);
            MainActivity main = openMine();
            main.findViewById(R.id.cl_watch_num).performClick();
            idle();
            CollectFragment fragment = (CollectFragment) shown(main);
            waitFor(() -> laidOut(fragment).getAdapter().getItemCount() == 1);
            // Taken from the fragment's own ViewModelStore before the fragment is closed.
            MineViewModel model = new ViewModelProvider(fragment).get(MineViewModel.class);
            fragment.requireView().findViewById(R.id.toolbar_back).performClick();
            idle();
            // Closing the list must leave the model's coroutine scope inactive before the reply
            // arrives.
            assertFalse(CoroutineScopeKt.isActive(model));
            answer.run();
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
            // After the late 404 answer, no play-error prompt may appear, since the list is
            // already gone.
            assertFalse(prompts(main).contains(app.getString(R.string.dkplayer_error_message)));
        } finally {
            retrofitPlatform(jvmPlatform);
        }
    }

    @Test
    public void noWatchRecordsShowsEmptyText() {
        // The only record is collected but not watched, so the watch list has nothing to show.
        save("a19rrhujj29e03.mp4", "第3集", false, true);
        MainActivity main = openMine();
        main.findViewById(R.id.cl_watch_num).performClick();
        waitFor(() -> shown(main) instanceof CollectFragment);
        View view = shown(main).requireView();
        waitFor(() -> view.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.rcl_list).getVisibility());
    }

    @Test
    public void collectListUncheckRemovesRowAndFailedUrlShowsError() throws IOException {
        useMediaServer();
        save("a19rrhujj29e01.mp4", "第1集 认识Excel工作界面", false, true);
        save("unknown.mp4", "不存在的视频", false, true);
        MainActivity main = openMine();
        // Passing video_type "collect" opens the collect list instead of the watch records.
        Bundle args = new Bundle();
        args.putString("video_type", "collect");
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.action_to_collect, args);
        idle();
        CollectFragment fragment = (CollectFragment) shown(main);
        RecyclerView rv = laidOut(fragment);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        laidOut(fragment);
        // unknown.mp4 gets no playable url, so the player's error message must show.
        waitFor(() -> prompts(main).contains(app.getString(R.string.dkplayer_error_message)));

        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Finds which record sits at position 0 by its shown name.
        String vid = "不存在的视频".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())
                ? "unknown.mp4" : "a19rrhujj29e01.mp4";
        ((CheckBox) row.findViewById(R.id.cb_start)).setChecked(false);
        idle();
        assertFalse(stored(vid).isCollect());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void aboutUsShowsIconNameAndQq() {
        MainActivity main = openMine();
        AboutUsActivity about = open(main, R.id.cl_about_us, AboutUsActivity.class);
        ImageView icon = about.findViewById(R.id.iv_ic_launch);
        // The drawable must have been created from the launcher icon resource.
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Excel学习", text(about, R.id.tv_name));
        assertEquals("客服QQ：2421172572", text(about, R.id.tv_version));
        about.findViewById(R.id.left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void privacyRowShowsPolicyWithNames() {
        MainActivity main = openMine();
        ServiceTipActivity page = open(main, R.id.cl_yinsi, ServiceTipActivity.class);
        assertEquals(app.getString(R.string.privacy_policy), text(page, R.id.title));
        String content = text(page, R.id.tv_content);
        assertTrue(content.startsWith("Excel学习") && content.contains("表格学堂工作室"));
        assertFalse(content.contains("***") || content.contains("###"));
    }

    @Test
    public void feedbackNeedsTextThenUploadsAndCloses() {
        MainActivity main = openMine();
        FeedBackActivity feedback = open(main, R.id.cl_feedback, FeedBackActivity.class);
        // With the text empty, submitting only shows a toast and keeps the screen open.
        feedback.findViewById(R.id.right).performClick();
        assertEquals(app.getString(R.string.please_write_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("希望多些函数课程");
        feedback.findViewById(R.id.right).performClick();
        assertTrue(prompts(feedback).contains(app.getString(R.string.uploading)));
        // Advances the paused main looper by two seconds, so anything posted with a delay up to
        // that runs before the toast and finish are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.up_loaded), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}

/*
 * Tests VideoPlayActivity against a media server. It covers how a lesson's list is filtered and
 * ordered, how picks in the grid and the number strip switch videos, and how playback moves from
 * the url to the cached file once the download ends. It also covers watch and collect rows stored
 * with LitePal, the error view, thumbnails made from video frames, and how the player follows the
 * activity lifecycle. Player state is read by reflection on the player view's mMediaPlayer and
 * through ShadowMediaPlayer. The waits poll until both the data source and the state match.
 */
package com.hello.edll.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.hello.edll.AppTest;
import com.hello.edll.R;
import com.hello.xiuzcommonlibrary.bean.VideoRecord;
import com.hello.xiuzcommonlibrary.utils.VideoUtil;
import com.hello.xiuzcommonlibrary.videoplayer.player.IjkVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class VideoPlayTest extends AppTest {
    /**
     * Lesson id passed as the "pid" extra. It is also the prefix of the thumbnail names
     * <pid>-<vid>.png.
     */
    private static final String PID = "iqy_a_19rrhujj29";
    /**
     * Base url each video is expected at: the vid is appended, as in URL + "a19rrhujj29e01.mp4".
     */
    private static final String URL = "http://media.example/files/";

    private Object jvmPlatform;

    @Before
    public void server() throws Exception {
        useMediaServer();
        // Retrofit's Android platform class is looked up by name because it cannot be referenced
        // from here.
        jvmPlatform = retrofitPlatform(Class.forName("retrofit2.Platform$Android"));
    }

    @After
    public void restorePlatform() throws Exception {
        retrofitPlatform(jvmPlatform);
    }

    private ActivityController<VideoPlayActivity> open(String pid) {
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("pid", pid);
        // setup() takes the activity through create, start and resume, so loading and playback
        // begin at once.
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
    }

    private static RecyclerView list(VideoPlayActivity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // An exact 1080x1920 measure and layout makes the RecyclerView bind its rows. Without it,
        // findViewHolderForAdapterPosition finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View item(VideoPlayActivity a, int id, int pos) {
        // Positions that were not laid out give a null holder, and this line throws.
        return list(a, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String name(VideoPlayActivity a) {
        return ((TextView) a.findViewById(R.id.tv_name)).getText().toString();
    }

    private static MediaPlayer mediaPlayer(VideoPlayActivity a) {
        // The player view's private mMediaPlayer stays null until playback has set up a player.
        return ReflectionHelpers.getField(a.findViewById(R.id.player), "mMediaPlayer");
    }

    private static ShadowMediaPlayer.State state(VideoPlayActivity a) {
        MediaPlayer mp = mediaPlayer(a);
        // Null means no player yet, so the waits keep polling instead of failing.
        return mp == null ? null : shadowOf(mp).getState();
    }

    private static DataSource source(VideoPlayActivity a) {
        MediaPlayer mp = mediaPlayer(a);
        return mp == null ? null : shadowOf(mp).getDataSource();
    }

    /** Waits until the player plays exactly that url or path. */
    private void waitSource(VideoPlayActivity a, String source) {
        // toDataSource builds the same kind of key the shadow stores, so a url and a file path
        // compare correctly.
        waitFor(() -> DataSource.toDataSource(source).equals(source(a))
                && state(a) == ShadowMediaPlayer.State.STARTED);
    }

    /** Waits until the player plays the video, from the server or from the cache. */
    private void waitPlaying(VideoPlayActivity a, String vid) {
        // Either source counts, because it depends on whether the download has finished by the
        // time playback starts.
        waitFor(() -> (DataSource.toDataSource(URL + vid).equals(source(a))
                || DataSource.toDataSource(cached(vid).getAbsolutePath()).equals(source(a)))
                && state(a) == ShadowMediaPlayer.State.STARTED);
    }

    private File cached(String vid) {
        // Expected cache location: the "video" folder of the cache dir, named by the vid.
        // HttpProxyCacheServer names its files by the url's last segment in the same way.
        return new File(VideoUtil.getCacheDir(app), "video/" + vid);
    }

    @Test
    public void playsFilteredSortedLessonFirstVideo() {
        VideoPlayActivity a = open(PID).get();
        // Five rows are served, but the status-1 row is dropped, which leaves 4.
        waitFor(() -> list(a, R.id.rcl_video_list).getAdapter().getItemCount() == 4);
        List<String> grid = new ArrayList<>();
        List<String> strip = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The first text of each row is its title in the grid and its number in the strip.
            grid.add(texts(item(a, R.id.rcl_video_list, i)).get(0));
            strip.add(texts(item(a, R.id.rcl_video_num, i)).get(0));
        }
        // id order 101..104; id 100 (status 1) is dropped
        assertEquals(Arrays.asList("第1集 认识Excel工作界面", "第2集 输入与修改数据",
                "第3集 快速填充与序列", "第4集 单元格格式设置"), grid);
        // The second text of grid row 1 is that episode's description.
        assertEquals(Arrays.asList("文本、数字和日期的正确输入方法"),
                texts(item(a, R.id.rcl_video_list, 1)).subList(1, 2));
        assertEquals(Arrays.asList("1", "2", "3", "4"), strip);
        // The strip highlights the first episode until another is chosen.
        assertTrue(item(a, R.id.rcl_video_num, 0).isSelected());
        assertEquals("第1集 认识Excel工作界面", name(a));
        assertEquals("功能区、名称框和编辑栏都在哪里",
                ((TextView) a.findViewById(R.id.tv_description)).getText().toString());
        waitPlaying(a, "a19rrhujj29e01.mp4");
    }

    @Test
    public void chosenItemPlaysAndMovesHighlight() throws Exception {
        // thumbnails made on an earlier visit: only playing fetches videos into the cache
        Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // With every thumbnail already on disk, the grid makes none, so playback is the only thing
        // that fetches videos.
        for (int i = 1; i <= 4; i++) {
            VideoUtil.saveBitmap(thumb, VideoUtil.getFile(app, PID + "-a19rrhujj29e0" + i + ".png"));
        }
        VideoPlayActivity a = open(PID).get();
        // not in the cache yet: the player gets the url while the cache downloads the file
        waitSource(a, URL + "a19rrhujj29e01.mp4");
        // Grid position 2 is the third episode, and strip position 2 must take the highlight from
        // position 0.
        item(a, R.id.rcl_video_list, 2).performClick();
        waitSource(a, URL + "a19rrhujj29e03.mp4");
        assertEquals("第3集 快速填充与序列", name(a));
        assertTrue(item(a, R.id.rcl_video_num, 2).isSelected());
        assertFalse(item(a, R.id.rcl_video_num, 0).isSelected());

        // The strip works the same way as the grid: position 1 plays the second episode and moves
        // the highlight.
        item(a, R.id.rcl_video_num, 1).performClick();
        waitSource(a, URL + "a19rrhujj29e02.mp4");
        assertEquals("第2集 输入与修改数据", name(a));
        assertTrue(item(a, R.id.rcl_video_num, 1).isSelected());
        assertFalse(item(a, R.id.rcl_video_num, 2).isSelected());

        // once the whole file is in the cache, the same video plays from there
        File file = cached("a19rrhujj29e01.mp4");
        // The cache file appears only after the whole body has been renamed into place, so its
        // presence means it is complete.
        waitFor(file::isFile);
        // The cached bytes must equal the clip the media server serves.
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/media/clip-red.mp4").toPath()),
                Files.readAllBytes(file.toPath())));
        item(a, R.id.rcl_video_num, 0).performClick();
        // The same episode chosen again now plays from the cached path instead of the url.
        waitSource(a, file.getAbsolutePath());
        assertTrue(item(a, R.id.rcl_video_num, 0).isSelected());
    }

    private static List<VideoRecord> rows(String vid) {
        // Every stored row for one video; the tests expect at most one.
        return LitePal.where("vid = ?", vid).find(VideoRecord.class);
    }

    @Test
    public void collectAndWatchRecordsAreStored() {
        ActivityController<VideoPlayActivity> c = open(PID);
        VideoPlayActivity a = c.get();
        waitPlaying(a, "a19rrhujj29e01.mp4");
        List<VideoRecord> watched = rows("a19rrhujj29e01.mp4");
        // Playing alone stores one row, marked as watched but not collected.
        assertEquals(1, watched.size());
        assertTrue(watched.get(0).isRecord());
        assertFalse(watched.get(0).isCollect());
        assertEquals(PID, watched.get(0).getPid());
        assertEquals("第1集 认识Excel工作界面", watched.get(0).getVideoName());

        CheckBox box = a.findViewById(R.id.cb_start);
        assertFalse(box.isChecked());
        // There is no wait after the click, so the row is written during the click itself.
        box.performClick();
        List<VideoRecord> collected = rows("a19rrhujj29e01.mp4");
        assertEquals(1, collected.size());
        assertTrue(collected.get(0).isCollect());
        // Collecting updates the watched row instead of adding a second one.
        assertTrue(collected.get(0).isRecord());
        // The first activity is torn down so that the reopened one must read the state back from
        // the database.
        c.pause().stop().destroy();

        VideoPlayActivity again = open(PID).get();
        waitFor(() -> name(again).startsWith("第1集"));
        // The check box is restored from the stored row of the episode that plays first.
        assertTrue(((CheckBox) again.findViewById(R.id.cb_start)).isChecked());
        // another video is not collected; unchecking stores collect = 0 on the same row
        item(again, R.id.rcl_video_list, 1).performClick();
        waitFor(() -> name(again).startsWith("第2集"));
        assertFalse(((CheckBox) again.findViewById(R.id.cb_start)).isChecked());
        item(again, R.id.rcl_video_list, 0).performClick();
        waitFor(() -> name(again).startsWith("第1集"));
        CheckBox box2 = again.findViewById(R.id.cb_start);
        assertTrue(box2.isChecked());
        box2.performClick();
        // Unchecking still leaves one row: collect is cleared on it instead of the row being
        // deleted.
        assertEquals(1, rows("a19rrhujj29e01.mp4").size());
        assertFalse(rows("a19rrhujj29e01.mp4").get(0).isCollect());
    }

    private boolean showsError(VideoPlayActivity a) {
        // Searches every text under the content view for the player's error message.
        return texts(a.findViewById(android.R.id.content)).contains(a.getString(R.string.dkplayer_error_message));
    }

    @Test
    public void unknownLessonOrFailedCallShowsError() {
        // An unknown lesson yields no rows in either list and never creates a player.
        VideoPlayActivity a = open("iqy_a_no_such_lesson").get();
        waitFor(() -> showsError(a));
        assertEquals(0, list(a, R.id.rcl_video_list).getAdapter().getItemCount());
        assertEquals(0, list(a, R.id.rcl_video_num).getAdapter().getItemCount());
        assertEquals(null, mediaPlayer(a));

        String port = System.getProperty("http.proxyPort");
        // Port 1 has no listener, so the lesson call fails. The finally block puts the old port
        // back so that later tests reach the server.
        System.setProperty("http.proxyPort", "1"); // nothing listens there: the call fails
        try {
            VideoPlayActivity b = open(PID).get();
            waitFor(() -> showsError(b));
            assertEquals(0, list(b, R.id.rcl_video_list).getAdapter().getItemCount());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void gridMakesMissingThumbnails() {
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        // the shadow answers getFrameAtTime() with the frame at 1 µs; the task may get the url or,
        // once the cache has the file, its path
        for (int i = 1; i <= 4; i++) {
            String vid = "a19rrhujj29e0" + i + ".mp4";
            // Frames are registered at time 1 for both the url and the cached path, because the
            // task may be given either one.
            ShadowMediaMetadataRetriever.addFrame(URL + vid, new HashMap<>(), 1, frame);
            ShadowMediaMetadataRetriever.addFrame(cached(vid).getAbsolutePath(), 1, frame);
        }
        VideoPlayActivity a = open(PID).get();
        waitFor(() -> list(a, R.id.rcl_video_list).getAdapter().getItemCount() == 4);
        // no <pid>-<vid>.png yet: position 1 asks Glide for the tp_2 placeholder
        ImageView pic = item(a, R.id.rcl_video_list, 1).findViewById(R.id.iv_pic);
        // A new target over the same ImageView reads the Glide request already attached to it.
        Object request = new DrawableImageViewTarget(pic).getRequest();
        // The request's model is the tp_2 placeholder resource while no thumbnail file exists.
        assertEquals(R.mipmap.tp_2, (int) ReflectionHelpers.<Integer>getField(request, "model"));
        // then a LoadThumbTask saves a frame of the video, sized as the image view
        File thumb = VideoUtil.getFile(app, PID + "-a19rrhujj29e02.png");
        waitFor(thumb::isFile);
        Bitmap made = BitmapFactory.decodeFile(thumb.getAbsolutePath());
        // The saved frame is scaled to the image view's height.
        assertEquals(pic.getHeight(), made.getHeight());
    }

    @Test
    public void playerFollowsLifecycle() {
        ActivityController<VideoPlayActivity> c = open(PID);
        VideoPlayActivity a = c.get();
        waitPlaying(a, "a19rrhujj29e01.mp4");
        MediaPlayer mp = mediaPlayer(a);
        c.pause();
        // Pausing the activity pauses the player, and resuming starts it again.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mp).getState());
        c.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());

        IjkVideoView player = a.findViewById(R.id.player);
        player.startFullScreen();
        assertTrue(player.isFullScreen());
        // The first back press leaves full screen only. The second one finishes the activity.
        a.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        c.pause().stop().destroy();
        // Destroying the activity releases the player, which ends in state END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }
}

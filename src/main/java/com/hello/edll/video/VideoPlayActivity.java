/*
 * Plays the videos of the pid given in the launching intent, shows them as a number strip and a
 * thumbnail grid, and keeps a per-video record of collected and watched state in LitePal. onCreate
 * wires both adapters and the player controller, then loadData fetches the list, filters and sorts
 * it, fills both adapters and plays the first item. play updates the texts and the current
 * VideoRecord, and playingVideo then fetches the playable URL. The checkbox and the player's
 * playing state write the record. Lifecycle calls start, pause and release the player and cancel
 * thumbnail tasks.
 */
package com.hello.edll.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.hello.edll.R;
import com.hello.edll.databinding.ActivityVideoPlayBinding;
import com.hello.edll.extension.VideoExtKt;
import com.hello.xiuzcommonlibrary.bean.VideoClassData;
import com.hello.xiuzcommonlibrary.bean.VideoClassDetail;
import com.hello.xiuzcommonlibrary.bean.VideoRecord;
import com.hello.xiuzcommonlibrary.net.ApiService;
import com.hello.xiuzcommonlibrary.videoplayer.VideoCacheManager;
import com.hello.xiuzcommonlibrary.videoplayer.controller.StandardVideoController;
import com.hello.xiuzcommonlibrary.videoplayer.listener.OnVideoViewStateChangeListener;
import com.hello.xiuzcommonlibrary.videoplayer.player.IjkVideoView;

import java.util.List;
import java.util.Random;

import me.leefeng.promptlibrary.PromptDialog;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.hello.edll.constant.ConstantKt.SUCCESS_CODE;

public class VideoPlayActivity extends AppCompatActivity {

    private static final String TAG = "VideoPlayActivity";
    private ActivityVideoPlayBinding mBinding;
    private StandardVideoController mController;
    private PromptDialog mPromptDialog;
    private VideoNumListAdapter  mNumAdapter;
    private VideoListAdapter mListAdapter;
    /**
     * The filtered, sorted list shared by both adapters, so the same index names the same video in
     * each.
     */
    private List<VideoClassData.DataBean.SearchListsBean> mList;
    /**
     * Record of the video shown by the last play call; null until the first play.
     */
    private VideoRecord videoRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        UltimateBar.Companion.with(this).statusDark(false).create().immersionBar();
        // The pid extra selects which video list loadData asks for.
        String pid = getIntent().getStringExtra("pid");
        mPromptDialog = new PromptDialog(this);
        mController = new StandardVideoController(this);
        mBinding.player.setVideoController(mController);
        // 初始化集数
        mBinding.rclVideoNum.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mNumAdapter = new VideoNumListAdapter(this);
        mBinding.rclVideoNum.setAdapter(mNumAdapter);

        // 初始化列表
        mBinding.rclVideoList.setLayoutManager(new GridLayoutManager(this, 2));
        mListAdapter = new VideoListAdapter(this);
        mBinding.rclVideoList.setAdapter(mListAdapter);
        // 收藏
        mBinding.cbStart.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes made before the first play are ignored; after that every change is saved at
            // once to the current video's record.
            if (videoRecord==null)return;
            videoRecord.setCollect(isChecked);
            videoRecord.saveOrUpdate();
        });
        loadData(pid);
        mBinding.player.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                if (playState==IjkVideoView.STATE_PLAYING){
                    // Marks the current video as watched once it reaches the playing state.
                    if (videoRecord==null)return;
                    videoRecord.setRecord(true);
                    videoRecord.saveOrUpdate();
                }
            }
        });

    }

    /**
     * Fetches the video list for pid. Retrofit delivers the callback on the main thread, so views
     * and adapters can be changed in it. Every failure path, including an exception inside the
     * handler, shows the same error prompt.
     */
    private void loadData(String pid) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://media.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getVideoDetails(pid).enqueue(new Callback<VideoClassData>() {
            @Override
            public void onResponse(Call<VideoClassData> call, Response<VideoClassData> response) {
                try {
                    if (response.isSuccessful()) {
                        VideoClassData body = response.body();
                        if (body != null && body.getCode() == SUCCESS_CODE) {
                            // The list is passed through VideoExtKt.removeUnlessVideo and then
                            // VideoExtKt.sortVideo, each result replacing mList.
                            mList = body.getData().getSearch_lists();
                            mList = VideoExtKt.removeUnlessVideo(mList);
                            mList = VideoExtKt.sortVideo(mList);
                            // An empty result stops here without an error prompt, leaving both
                            // lists empty and nothing playing.
                            if (mList.size() < 1) return;
                            mListAdapter.updateList(mList);
                            mNumAdapter.updateList(mList);
                            // Enabled only after the grid holds the list; it rebinds every row so
                            // missing thumbnails are requested.
                            mListAdapter.setEnableLoadThumb(true);
                            VideoClassData.DataBean.SearchListsBean dataBean = mList.get(0);
                            // The first item is played, which matches the number strip's initial
                            // selection of 0.
                            play(dataBean);
                        } else {
                            mPromptDialog.showError(getString(R.string.dkplayer_error_message));
                        }
                    } else {
                        mPromptDialog.showError(getString(R.string.dkplayer_error_message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mPromptDialog.showError(getString(R.string.dkplayer_error_message));
                }
            }

            @Override
            public void onFailure(Call<VideoClassData> call, Throwable t) {
                mPromptDialog.showError(getString(R.string.dkplayer_error_message));
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mBinding.player.isFullScreen()) {
            // In full screen the back key goes to the player instead of closing the activity.
            mBinding.player.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Thumbnail tasks are cancelled when the screen is left; onResume does not restart them.
        if (mListAdapter != null)
            mListAdapter.release();
        mBinding.player.pause();
    }

    @Override
    protected void onDestroy() {
        // The adapter's tasks and the player are released before super.onDestroy.
        if (mListAdapter != null)
            mListAdapter.release();
        mBinding.player.release();
        super.onDestroy();
    }

    /**
     * Called by loadData and by taps in either list. The stored record for the vid is reused only
     * if one with collect set exists. Otherwise a fresh VideoRecord with a random id from 0 to
     * 99999 is made, and it is saved only when the checkbox or the player writes it.
     */
    public void play(VideoClassData.DataBean.SearchListsBean dataBean) {
        mBinding.tvName.setText(dataBean.getTitle());
        mBinding.tvDescription.setText(dataBean.getDesc());
        mController.setTitle(dataBean.getTitle());
        List<VideoRecord> videoRecords = findVideoCollects(dataBean.getVid());
        if (videoRecords.size()<1){
            videoRecord = new VideoRecord(false, false, false, dataBean.getBadge(), dataBean.getTitle(), dataBean.getVid(), new Random().nextInt(100000), dataBean.getPid());
        }else {
            videoRecord = videoRecords.get(0);
        }
        // setChecked calls the checkbox listener only when the checked state changes, and that
        // listener then saves videoRecord.
        mBinding.cbStart.setChecked(videoRecord.isCollect());

        playingVideo(dataBean.getVid());
    }

    /**
     * Fetches the playable address for vid. On SUCCESS_CODE it stops the current playback before
     * starting the new URL through the cache server's proxy.
     */
    private void playingVideo(String vid) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://media.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getVideo(vid).enqueue(new Callback<VideoClassDetail>() {
            @Override
            public void onResponse(Call<VideoClassDetail> call, Response<VideoClassDetail> response) {
                try {
                    if (response.isSuccessful()) {
                        VideoClassDetail videoClassDetail = response.body();
                        if (videoClassDetail != null && videoClassDetail.getCode() == SUCCESS_CODE) {
                            mBinding.player.stopPlayback();
                            mBinding.player.setUrl(VideoCacheManager.getInstance(VideoPlayActivity.this).getCacheServer().getProxyUrl(videoClassDetail.getData()));
                            mBinding.player.start();
                        } else {
                            mPromptDialog.showError(getString(R.string.dkplayer_error_message));
                        }
                    } else {
                        mPromptDialog.showError(getString(R.string.dkplayer_error_message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mPromptDialog.showError(getString(R.string.dkplayer_error_message));
                }
            }

            @Override
            public void onFailure(Call<VideoClassDetail> call, Throwable t) {
                mPromptDialog.showError(getString(R.string.dkplayer_error_message));
            }
        });
    }

    /**
     * Matches rows by vid whose collect column holds "1", so records with collect false are not
     * returned.
     */
    public List<VideoRecord> findVideoCollects(String vid) {
        return LitePal.where("vid = ? and collect = ? ", vid, "1").find(VideoRecord.class);
    }

    /**
     * Shown when a grid thumbnail lookup fails.
     */
    public void loadFailed() {
        mPromptDialog.showError(getString(R.string.dkplayer_error_message));
    }

    /**
     * Keeps the number strip in step with a grid tap: the same index is marked and scrolled into
     * view.
     */
    public void notifyPosition(int adapterPosition){
        mNumAdapter.notifyPosition(adapterPosition);
        mBinding.rclVideoNum.scrollToPosition(adapterPosition);
    }
}

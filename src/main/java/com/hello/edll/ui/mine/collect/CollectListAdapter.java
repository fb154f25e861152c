/*
 * Shows a fragment's saved video records as a list whose rows each carry a video player, a collect
 * checkbox and a thumbnail. onBindViewHolder plays a cached video file when one exists on disk;
 * otherwise loadVideo asks the API for the video's address, sets a VideoCacheManager proxy URL if
 * the answer still fits the row, and may call loadThumb to render a missing thumbnail. Only one
 * player plays at a time: mPlayer and playIndex track it, while the host fragment calls pause,
 * onResume, release and visibleItemPosition from its lifecycle and scrolling. Check, delete and
 * failure events go back to the fragment through a weak reference.
 */
package com.hello.edll.ui.mine.collect;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hello.edll.R;
import com.hello.edll.databinding.ItemRclListBinding;
import com.hello.edll.extension.ContextExtKt;
import com.hello.xiuzcommonlibrary.LoadThumbTask;
import com.hello.xiuzcommonlibrary.bean.VideoClassDetail;
import com.hello.xiuzcommonlibrary.bean.VideoRecord;
import com.hello.xiuzcommonlibrary.dialog.TipTextComfirmDialog;
import com.hello.xiuzcommonlibrary.net.ApiService;
import com.hello.xiuzcommonlibrary.utils.VideoUtil;
import com.hello.xiuzcommonlibrary.videoplayer.VideoCacheManager;
import com.hello.xiuzcommonlibrary.videoplayer.controller.StandardVideoController;
import com.hello.xiuzcommonlibrary.videoplayer.listener.OnVideoViewStateChangeListener;
import com.hello.xiuzcommonlibrary.videoplayer.player.IjkVideoView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.hello.edll.constant.ConstantKt.SUCCESS_CODE;

public class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.ViewHolder> {
    private static final String TAG = "CollectListAdapter";
    /**
     * Backing list, replaced as a whole by updateList and shrunk by updateStart and the delete
     * dialog.
     */
    List<VideoRecord> mList = new ArrayList<>();

    /**
     * The player last started from a thumbnail tap; it is released before another starts, so only
     * one row plays at a time.
     */
    private IjkVideoView mPlayer;
    /**
     * Adapter position of mPlayer's row, or -1 when none has been started; visibleItemPosition
     * compares it with the visible range.
     */
    private int playIndex = -1;
    /**
     * Pending thumbnail tasks keyed by adapter position, so a rebind or recycle of that position
     * can cancel its task.
     */
    private SparseArray<LoadThumbTask> mThumbTasks;
    /**
     * Weak so the adapter does not keep the fragment alive; every use goes through get().
     */
    final WeakReference<CollectFragment> mFragmentWeakReference;

    public CollectListAdapter(CollectFragment collectFragment) {
        mThumbTasks = new SparseArray<>();
        mFragmentWeakReference = new WeakReference<>(collectFragment);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRclListBinding binding = ItemRclListBinding.inflate(mFragmentWeakReference.get().getLayoutInflater(), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VideoRecord bean = mList.get(position);
        // The listener of the row's previous binding must not see this change.
        holder.mBinding.cbStart.setOnCheckedChangeListener(null);
        holder.mBinding.cbStart.setChecked(bean.isCollect());
        holder.mBinding.cbStart.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Looks the record up by the current adapter position rather than the bound one, since
            // rows above may have been removed since binding.
            final VideoRecord record = mList.get(holder.getAdapterPosition());
            record.setCollect(isChecked);
            record.saveOrUpdate();
            // The fragment receives the new state, the row's current position and the list size.
            mFragmentWeakReference.get().updateStart(isChecked, holder.getAdapterPosition(), mList.size());
        });
        // A new controller is made for each bind, so the thumbnail view and its click listeners
        // belong to this binding only.
        final StandardVideoController controller = new StandardVideoController(mFragmentWeakReference.get().requireContext());
        holder.mBinding.player.setVideoController(controller);
        holder.mBinding.tvWatch.setText(String.valueOf(bean.getWatchNum()));
        holder.mBinding.tvName.setText(bean.getVideoName());
        final String fileName = bean.getVid();
        // The thumbnail name is pid, a dash, the vid without its extension, then ".png"; for
        // example pid 7 and vid "a.mp4" give "7-a.png".
        String thumbNail = bean.getPid() + "-" + fileName.substring(0, fileName.lastIndexOf(".")) + ".png";
        // Placeholders cycle through tp_1 to tp_3 by position: position 4 gives 4 % 3 + 1 = 2, so
        // tp_2.
        int placeholderId = ContextExtKt.getResourceId(mFragmentWeakReference.get().requireContext(), "tp_" + (position % 3 + 1), "mipmap");
        // A lookup result below 1 falls back to tp_1.
        placeholderId = placeholderId < 1 ? R.mipmap.tp_1 : placeholderId;
        final File file = VideoUtil.getFile(mFragmentWeakReference.get().getContext(), thumbNail);
        // Taken before Glide runs, so loadVideo knows whether it must render a thumbnail from the
        // stream.
        boolean needCreateThumb = !file.exists();
        // A missing file makes Glide show the placeholder through error().
        Glide.with(mFragmentWeakReference.get().requireContext()).load(file).placeholder(placeholderId).error(placeholderId).diskCacheStrategy(DiskCacheStrategy.ALL).into(controller.getThumb());
        final String cacheDir = VideoUtil.getCacheDir(mFragmentWeakReference.get().getContext());
        // Downloaded videos are looked for at cacheDir/video/vid.
        File video = new File(cacheDir + "/video/" + bean.getVid());
        Logger.d(video.getAbsolutePath());
        if (video.exists()) {
            holder.mBinding.player.setUrl(video.getAbsolutePath());
        } else {
            // A missing thumbnail is rendered only on this path; a local video without a thumbnail
            // keeps the placeholder.
            loadVideo(holder, controller, needCreateThumb);
        }
        // A recycled row drops the listener of its previous binding.
        holder.mBinding.player.clearOnVideoViewStateChangeListeners();
        holder.mBinding.player.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Idle: show the title and watch count again
                if (playState == IjkVideoView.STATE_IDLE) {
                    updateView(holder, View.VISIBLE);
                } else {
                    updateView(holder, View.GONE);
                }
            }
        });
        // A tap releases the previous player, starts this row's player and records its position in
        // playIndex.
        controller.getThumb().setOnClickListener(view -> {
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = holder.mBinding.player;
            holder.mBinding.player.start();
            playIndex = holder.getAdapterPosition();
            // Uses the record captured at bind time, sets its record flag and saves it.
            bean.setRecord(true);
            bean.saveOrUpdate();
        });
        // A long press asks for confirmation before deleting the row; returning true consumes the
        // press so no tap follows.
        controller.getThumb().setOnLongClickListener(view -> {
            final TipTextComfirmDialog tipTextComfirmDialog = new TipTextComfirmDialog();
            tipTextComfirmDialog.setOnClickListener(new TipTextComfirmDialog.OnClickListener() {
                @Override
                public void onRight(TipTextComfirmDialog dialog, String str) {
                    // The position is read when the user confirms, because rows may have moved
                    // while the dialog was open.
                    int adapterPosition = holder.getAdapterPosition();
                    // The fragment is told of the deleted record and the list size before the row
                    // is removed here.
                    mFragmentWeakReference.get().delete(mList.get(adapterPosition), mList.size());
                    mList.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                }

                @Override
                public void onCancel(TipTextComfirmDialog dialog) {

                }
            });
            tipTextComfirmDialog.show(mFragmentWeakReference.get().getChildFragmentManager(), "tip_dialog");
            return true;
        });
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels and forgets the task keyed by this holder's position, so it does not draw into
        // the reused view.
        final LoadThumbTask loadThumbTask = mThumbTasks.get(holder.getAdapterPosition());
        if (loadThumbTask != null) {
            loadThumbTask.cancel(true);
            mThumbTasks.remove(holder.getAdapterPosition());
        }
    }

    /**
     * An existing thumbnail file is shown directly. Otherwise any task already registered for this
     * position is cancelled and replaced in mThumbTasks by a new one, as a task runs only once.
     */
    private void loadThumb(VideoClassDetail videoClassDetail, VideoRecord bean, StandardVideoController controller, int position) {
        final String fileName = bean.getVid();
        String thumbNail = bean.getPid() + "-" + fileName.substring(0, fileName.lastIndexOf(".")) + ".png";
        final File file = VideoUtil.getFile(mFragmentWeakReference.get().getContext(), thumbNail);
        if (file.exists()) {
            Glide.with(mFragmentWeakReference.get().requireContext()).load(file).diskCacheStrategy(DiskCacheStrategy.ALL).into(controller.getThumb());
        } else {
            LoadThumbTask loadThumbTask = mThumbTasks.get(position);
            if (loadThumbTask != null) {
                loadThumbTask.cancel(true);
            }
            loadThumbTask = new LoadThumbTask();
            mThumbTasks.put(position, loadThumbTask);
            // The frame comes from the proxy URL of the API's video address and is sized to the
            // controller; thumbNail is the same name onBindViewHolder checks on disk.
            VideoUtil.loadBitmap(loadThumbTask, mFragmentWeakReference.get().getActivity(), VideoCacheManager.getInstance(mFragmentWeakReference.get().getContext()).getCacheServer().getProxyUrl(videoClassDetail.getData()), controller.getThumb(), controller.getWidth(), controller.getHeight(), thumbNail);
        }
    }

    private void updateView(ViewHolder holder, int visibility) {
        holder.mBinding.tvName.setVisibility(visibility);
        holder.mBinding.tvWatch.setVisibility(visibility);
    }

    private void loadVideo(ViewHolder holder, StandardVideoController controller, boolean needCreateThumb) {
        // Read at request time and compared later by identity to tell whether the row has been
        // rebound.
        final VideoRecord bean = mList.get(holder.getAdapterPosition());
        String BASE_URL = "http://media.example/";
        // A new Retrofit client and service are built for each request.
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();

        final ApiService apiService = retrofit.create(ApiService.class);
        final Call<VideoClassDetail> call = apiService.getVideo(bean.getVid());

        // enqueue returns at once; Retrofit on Android delivers the callbacks on the main thread,
        // where views may be touched.
        call.enqueue(new Callback<VideoClassDetail>() {
            @Override
            public void onResponse(Call<VideoClassDetail> call, Response<VideoClassDetail> response) {

                try {
                    if (response.isSuccessful()) {
                        final VideoClassDetail body = response.body();
                        // A null body or any code other than SUCCESS_CODE is reported as a
                        // failure.
                        if (body != null && body.getCode() == SUCCESS_CODE) {
                            // The row may show another record by now; then this answer is stale.
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION || mList.get(holder.getAdapterPosition()) != bean) {
                                return;
                            }
                            holder.mBinding.player.setUrl(VideoCacheManager.getInstance(mFragmentWeakReference.get().getContext()).getCacheServer().getProxyUrl(body.getData()));
                            if (needCreateThumb) {
                                // The current position is the key under which the thumbnail task
                                // is stored in mThumbTasks.
                                loadThumb(body, bean, controller, holder.getAdapterPosition());
                            }

                        } else {
                            loadFailed();
                        }
                    } else {
                        loadFailed();
                    }
                } catch (Exception e) {
                    // Any exception while applying the answer is reported as a failure too.
                    e.printStackTrace();
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<VideoClassDetail> call, Throwable t) {
                loadFailed();
            }
        });
    }

    /**
     * Shows the fragment's error, unless the fragment is gone by the time a request ends.
     */
    private void loadFailed() {
        final CollectFragment fragment = mFragmentWeakReference.get();
        if (fragment != null && fragment.isAdded()) {
            fragment.loadFailed();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise its size.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Releases the playing player and cancels every pending thumbnail task, leaving the adapter
     * with none in flight.
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            playIndex = -1;
        }

        // Walks by index with keyAt, since the keys are scattered adapter positions.
        for (int i = 0; i < mThumbTasks.size(); i++) {
            int key = mThumbTasks.keyAt(i);
            mThumbTasks.get(key).cancel(true);
        }
        mThumbTasks.clear();
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void onResume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    /**
     * Releases the player once its row leaves firstItem to lastItem; for example a range of 3 to 8
     * with playIndex 10 releases it.
     */
    public void visibleItemPosition(int firstItem, int lastItem) {
        if (firstItem > playIndex || lastItem < playIndex) {
            if (mPlayer != null) {
                mPlayer.release();
            }
        }
    }

    /**
     * Null or empty input leaves the current list and rows unchanged.
     */
    public void updateList(List<VideoRecord> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Logger.d(list.get(i).toString());
        }
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not reach it.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the row at a position the caller must keep within the list's bounds.
     */
    public void updateStart(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemRclListBinding mBinding;

        public ViewHolder(@NonNull ItemRclListBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}

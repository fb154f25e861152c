/*
 * Shows each video of a list as a grid row with title, description and a thumbnail, and plays the
 * tapped video through the hosting VideoPlayActivity. A row uses a saved thumbnail file when one
 * exists, otherwise a rotating fallback image. While thumbnail loading is enabled, such a row also
 * fetches the video's detail and starts a LoadThumbTask for that row. Tasks are kept in a map
 * keyed by position, so onViewRecycled, release and setEnableLoadThumb(false) can cancel them. The
 * activity calls updateList and then setEnableLoadThumb(true), which rebinds every row so the
 * lookups start.
 */
package com.hello.edll.video;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hello.edll.R;
import com.hello.edll.databinding.ItemRclVideoListBinding;
import com.hello.edll.extension.ContextExtKt;
import com.hello.xiuzcommonlibrary.LoadThumbTask;
import com.hello.xiuzcommonlibrary.bean.VideoClassData;
import com.hello.xiuzcommonlibrary.bean.VideoClassDetail;
import com.hello.xiuzcommonlibrary.net.ApiService;
import com.hello.xiuzcommonlibrary.utils.VideoUtil;
import com.hello.xiuzcommonlibrary.videoplayer.VideoCacheManager;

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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    /**
     * Held weakly so the adapter does not keep the activity reachable; it supplies the context for
     * inflation, Glide and the file lookup, and receives the play and position calls.
     */
    private WeakReference<VideoPlayActivity> mActivityWeakReference;
    private List<VideoClassData.DataBean.SearchListsBean> mList = new ArrayList<>();
    private boolean mEnableLoadThumb;
    /**
     * Running thumbnail tasks, keyed by the adapter position they were started for.
     */
    private SparseArray<LoadThumbTask> mThumbTasks = new SparseArray<>();


    public VideoListAdapter(VideoPlayActivity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRclVideoListBinding binding = ItemRclVideoListBinding.inflate(LayoutInflater.from(mActivityWeakReference.get()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoClassData.DataBean.SearchListsBean dataBean = mList.get(position);
        holder.mItemView.tvName.setText(dataBean.getTitle());
        holder.mItemView.tvDescription.setText(dataBean.getDesc());
        String vid = dataBean.getVid();
        // Strips the extension after the last dot, so vid must contain a '.'; with pid "p1" and
        // vid "a.b.mp4" the file name becomes "p1-a.b.png".
        String vidWithoutExt = vid.substring(0, vid.lastIndexOf("."));
        String thumbFileName = dataBean.getPid()+"-"+vidWithoutExt+".png";
        File file = VideoUtil.getFile(mActivityWeakReference.get(),thumbFileName);
        // An existing file means the thumbnail was made before, so no network lookup is started
        // for this row.
        if (file.exists()){
            Glide.with(mActivityWeakReference.get()).load(file)
                    .error(R.mipmap.tp_1).placeholder(R.mipmap.tp_1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mItemView.ivPic);
        }else {
            // Picks fallback image 1, 2 or 3 by position: positions 0, 1, 2, 3 give 1, 2, 3, 1, so
            // neighbouring rows differ.
            int resId = ContextExtKt.getResourceId(mActivityWeakReference.get(), "tp_" + (position % 3 + 1), "mipmap");
            Glide.with(mActivityWeakReference.get()).load(resId)
                    .error(R.mipmap.tp_1).placeholder(R.mipmap.tp_1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mItemView.ivPic);
            // A thumbnail is requested only for rows without a file, and only while loading is
            // enabled.
            if (mEnableLoadThumb) {
                loadVideo(holder, true,thumbFileName);
            }
        }
        // The position is read at click time rather than captured at bind, so the row plays the
        // item it currently shows; the activity then moves the number strip's mark to the same
        // index.
        holder.itemView.setOnClickListener(v -> {
            mActivityWeakReference.get().play(mList.get(holder.getAdapterPosition()));
            mActivityWeakReference.get().notifyPosition(holder.getAdapterPosition());
        });
    }

    /**
     * Builds its own Retrofit client per call and asks for the detail of the row's item. On a
     * success code it hands the proxied play URL and the image view's size to VideoUtil.loadBitmap
     * through a new LoadThumbTask.
     */
    private void loadVideo(ViewHolder holder, boolean needCreateThumb,String thumbFileName) {
        VideoClassData.DataBean.SearchListsBean dataBean = mList.get(holder.getAdapterPosition());
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://media.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getVideo(dataBean.getVid()).enqueue(new Callback<VideoClassDetail>() {
            @Override
            public void onResponse(Call<VideoClassDetail> call, Response<VideoClassDetail> response) {
                try {
                    if (response.isSuccessful()) {
                        VideoClassDetail videoClassDetail = response.body();
                        // A body is used only when present and carrying SUCCESS_CODE; other
                        // answers are dropped without any prompt.
                        if (videoClassDetail != null && videoClassDetail.getCode() == SUCCESS_CODE) {
                            if (needCreateThumb) {
                                // At most one task is stored per position. One already there is
                                // cancelled and replaced by a new one, as a task runs only once.
                                LoadThumbTask loadThumbTask = mThumbTasks.get(holder.getAdapterPosition());
                                if (loadThumbTask != null) {
                                    loadThumbTask.cancel(true);
                                }
                                loadThumbTask = new LoadThumbTask();
                                mThumbTasks.put(holder.getAdapterPosition(), loadThumbTask);
                                // thumbFileName is the same file name that onBindViewHolder checks for,
                                // and the size is the image view's current width and height.
                                VideoUtil.loadBitmap(loadThumbTask, mActivityWeakReference.get(), VideoCacheManager.getInstance(mActivityWeakReference.get()).getCacheServer().getProxyUrl(videoClassDetail.getData()), holder.mItemView.ivPic, holder.mItemView.ivPic.getWidth(), holder.mItemView.ivPic.getHeight(),thumbFileName);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while starting the task is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VideoClassDetail> call, Throwable t) {
                // Any failed thumbnail lookup shows the activity's error prompt, while it exists.
                VideoPlayActivity activity = mActivityWeakReference.get();
                if (activity != null) activity.loadFailed();
            }
        });


    }


    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Looked up by the position the row was laid out at, the key the task was stored under;
        // the adapter position is -1 once the data set has changed.
        LoadThumbTask loadThumbTask = mThumbTasks.get(holder.getLayoutPosition());
        if (loadThumbTask != null) {
            loadThumbTask.cancel(true);
            mThumbTasks.remove(holder.getLayoutPosition());
        }
    }

    /**
     * Cancels every stored task and empties the map; called when loading is turned off and from
     * the activity's onPause and onDestroy.
     */
    public void release() {
        for (int i = 0; i < mThumbTasks.size(); i++) {
            LoadThumbTask loadThumbTask = mThumbTasks.get(mThumbTasks.keyAt(i));
            loadThumbTask.cancel(true);
        }
        mThumbTasks.clear();
    }

    @Override
    public int getItemCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }


    /**
     * Keeps the row binding so onBindViewHolder and the thumbnail task can reach its views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemRclVideoListBinding mItemView;

        public ViewHolder(ItemRclVideoListBinding binding) {
            super(binding.getRoot());

            this.mItemView = binding;
        }
    }

    /**
     * Turning loading off cancels all running tasks; turning it on rebinds every row so
     * onBindViewHolder starts lookups for rows without a thumbnail file.
     */
    public void setEnableLoadThumb(boolean enableLoadThumb) {
        mEnableLoadThumb = enableLoadThumb;
        if (!enableLoadThumb) {
            release();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the items into the adapter's own list, so later adds or removes on the caller's list
     * do not change it, then rebinds all rows.
     */
    public void updateList(List<VideoClassData.DataBean.SearchListsBean> searchListsBeans) {
        mList.clear();
        mList.addAll(searchListsBeans);
        notifyDataSetChanged();
    }
}

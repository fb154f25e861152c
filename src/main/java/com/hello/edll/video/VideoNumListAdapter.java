/*
 * Shows a horizontal strip of episode numbers, 1 to n, for the same list as the grid, with the
 * playing entry marked selected. Tapping a number plays that item through the activity and moves
 * the mark. The grid moves the same mark through the activity's notifyPosition.
 */
package com.hello.edll.video;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.edll.databinding.ItemRclVideoNumBinding;
import com.hello.xiuzcommonlibrary.bean.VideoClassData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoNumListAdapter extends RecyclerView.Adapter<VideoNumListAdapter.ViewHolder> {

    private static final String TAG = "VideoNumListAdapter";
    private List<VideoClassData.DataBean.SearchListsBean> mList = new ArrayList<>();
    private final WeakReference<VideoPlayActivity> mActivityWeakReference;
    /**
     * Index of the selected number; it starts at 0, matching the first item the activity plays.
     */
    private int playIndex;

    public VideoNumListAdapter(VideoPlayActivity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRclVideoNumBinding binding = ItemRclVideoNumBinding.inflate(mActivityWeakReference.get().getLayoutInflater(), parent, false);
        return new ViewHolder(binding);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemRclVideoNumBinding mItemView;

        public ViewHolder(ItemRclVideoNumBinding itemView) {
            super(itemView.getRoot());
            this.mItemView = itemView;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Numbers are 1-based: position 0 shows "1".
        holder.mItemView.tvNum.setText(String.valueOf((position + 1)));
        holder.mItemView.tvNum.setSelected(playIndex==position);
        // The tapped position is read when clicked, so it matches the row's current item.
        holder.itemView.setOnClickListener(v -> {
            mActivityWeakReference.get().play(mList.get(holder.getAdapterPosition()));
            notifyPosition(holder.getAdapterPosition());
        });
    }

    public void updateList(List<VideoClassData.DataBean.SearchListsBean> searchListsBeans) {
        mList.clear();
        mList.addAll(searchListsBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Rebinds the old and the new selected row so only the new one shows as selected; moving from
     * 0 to 3 rebinds rows 0 and 3.
     */
    public void notifyPosition(int adapterPosition) {
        int oldPlayIndex = playIndex;
        playIndex = adapterPosition;
        notifyItemChanged(oldPlayIndex);
        notifyItemChanged(playIndex);
    }
}

/*
 * Binds the item_rcl_list layout, a ConstraintLayout row holding a check box, an IjkVideoView and
 * four AppCompat text views, to final fields. inflate builds the tree from the layout and hands it
 * to bind. bind resolves all six children in a fixed order and stops at the first one absent. Once
 * built, the binding never queries the tree again, so callers read the fields directly.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;
import com.hello.xiuzcommonlibrary.videoplayer.player.IjkVideoView;

public final class ItemRclListBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final AppCompatCheckBox cbStart;
    
    @NonNull
    public final IjkVideoView player;
    
    @NonNull
    public final AppCompatTextView tvName;
    
    @NonNull
    public final AppCompatTextView tvTime;
    
    @NonNull
    public final AppCompatTextView tvType;
    
    @NonNull
    public final AppCompatTextView tvWatch;
    
    /**
     * Only bind calls this, and only after every child was found, so none of the stored fields is
     * null.
     */
    private ItemRclListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cbStart, @NonNull IjkVideoView player, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvType, @NonNull AppCompatTextView tvWatch) {
        this.rootView = rootView;
        this.cbStart = cbStart;
        this.player = player;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvType = tvType;
        this.tvWatch = tvWatch;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemRclListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemRclListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater take layout params from it
        // without adding the view. With attachToParent true, a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_rcl_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemRclListBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so the exception after the block can name it. For
        // example, with cb_start and tv_time both absent, the message names cb_start because it is
        // checked first.
        int id;
        missingId: {
            id = R.id.cb_start;
            AppCompatCheckBox cbStart = rootView.findViewById(id);
            if (cbStart == null) {
                break missingId;
            }
            
            id = R.id.player;
            // The player is found like any other child. findViewById searches the root and all its
            // descendants, so nesting depth inside the layout does not matter.
            IjkVideoView player = rootView.findViewById(id);
            if (player == null) {
                break missingId;
            }
            
            id = R.id.tv_name;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }
            
            id = R.id.tv_time;
            AppCompatTextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }
            
            id = R.id.tv_type;
            AppCompatTextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }
            
            id = R.id.tv_watch;
            AppCompatTextView tvWatch = rootView.findViewById(id);
            if (tvWatch == null) {
                break missingId;
            }
            
            // Reached only when all six lookups succeed. The cast throws ClassCastException if the
            // layout root is some other view type.
            return new ItemRclListBinding((ConstraintLayout) rootView, cbStart, player, tvName,
                tvTime, tvType, tvWatch);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable identifier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

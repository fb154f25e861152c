/*
 * Binds the fragment_moban2 layout, rooted in a NestedScrollView, to its button, list and text
 * view. inflate creates the tree and passes it to bind, which finds the three children by id and
 * throws NullPointerException for the first missing one.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class FragmentMoban2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final RecyclerView rclList;

  @NonNull
  public final AppCompatTextView tvEmpty;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentMoban2Binding(@NonNull NestedScrollView rootView, @NonNull Button btnMore,
      @NonNull RecyclerView rclList, @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.rclList = rclList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoban2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoban2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but attached only when asked, below; that branch
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_moban2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoban2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This layout uses the id btnMore, not btn_more as in fragment_moban, so the two bindings
      // look up different ids.
      id = R.id.btnMore;
      Button btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.rcl_list;
      RecyclerView rclList = rootView.findViewById(id);
      if (rclList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The NestedScrollView cast throws ClassCastException when bind is given a root of another
      // type.
      return new FragmentMoban2Binding((NestedScrollView) rootView, btnMore, rclList, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

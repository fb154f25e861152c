/*
 * Binds the fragment_occupation layout, whose root is a NestedScrollView, to an image, a
 * TabLayout, a text view and a ViewPager2 found by ID. inflate creates the tree and hands it to
 * bind. bind checks all four IDs and only then builds the binding, so a returned binding never
 * holds a null field.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hello.edll.R;

public final class FragmentOccupationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView ivMotto;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppCompatTextView tvMotto;

  @NonNull
  public final ViewPager2 vpPic;

  private FragmentOccupationBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView ivMotto, @NonNull TabLayout tabs,
      @NonNull AppCompatTextView tvMotto, @NonNull ViewPager2 vpPic) {
    this.rootView = rootView;
    this.ivMotto = ivMotto;
    this.tabs = tabs;
    this.tvMotto = tvMotto;
    this.vpPic = vpPic;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOccupationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOccupationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on here; the parent only supplies layout params, and attaching
    // is done below.
    View root = inflater.inflate(R.layout.fragment_occupation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOccupationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view leaves the labeled block with id set to the one that failed; if vp_pic is
    // absent, the first three lookups succeed and the exception names vp_pic.
    missingId: {
      id = R.id.iv_motto;
      AppCompatImageView ivMotto = rootView.findViewById(R.id.iv_motto);
      if (ivMotto == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_motto;
      AppCompatTextView tvMotto = rootView.findViewById(R.id.tv_motto);
      if (tvMotto == null) {
        break missingId;
      }

      id = R.id.vp_pic;
      ViewPager2 vpPic = rootView.findViewById(R.id.vp_pic);
      if (vpPic == null) {
        break missingId;
      }

      // Casting to NestedScrollView fails with ClassCastException if bind is given a view of
      // another type.
      return new FragmentOccupationBinding((NestedScrollView) rootView, ivMotto, tabs, tvMotto,
          vpPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

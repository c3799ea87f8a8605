/*
 * Inflates the fragment_search layout and holds typed references to its ConstraintLayout root and
 * five children: a floating action button, an image, a progress bar, a RecyclerView and a text
 * label. inflate delegates to bind, which finds each child by ID in declaration order. bind builds
 * the binding only when all five exist; otherwise it throws, naming the first missing ID.
 */
package com.project.pjlinkcontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.project.pjlinkcontroller.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton buttonSearch;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ProgressBar progressSearch;

  @NonNull
  public final RecyclerView recyclerviewSearch;

  @NonNull
  public final TextView txtSearch;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton buttonSearch, @NonNull ImageView imageSearch,
      @NonNull ProgressBar progressSearch, @NonNull RecyclerView recyclerviewSearch,
      @NonNull TextView txtSearch) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.imageSearch = imageSearch;
    this.progressSearch = progressSearch;
    this.recyclerviewSearch = recyclerviewSearch;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself. It is attached
    // manually below, and only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves the labelled block and skips the return, so the code after the block runs
    // only when some lookup failed.
    missingId: {
      // Each id is assigned before its lookup, so a break leaves id pointing at the failed view.
      // button_search is checked first and txt_search last.
      id = R.id.button_search;
      FloatingActionButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.progress_search;
      ProgressBar progressSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressSearch == null) {
        break missingId;
      }

      id = R.id.recyclerview_search;
      RecyclerView recyclerviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearch == null) {
        break missingId;
      }

      id = R.id.txt_search;
      TextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentSearchBinding((ConstraintLayout) rootView, buttonSearch, imageSearch,
          progressSearch, recyclerviewSearch, txtSearch);
    }
    // Converts the numeric ID to its resource name, for example ...:id/progress_search, so the
    // error message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

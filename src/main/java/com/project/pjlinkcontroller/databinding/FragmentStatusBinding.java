/*
 * Inflates the fragment_status layout and holds typed references to its ConstraintLayout root, a
 * floating action button, a progress bar and a RecyclerView. It follows the same inflate, bind,
 * constructor chain. bind checks the three children in order and throws for the first one absent,
 * so a returned binding never holds a null view.
 */
package com.project.pjlinkcontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.project.pjlinkcontroller.R;

public final class FragmentStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton buttonQuery;

  @NonNull
  public final ProgressBar progressStatus;

  @NonNull
  public final RecyclerView recyclerviewStatus;

  private FragmentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton buttonQuery, @NonNull ProgressBar progressStatus,
      @NonNull RecyclerView recyclerviewStatus) {
    this.rootView = rootView;
    this.buttonQuery = buttonQuery;
    this.progressStatus = progressStatus;
    this.recyclerviewStatus = recyclerviewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attachment, so no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than the parent.
    // Attachment, when requested, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break statements jump past the return to the error path. Reaching the return means
    // button_query, progress_status and recyclerview_status were all found.
    missingId: {
      id = R.id.button_query;
      FloatingActionButton buttonQuery = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuery == null) {
        break missingId;
      }

      id = R.id.progress_status;
      ProgressBar progressStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressStatus == null) {
        break missingId;
      }

      id = R.id.recyclerview_status;
      RecyclerView recyclerviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStatus == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentStatusBinding((ConstraintLayout) rootView, buttonQuery, progressStatus,
          recyclerviewStatus);
    }
    // id holds the last assigned ID, which is the one whose lookup failed. Its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

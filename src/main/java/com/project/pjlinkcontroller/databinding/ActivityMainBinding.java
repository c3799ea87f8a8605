/*
 * Inflates the activity_main layout and exposes its ConstraintLayout root together with typed
 * references to a ViewPager2 and a TabLayout inside it. Both inflate overloads end in bind, which
 * looks up each required child by ID and only then calls the private constructor, so every
 * instance holds non-null views. A missing child makes bind throw with that view's resource name
 * instead of returning a partial binding.
 */
package com.project.pjlinkcontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.project.pjlinkcontroller.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 fragmentHolder;

  @NonNull
  public final TabLayout mainTabHolder;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 fragmentHolder, @NonNull TabLayout mainTabHolder) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
    this.mainTabHolder = mainTabHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent. The parent, when given, still supplies layout parameters. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fragment_holder;
      ViewPager2 fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.main_tab_holder;
      TabLayout mainTabHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainTabHolder == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentHolder, mainTabHolder);
    }
    // id still holds the ID whose lookup returned null, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

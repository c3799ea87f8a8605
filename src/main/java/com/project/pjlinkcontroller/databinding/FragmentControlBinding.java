/*
 * Inflates the fragment_control layout, whose root is a ScrollView, and holds typed references to
 * twenty-one views inside it: buttons, text fields, switches, a spinner, text labels and
 * ConstraintLayout holders. Control runs inflate, then bind, then the private constructor. The
 * constructor only stores references, so bind is the one place where the views are found and
 * checked. A binding is returned only when every view exists, and getRoot hands back the
 * ScrollView for the caller to display.
 */
package com.project.pjlinkcontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.pjlinkcontroller.R;

/**
 * Instances cannot change after creation: the class is final and every field is final, set once in
 * the constructor.
 */
public final class FragmentControlBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final Button buttonInputSource;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonVolumeDown;

  @NonNull
  public final Button buttonVolumeUp;

  @NonNull
  public final EditText editIpaddress;

  @NonNull
  public final EditText editPasswd;

  @NonNull
  public final ConstraintLayout inputSourceHolder;

  @NonNull
  public final ConstraintLayout muteHolder;

  @NonNull
  public final ConstraintLayout passwdHolder;

  @NonNull
  public final ConstraintLayout powerHolder;

  @NonNull
  public final Switch powerSwitch;

  @NonNull
  public final Spinner spinnerInputSource;

  @NonNull
  public final Switch switchAudio;

  @NonNull
  public final Switch switchVideo;

  /**
   * Field names follow the view IDs, with snake_case turned into camelCase: R.id.txt_volume
   * becomes txtVolume. The ID textView is already camelCase, so the field keeps that name
   * unchanged.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtAudioMute;

  @NonNull
  public final TextView txtPasswd;

  @NonNull
  public final TextView txtVideoMute;

  @NonNull
  public final TextView txtVolume;

  @NonNull
  public final ConstraintLayout volumeHolder;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private FragmentControlBinding(@NonNull ScrollView rootView, @NonNull Button buttonConnect,
      @NonNull Button buttonInputSource, @NonNull Button buttonSave,
      @NonNull Button buttonVolumeDown, @NonNull Button buttonVolumeUp,
      @NonNull EditText editIpaddress, @NonNull EditText editPasswd,
      @NonNull ConstraintLayout inputSourceHolder, @NonNull ConstraintLayout muteHolder,
      @NonNull ConstraintLayout passwdHolder, @NonNull ConstraintLayout powerHolder,
      @NonNull Switch powerSwitch, @NonNull Spinner spinnerInputSource,
      @NonNull Switch switchAudio, @NonNull Switch switchVideo, @NonNull TextView textView,
      @NonNull TextView txtAudioMute, @NonNull TextView txtPasswd, @NonNull TextView txtVideoMute,
      @NonNull TextView txtVolume, @NonNull ConstraintLayout volumeHolder) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.buttonInputSource = buttonInputSource;
    this.buttonSave = buttonSave;
    this.buttonVolumeDown = buttonVolumeDown;
    this.buttonVolumeUp = buttonVolumeUp;
    this.editIpaddress = editIpaddress;
    this.editPasswd = editPasswd;
    this.inputSourceHolder = inputSourceHolder;
    this.muteHolder = muteHolder;
    this.passwdHolder = passwdHolder;
    this.powerHolder = powerHolder;
    this.powerSwitch = powerSwitch;
    this.spinnerInputSource = spinnerInputSource;
    this.switchAudio = switchAudio;
    this.switchVideo = switchVideo;
    this.textView = textView;
    this.txtAudioMute = txtAudioMute;
    this.txtPasswd = txtPasswd;
    this.txtVideoMute = txtVideoMute;
    this.txtVolume = txtVolume;
    this.volumeHolder = volumeHolder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that bind cast and stored. It narrows the ViewBinding return
    // type, so callers get ScrollView methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root is not attached, and no parent layout
    // parameters apply to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the ScrollView itself rather than the
    // parent. The parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_control, parent, false);
    if (attachToParent) {
      // The root is added before bind, but bind searches only under root, so the result does not
      // depend on attachment. parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in field order, and the first null stops the search. If both
      // button_connect and button_save are absent, only button_connect is reported.
      id = R.id.button_connect;
      Button buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_input_source;
      Button buttonInputSource = ViewBindings.findChildViewById(rootView, id);
      if (buttonInputSource == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.button_volume_down;
      Button buttonVolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (buttonVolumeDown == null) {
        break missingId;
      }

      id = R.id.button_volume_up;
      Button buttonVolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonVolumeUp == null) {
        break missingId;
      }

      id = R.id.edit_ipaddress;
      EditText editIpaddress = ViewBindings.findChildViewById(rootView, id);
      if (editIpaddress == null) {
        break missingId;
      }

      id = R.id.edit_passwd;
      EditText editPasswd = ViewBindings.findChildViewById(rootView, id);
      if (editPasswd == null) {
        break missingId;
      }

      id = R.id.input_source_holder;
      ConstraintLayout inputSourceHolder = ViewBindings.findChildViewById(rootView, id);
      if (inputSourceHolder == null) {
        break missingId;
      }

      id = R.id.mute_holder;
      ConstraintLayout muteHolder = ViewBindings.findChildViewById(rootView, id);
      if (muteHolder == null) {
        break missingId;
      }

      id = R.id.passwd_holder;
      ConstraintLayout passwdHolder = ViewBindings.findChildViewById(rootView, id);
      if (passwdHolder == null) {
        break missingId;
      }

      id = R.id.power_holder;
      ConstraintLayout powerHolder = ViewBindings.findChildViewById(rootView, id);
      if (powerHolder == null) {
        break missingId;
      }

      id = R.id.power_switch;
      Switch powerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (powerSwitch == null) {
        break missingId;
      }

      id = R.id.spinner_input_source;
      Spinner spinnerInputSource = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInputSource == null) {
        break missingId;
      }

      id = R.id.switch_audio;
      Switch switchAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchAudio == null) {
        break missingId;
      }

      id = R.id.switch_video;
      Switch switchVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchVideo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txt_audio_mute;
      TextView txtAudioMute = ViewBindings.findChildViewById(rootView, id);
      if (txtAudioMute == null) {
        break missingId;
      }

      id = R.id.txt_passwd;
      TextView txtPasswd = ViewBindings.findChildViewById(rootView, id);
      if (txtPasswd == null) {
        break missingId;
      }

      id = R.id.txt_video_mute;
      TextView txtVideoMute = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoMute == null) {
        break missingId;
      }

      id = R.id.txt_volume;
      TextView txtVolume = ViewBindings.findChildViewById(rootView, id);
      if (txtVolume == null) {
        break missingId;
      }

      id = R.id.volume_holder;
      ConstraintLayout volumeHolder = ViewBindings.findChildViewById(rootView, id);
      if (volumeHolder == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. Any other root type throws
      // ClassCastException here, after all twenty-one children have been found.
      return new FragmentControlBinding((ScrollView) rootView, buttonConnect, buttonInputSource,
          buttonSave, buttonVolumeDown, buttonVolumeUp, editIpaddress, editPasswd,
          inputSourceHolder, muteHolder, passwdHolder, powerHolder, powerSwitch, spinnerInputSource,
          switchAudio, switchVideo, textView, txtAudioMute, txtPasswd, txtVideoMute, txtVolume,
          volumeHolder);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message reads,
    // for example, ...:id/edit_passwd instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, so callers
    // cannot tell it apart from other null errors by its type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_feedback layout, so callers avoid repeated
 * lookups. inflate builds the layout without attaching it, adds it to parent on request, and
 * passes the root to bind. bind resolves each required id in turn; the first one missing stops it
 * with a NullPointerException naming that resource. The root LinearLayout is exposed both through
 * getRoot and as feedbackSet.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etText;

  @NonNull
  public final LinearLayout feedbackSet;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView tvProblemSuggestion;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activityMain,
      @NonNull Button btnSubmit, @NonNull EditText etText, @NonNull LinearLayout feedbackSet,
      @NonNull RecyclerView recycler, @NonNull TextView textNumber,
      @NonNull TextView tvProblemSuggestion) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.btnSubmit = btnSubmit;
    this.etText = etText;
    this.feedbackSet = feedbackSet;
    this.recycler = recycler;
    this.textNumber = textNumber;
    this.tvProblemSuggestion = tvProblemSuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout's own root rather than parent,
    // which bind needs to cast to LinearLayout. If attachToParent is true with a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before checking, so a break leaves id naming the view not found.
    // If et_text is missing, activity_main and btn_submit resolve, id holds R.id.et_text, and the
    // message reports that resource.
    missingId: {
      id = R.id.activity_main;
      LinearLayout activityMain = rootView.findViewById(id);
      if (activityMain == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      // Taken from the root itself, so this cannot raise the missing-view error; a root that is
      // not a LinearLayout throws ClassCastException instead.
      LinearLayout feedbackSet = (LinearLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = rootView.findViewById(id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.tv_problem_suggestion;
      TextView tvProblemSuggestion = rootView.findViewById(id);
      if (tvProblemSuggestion == null) {
        break missingId;
      }

      // Reached only when every lookup found a view.
      return new ActivityFeedbackBinding((LinearLayout) rootView, activityMain, btnSubmit, etText,
          feedbackSet, recycler, textNumber, tvProblemSuggestion);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

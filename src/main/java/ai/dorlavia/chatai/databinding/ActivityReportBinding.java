/*
 * Binds the views of the activity_report layout to typed fields so callers reach them without
 * their own lookups. Callers either inflate the layout through one of the two inflate methods or
 * hand an already inflated root to bind. Both routes end in bind, which looks up each required
 * child by id and builds the object only when every lookup succeeds. A missing id ends in a
 * NullPointerException naming that id, so a binding with null fields is never returned.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances exist only through bind, since the constructor is private. Each public field is a
 * descendant of the root, except main, which is the root itself.
 */
public final class ActivityReportBinding implements ViewBinding {
  /**
   * Exposed through getRoot and typed as ConstraintLayout because bind casts the given root to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnDeleteText;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final RadioGroup categoryRadioGroup;

  @NonNull
  public final TextInputEditText etIssue;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout ltEt;

  @NonNull
  public final ConstraintLayout ltTitle;

  /**
   * Same object as rootView: bind assigns it from the cast root instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ScrollView nestedScrollview;

  @NonNull
  public final RadioButton radioBug;

  @NonNull
  public final RadioButton radioFeature;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final RadioButton radioPerformance;

  @NonNull
  public final RadioButton radioUI;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialTextView txtOtherIssue;

  /**
   * Stores each view as given, with no checks, because bind has already rejected nulls before
   * calling it.
   */
  private ActivityReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnDeleteText, @NonNull TextView categoryLabel,
      @NonNull RadioGroup categoryRadioGroup, @NonNull TextInputEditText etIssue,
      @NonNull ImageView img, @NonNull ConstraintLayout ltEt, @NonNull ConstraintLayout ltTitle,
      @NonNull ConstraintLayout main, @NonNull ScrollView nestedScrollview,
      @NonNull RadioButton radioBug, @NonNull RadioButton radioFeature,
      @NonNull RadioButton radioOther, @NonNull RadioButton radioPerformance,
      @NonNull RadioButton radioUI, @NonNull MaterialButton submitButton,
      @NonNull TextView titleText, @NonNull MaterialTextView txtOtherIssue) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDeleteText = btnDeleteText;
    this.categoryLabel = categoryLabel;
    this.categoryRadioGroup = categoryRadioGroup;
    this.etIssue = etIssue;
    this.img = img;
    this.ltEt = ltEt;
    this.ltTitle = ltTitle;
    this.main = main;
    this.nestedScrollview = nestedScrollview;
    this.radioBug = radioBug;
    this.radioFeature = radioFeature;
    this.radioOther = radioOther;
    this.radioPerformance = radioPerformance;
    this.radioUI = radioUI;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.txtOtherIssue = txtOtherIssue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created detached and its layout parameters are not
   * resolved against any container; the caller places getRoot on screen itself.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root; with false, parent only supplies layout parameters during inflation.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned View the layout's own root rather than
    // parent, which is the view bind needs to cast and search.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    // Attaching by hand afterwards gives the same tree as inflating attached, but root still
    // points at the layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup so that a failed lookup breaks out with the unfound id still
      // in place. Any new lookup must follow the same pattern, or the error would name the wrong
      // view.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete_text;
      ImageView btnDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteText == null) {
        break missingId;
      }

      id = R.id.categoryLabel;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.categoryRadioGroup;
      RadioGroup categoryRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoryRadioGroup == null) {
        break missingId;
      }

      id = R.id.et_issue;
      TextInputEditText etIssue = ViewBindings.findChildViewById(rootView, id);
      if (etIssue == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lt_et;
      ConstraintLayout ltEt = ViewBindings.findChildViewById(rootView, id);
      if (ltEt == null) {
        break missingId;
      }

      id = R.id.lt_title;
      ConstraintLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      // There is no lookup here and id is not reassigned; if the root is not a ConstraintLayout,
      // this cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nested_scrollview;
      ScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.radioBug;
      RadioButton radioBug = ViewBindings.findChildViewById(rootView, id);
      if (radioBug == null) {
        break missingId;
      }

      id = R.id.radioFeature;
      RadioButton radioFeature = ViewBindings.findChildViewById(rootView, id);
      if (radioFeature == null) {
        break missingId;
      }

      id = R.id.radioOther;
      RadioButton radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

      id = R.id.radioPerformance;
      RadioButton radioPerformance = ViewBindings.findChildViewById(rootView, id);
      if (radioPerformance == null) {
        break missingId;
      }

      id = R.id.radioUI;
      RadioButton radioUI = ViewBindings.findChildViewById(rootView, id);
      if (radioUI == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txt_other_issue;
      MaterialTextView txtOtherIssue = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherIssue == null) {
        break missingId;
      }

      // This line is reached only when every lookup above returned a view, so no field is null.
      return new ActivityReportBinding((ConstraintLayout) rootView, btnBack, btnDeleteText,
          categoryLabel, categoryRadioGroup, etIssue, img, ltEt, ltTitle, main, nestedScrollview,
          radioBug, radioFeature, radioOther, radioPerformance, radioUI, submitButton, titleText,
          txtOtherIssue);
    }
    // Turns the numeric id of the failed lookup into its resource name in the form
    // package:id/entry, so a missing submitButton is reported as package:id/submitButton.
    String missingId = rootView.getResources().getResourceName(id);
    // The first absent view aborts binding, so callers either get every view or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_age_profile layout, so callers use fields
 * instead of repeated id lookups. An instance comes from one of the inflate methods, which inflate
 * the layout and pass its root to bind, or from bind called directly on a tree that is already
 * inflated. bind looks up each required view under the root in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so a binding never exists with a field
 * left empty. All fields are final and set once in the private constructor, and the class keeps no
 * other state.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAgeProfileBinding implements ViewBinding {
  /**
   * The view handed to bind; getRoot returns it, and it is the same object as the public main
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageOption1;

  @NonNull
  public final TextView ageOption2;

  @NonNull
  public final TextView ageOption3;

  @NonNull
  public final TextView ageOption4;

  @NonNull
  public final TextView ageOption5;

  @NonNull
  public final TextView ageOption6;

  @NonNull
  public final Button agecontineprofile;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final CardView cardOption1;

  @NonNull
  public final CardView cardOption2;

  @NonNull
  public final CardView cardOption3;

  @NonNull
  public final CardView cardOption4;

  @NonNull
  public final CardView cardOption5;

  @NonNull
  public final CardView cardOption6;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Not found by id: bind casts the root itself, so main and rootView always point at one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final ImageView proIcon;

  @NonNull
  public final LinearLayout topBackground;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAgeProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageOption1, @NonNull TextView ageOption2, @NonNull TextView ageOption3,
      @NonNull TextView ageOption4, @NonNull TextView ageOption5, @NonNull TextView ageOption6,
      @NonNull Button agecontineprofile, @NonNull ImageButton backBtn,
      @NonNull CardView cardOption1, @NonNull CardView cardOption2, @NonNull CardView cardOption3,
      @NonNull CardView cardOption4, @NonNull CardView cardOption5, @NonNull CardView cardOption6,
      @NonNull ScrollView contentScrollView, @NonNull LinearLayout linearLayout2,
      @NonNull ConstraintLayout main, @NonNull TextView modelTitle, @NonNull ImageView proIcon,
      @NonNull LinearLayout topBackground) {
    this.rootView = rootView;
    this.ageOption1 = ageOption1;
    this.ageOption2 = ageOption2;
    this.ageOption3 = ageOption3;
    this.ageOption4 = ageOption4;
    this.ageOption5 = ageOption5;
    this.ageOption6 = ageOption6;
    this.agecontineprofile = agecontineprofile;
    this.backBtn = backBtn;
    this.cardOption1 = cardOption1;
    this.cardOption2 = cardOption2;
    this.cardOption3 = cardOption3;
    this.cardOption4 = cardOption4;
    this.cardOption5 = cardOption5;
    this.cardOption6 = cardOption6;
    this.contentScrollView = contentScrollView;
    this.linearLayout2 = linearLayout2;
    this.main = main;
    this.modelTitle = modelTitle;
    this.proIcon = proIcon;
    this.topBackground = topBackground;
  }

  /**
   * Returns the view given to bind; on the inflate path it is attached to a parent only when
   * attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityAgeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching lets the inflater use parent only to build matching layout
    // params. The addView below does the attaching, so the returned root is the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_age_profile, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each typed assignment below also casts, so a view whose class does not match its field fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityAgeProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // For example, if ageOption1 through ageOption5 are found but ageOption6 is not, id holds
      // R.id.ageOption6 at the break. The error names only that id, and the views after it are
      // never looked up.
      id = R.id.ageOption1;
      TextView ageOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ageOption1 == null) {
        break missingId;
      }

      id = R.id.ageOption2;
      TextView ageOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ageOption2 == null) {
        break missingId;
      }

      id = R.id.ageOption3;
      TextView ageOption3 = ViewBindings.findChildViewById(rootView, id);
      if (ageOption3 == null) {
        break missingId;
      }

      id = R.id.ageOption4;
      TextView ageOption4 = ViewBindings.findChildViewById(rootView, id);
      if (ageOption4 == null) {
        break missingId;
      }

      id = R.id.ageOption5;
      TextView ageOption5 = ViewBindings.findChildViewById(rootView, id);
      if (ageOption5 == null) {
        break missingId;
      }

      id = R.id.ageOption6;
      TextView ageOption6 = ViewBindings.findChildViewById(rootView, id);
      if (ageOption6 == null) {
        break missingId;
      }

      // A view counts as found whatever its visibility, so views hidden with GONE still satisfy
      // these checks.
      id = R.id.agecontineprofile;
      Button agecontineprofile = ViewBindings.findChildViewById(rootView, id);
      if (agecontineprofile == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cardOption1;
      CardView cardOption1 = ViewBindings.findChildViewById(rootView, id);
      if (cardOption1 == null) {
        break missingId;
      }

      id = R.id.cardOption2;
      CardView cardOption2 = ViewBindings.findChildViewById(rootView, id);
      if (cardOption2 == null) {
        break missingId;
      }

      id = R.id.cardOption3;
      CardView cardOption3 = ViewBindings.findChildViewById(rootView, id);
      if (cardOption3 == null) {
        break missingId;
      }

      id = R.id.cardOption4;
      CardView cardOption4 = ViewBindings.findChildViewById(rootView, id);
      if (cardOption4 == null) {
        break missingId;
      }

      id = R.id.cardOption5;
      CardView cardOption5 = ViewBindings.findChildViewById(rootView, id);
      if (cardOption5 == null) {
        break missingId;
      }

      id = R.id.cardOption6;
      CardView cardOption6 = ViewBindings.findChildViewById(rootView, id);
      if (cardOption6 == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws before the remaining
      // lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.modelTitle;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      id = R.id.proIcon;
      ImageView proIcon = ViewBindings.findChildViewById(rootView, id);
      if (proIcon == null) {
        break missingId;
      }

      id = R.id.topBackground;
      LinearLayout topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is cast again for the rootView
      // parameter, so it matches main.
      return new ActivityAgeProfileBinding((ConstraintLayout) rootView, ageOption1, ageOption2,
          ageOption3, ageOption4, ageOption5, ageOption6, agecontineprofile, backBtn, cardOption1,
          cardOption2, cardOption3, cardOption4, cardOption5, cardOption6, contentScrollView,
          linearLayout2, main, modelTitle, proIcon, topBackground);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

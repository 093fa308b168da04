/*
 * Holds typed references to the views of the activity_result layout, built either by inflating
 * that layout or by wrapping an existing root through bind. Both inflate paths funnel into bind,
 * which walks a fixed list of ids, stops at the first one not found under the root and reports it
 * by name in a NullPointerException. Two ConstraintLayout fields differ here: mainRoot is the root
 * itself, while main is a separate descendant found by the id main. Every field is final and
 * filled once by the private constructor.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and bind ensures each
 * field refers to a view that exists.
 */
public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView btnExport;

  @NonNull
  public final Button btndownload;

  @NonNull
  public final LinearLayout downloadContainer;

  @NonNull
  public final Button generateanother;

  @NonNull
  public final ImageView genimage;

  @NonNull
  public final MaterialCardView imageCard;

  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * This is a descendant looked up by the id main, not the root; getRoot and mainRoot return the
   * outer ConstraintLayout instead.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The same object that getRoot returns, taken from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final RelativeLayout sparkleButtonLayout;

  @NonNull
  public final ImageView sparkleIcon;

  @NonNull
  public final LinearLayout topBackground;

  private ActivityResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView btnExport, @NonNull Button btndownload,
      @NonNull LinearLayout downloadContainer, @NonNull Button generateanother,
      @NonNull ImageView genimage, @NonNull MaterialCardView imageCard,
      @NonNull FrameLayout loadingOverlay, @NonNull ConstraintLayout main,
      @NonNull ConstraintLayout mainRoot, @NonNull TextView modelTitle, @NonNull TextView numberText,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollContainer,
      @NonNull RelativeLayout sparkleButtonLayout, @NonNull ImageView sparkleIcon,
      @NonNull LinearLayout topBackground) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnExport = btnExport;
    this.btndownload = btndownload;
    this.downloadContainer = downloadContainer;
    this.generateanother = generateanother;
    this.genimage = genimage;
    this.imageCard = imageCard;
    this.loadingOverlay = loadingOverlay;
    this.main = main;
    this.mainRoot = mainRoot;
    this.modelTitle = modelTitle;
    this.numberText = numberText;
    this.progressBar = progressBar;
    this.scrollContainer = scrollContainer;
    this.sparkleButtonLayout = sparkleButtonLayout;
    this.sparkleIcon = sparkleIcon;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root has no container and is attached nowhere; the
   * caller is responsible for placing getRoot on screen.
   */
  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true it is dereferenced to
   * add the root.
   */
  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached so the returned view is the layout root that bind expects, not
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all the lookups; inflate adds nothing beyond creating and optionally attaching
    // the tree.
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its id so that a break leaves the failed id for the error message
      // after the block. Ids are checked in this fixed order, so only the first missing view is
      // reported even when several are absent.
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnExport;
      ImageView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btndownload;
      Button btndownload = ViewBindings.findChildViewById(rootView, id);
      if (btndownload == null) {
        break missingId;
      }

      id = R.id.downloadContainer;
      LinearLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.generateanother;
      Button generateanother = ViewBindings.findChildViewById(rootView, id);
      if (generateanother == null) {
        break missingId;
      }

      id = R.id.genimage;
      ImageView genimage = ViewBindings.findChildViewById(rootView, id);
      if (genimage == null) {
        break missingId;
      }

      id = R.id.imageCard;
      MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // A view with the id main must exist below the root; the search covers descendants only, so
      // the root carrying that id would not satisfy it.
      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The cast leaves id unchanged; a root of any other type fails here with ClassCastException,
      // not with the missing-view message.
      ConstraintLayout mainRoot = (ConstraintLayout) rootView;

      id = R.id.modelTitle;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.sparkleButtonLayout;
      RelativeLayout sparkleButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sparkleButtonLayout == null) {
        break missingId;
      }

      id = R.id.sparkleIcon;
      ImageView sparkleIcon = ViewBindings.findChildViewById(rootView, id);
      if (sparkleIcon == null) {
        break missingId;
      }

      id = R.id.topBackground;
      LinearLayout topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // This line is reached only after every lookup succeeded, and the root is passed twice, as
      // rootView and as mainRoot.
      return new ActivityResultBinding((ConstraintLayout) rootView, backBtn, btnExport, btndownload,
          downloadContainer, generateanother, genimage, imageCard, loadingOverlay, main, mainRoot,
          modelTitle, numberText, progressBar, scrollContainer, sparkleButtonLayout, sparkleIcon,
          topBackground);
    }
    // getResourceName yields the package:type/entry form, so a missing progressBar is reported as
    // package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    // A partially bound object is never returned; the first absent view aborts binding with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

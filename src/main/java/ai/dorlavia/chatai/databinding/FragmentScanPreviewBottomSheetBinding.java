/*
 * Gives typed access to the eight views of the fragment_scan_preview_bottom_sheet layout, whose
 * root is a ConstraintLayout. inflate builds the layout and passes its root to bind. bind searches
 * for btnDone, btnclose, buttonContainer, cropImageView, dragHandle, headerTitle, imageContainer
 * and progressBar in that order. The first id that is not found ends binding with an exception
 * naming it, and only a complete set of views produces an instance.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;

/**
 * This class contains all the UI element references from the XML layout.
 * Using View Binding avoids the need for findViewById() and provides type safety.
 */
public final class FragmentScanPreviewBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it by casting its argument to ConstraintLayout, so a different
   * top element throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * The view with this id must be the cropper library's CropImageView. Any other class makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CropImageView cropImageView;

  /**
   * Typed only as View, so bind accepts any view class with this id, and no cast can fail for this
   * lookup.
   */
  @NonNull
  public final View dragHandle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentScanPreviewBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull ImageButton btnclose,
      @NonNull LinearLayout buttonContainer, @NonNull CropImageView cropImageView,
      @NonNull View dragHandle, @NonNull TextView headerTitle, @NonNull FrameLayout imageContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnclose = btnclose;
    this.buttonContainer = buttonContainer;
    this.cropImageView = cropImageView;
    this.dragHandle = dragHandle;
    this.headerTitle = headerTitle;
    this.imageContainer = imageContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout (fragment_scan_preview_bottom_sheet.xml) and binds the views to an instance of this class (FragmentScanPreviewBottomSheetBinding).
   */
  @NonNull
  public static FragmentScanPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent still turns the root's layout
    // attributes into layout params, and attaching, if asked for, follows.
    View root = inflater.inflate(R.layout.fragment_scan_preview_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // root is added before bind, which searches below the root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binding all the views
   * @param rootView The root view of the inflated layout.
   */
  @NonNull
  public static FragmentScanPreviewBottomSheetBinding bind(@NonNull View rootView) {
    // Updated before every search, so after an early break it still holds the id of the view that
    // was not found.
    int id;
    // A null from any lookup breaks out and skips the remaining ones. Example: with btnDone,
    // btnclose and buttonContainer found but cropImageView missing, the error names cropImageView,
    // and dragHandle onward are never looked up.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast of rootView is the last thing that
      // can fail before the instance is built.
      return new FragmentScanPreviewBottomSheetBinding((ConstraintLayout) rootView, btnDone,
          btnclose, buttonContainer, cropImageView, dragHandle, headerTitle, imageContainer,
          progressBar);
    }
    // Gives the resource name for the error, for example ai.dorlavia.chatai:id/btnDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

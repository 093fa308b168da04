/*
 * Holds typed references to the model-selection bottom sheet's views: six card and check-image
 * pairs, a close button and the list that holds the cards. Every instance comes from bind, which
 * both inflate overloads reach after inflating the layout. bind looks up all fourteen child views
 * by id and passes them to the private constructor. If any lookup comes back empty, no binding is
 * built and a NullPointerException names the missing id.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentModelSelectionBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to LinearLayout, so this type must
   * match the layout's top element.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The card and check fields come in pairs, one card and one check image per entry. bind requires
   * all twelve.
   */
  @NonNull
  public final CardView claudeCard;

  @NonNull
  public final ImageView claudeCheck;

  @NonNull
  public final ImageButton closeBtns;

  @NonNull
  public final CardView deepseekCard;

  @NonNull
  public final ImageView deepseekCheck;

  @NonNull
  public final CardView geminiCard;

  @NonNull
  public final ImageView geminiCheck;

  @NonNull
  public final CardView gptCard;

  @NonNull
  public final ImageView gptCheck;

  @NonNull
  public final CardView grokCard;

  @NonNull
  public final ImageView grokCheck;

  @NonNull
  public final CardView metalamaCard;

  @NonNull
  public final ImageView metalamaCheck;

  @NonNull
  public final LinearLayout modelsList;

  /**
   * Private, so every instance passes through bind's null checks. The constructor only stores what
   * it is given.
   */
  private FragmentModelSelectionBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull CardView claudeCard, @NonNull ImageView claudeCheck,
      @NonNull ImageButton closeBtns, @NonNull CardView deepseekCard,
      @NonNull ImageView deepseekCheck, @NonNull CardView geminiCard,
      @NonNull ImageView geminiCheck, @NonNull CardView gptCard, @NonNull ImageView gptCheck,
      @NonNull CardView grokCard, @NonNull ImageView grokCheck, @NonNull CardView metalamaCard,
      @NonNull ImageView metalamaCheck, @NonNull LinearLayout modelsList) {
    this.rootView = rootView;
    this.claudeCard = claudeCard;
    this.claudeCheck = claudeCheck;
    this.closeBtns = closeBtns;
    this.deepseekCard = deepseekCard;
    this.deepseekCheck = deepseekCheck;
    this.geminiCard = geminiCard;
    this.geminiCheck = geminiCheck;
    this.gptCard = gptCard;
    this.gptCheck = gptCheck;
    this.grokCard = grokCard;
    this.grokCheck = grokCheck;
    this.metalamaCard = metalamaCard;
    this.metalamaCheck = metalamaCheck;
    this.modelsList = modelsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for no parent and no attaching, so the root gets no parent layout params when it is
   * inflated.
   */
  @NonNull
  public static FragmentModelSelectionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModelSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_model_selection_bottom_sheet, parent, false);
    // Attaching happens only here, after inflation. A caller passing true must also supply a
    // parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModelSelectionBottomSheetBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break the code below the block knows which
    // view was missing.
    int id;
    // Each break leaves the block at the first missing view. The order of the lookups therefore
    // decides which id is reported when several views are absent.
    missingId: {
      id = R.id.claude_card;
      // Returns null when no view under rootView carries this id.
      CardView claudeCard = ViewBindings.findChildViewById(rootView, id);
      if (claudeCard == null) {
        break missingId;
      }

      id = R.id.claude_check;
      ImageView claudeCheck = ViewBindings.findChildViewById(rootView, id);
      if (claudeCheck == null) {
        break missingId;
      }

      id = R.id.close_btns;
      ImageButton closeBtns = ViewBindings.findChildViewById(rootView, id);
      if (closeBtns == null) {
        break missingId;
      }

      id = R.id.deepseek_card;
      CardView deepseekCard = ViewBindings.findChildViewById(rootView, id);
      if (deepseekCard == null) {
        break missingId;
      }

      id = R.id.deepseek_check;
      ImageView deepseekCheck = ViewBindings.findChildViewById(rootView, id);
      if (deepseekCheck == null) {
        break missingId;
      }

      id = R.id.gemini_card;
      CardView geminiCard = ViewBindings.findChildViewById(rootView, id);
      if (geminiCard == null) {
        break missingId;
      }

      id = R.id.gemini_check;
      ImageView geminiCheck = ViewBindings.findChildViewById(rootView, id);
      if (geminiCheck == null) {
        break missingId;
      }

      id = R.id.gpt_card;
      CardView gptCard = ViewBindings.findChildViewById(rootView, id);
      if (gptCard == null) {
        break missingId;
      }

      id = R.id.gpt_check;
      ImageView gptCheck = ViewBindings.findChildViewById(rootView, id);
      if (gptCheck == null) {
        break missingId;
      }

      id = R.id.grok_card;
      CardView grokCard = ViewBindings.findChildViewById(rootView, id);
      if (grokCard == null) {
        break missingId;
      }

      id = R.id.grok_check;
      ImageView grokCheck = ViewBindings.findChildViewById(rootView, id);
      if (grokCheck == null) {
        break missingId;
      }

      id = R.id.metalama_card;
      CardView metalamaCard = ViewBindings.findChildViewById(rootView, id);
      if (metalamaCard == null) {
        break missingId;
      }

      id = R.id.metalama_check;
      ImageView metalamaCheck = ViewBindings.findChildViewById(rootView, id);
      if (metalamaCheck == null) {
        break missingId;
      }

      id = R.id.modelsList;
      LinearLayout modelsList = ViewBindings.findChildViewById(rootView, id);
      if (modelsList == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found views. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentModelSelectionBottomSheetBinding((LinearLayout) rootView, claudeCard,
          claudeCheck, closeBtns, deepseekCard, deepseekCheck, geminiCard, geminiCheck, gptCard,
          gptCheck, grokCard, grokCheck, metalamaCard, metalamaCheck, modelsList);
    }
    // For example, if both claude lookups succeed but close_btns is absent, id still holds
    // R.id.close_btns, and getResourceName turns it into a package:id/close_btns string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the item_card_prompt_ai layout and returns typed, final references to its root
 * card and two text views. Both inflate overloads end in bind. bind looks up each child by id and
 * builds the instance only when all are found; otherwise it throws with the name of the first
 * missing id.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class ItemCardPromptAiBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cardDescription;

  @NonNull
  public final TextView cardTitle;

  /**
   * Holds the same object as the root returned by getRoot, because bind casts the root itself
   * rather than looking up a child.
   */
  @NonNull
  public final MaterialCardView cardView;

  private ItemCardPromptAiBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView cardDescription, @NonNull TextView cardTitle,
      @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.cardDescription = cardDescription;
    this.cardTitle = cardTitle;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardPromptAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardPromptAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, but attaching stays
    // false here and is done by the addView below. With attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_card_prompt_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardPromptAiBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cardDescription;
      TextView cardDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other type fails here with a ClassCastException,
      // after both text views were already found.
      MaterialCardView cardView = (MaterialCardView) rootView;

      return new ItemCardPromptAiBinding((MaterialCardView) rootView, cardDescription, cardTitle,
          cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

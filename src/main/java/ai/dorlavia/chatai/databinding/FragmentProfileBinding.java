/*
 * Gives typed references to the views of the fragment_profile layout so callers can use them
 * without their own lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the twenty required child views by id in a fixed order and stops at the first one
 * it cannot find. Only bind calls the private constructor, so every instance it returns has all
 * fields set and a LinearLayout root. A caller with an already inflated root can call bind
 * directly instead of inflate.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * This class contains all the UI element references from the XML layout.
 * Using View Binding avoids the need for findViewById() and provides type safety.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind fills it by casting the view it is given, so
   * the layout's top element must be a LinearLayout or that cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactus;

  /**
   * This is the framework android.widget.Switch, so only that class's API is available through
   * this field.
   */
  @NonNull
  public final Switch darkModeSwitch;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final LinearLayout help;

  @NonNull
  public final TextView hrs;

  @NonNull
  public final LinearLayout laungageicon;

  @NonNull
  public final LinearLayout mangesubs;

  @NonNull
  public final TextView mins;

  @NonNull
  public final LinearLayout modelcard;

  @NonNull
  public final TextView modelname;

  @NonNull
  public final ImageView models;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout premium;

  @NonNull
  public final LinearLayout privacypolicy;

  @NonNull
  public final ImageView profileimg;

  @NonNull
  public final LinearLayout rateusapp;

  @NonNull
  public final LinearLayout restorepurchase;

  @NonNull
  public final TextView seconds;

  @NonNull
  public final LinearLayout sharewithfriends;

  @NonNull
  public final TextView updateapp;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance; the
   * constructor only stores the references it receives.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactus,
      @NonNull Switch darkModeSwitch, @NonNull ImageView editIcon, @NonNull LinearLayout help,
      @NonNull TextView hrs, @NonNull LinearLayout laungageicon, @NonNull LinearLayout mangesubs,
      @NonNull TextView mins, @NonNull LinearLayout modelcard, @NonNull TextView modelname,
      @NonNull ImageView models, @NonNull TextView name, @NonNull LinearLayout premium,
      @NonNull LinearLayout privacypolicy, @NonNull ImageView profileimg,
      @NonNull LinearLayout rateusapp, @NonNull LinearLayout restorepurchase,
      @NonNull TextView seconds, @NonNull LinearLayout sharewithfriends,
      @NonNull TextView updateapp) {
    this.rootView = rootView;
    this.contactus = contactus;
    this.darkModeSwitch = darkModeSwitch;
    this.editIcon = editIcon;
    this.help = help;
    this.hrs = hrs;
    this.laungageicon = laungageicon;
    this.mangesubs = mangesubs;
    this.mins = mins;
    this.modelcard = modelcard;
    this.modelname = modelname;
    this.models = models;
    this.name = name;
    this.premium = premium;
    this.privacypolicy = privacypolicy;
    this.profileimg = profileimg;
    this.rateusapp = rateusapp;
    this.restorepurchase = restorepurchase;
    this.seconds = seconds;
    this.sharewithfriends = sharewithfriends;
    this.updateapp = updateapp;
  }

  /**
   * Declared as LinearLayout rather than View, which narrows the ViewBinding return type so
   * callers get the root's real class without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout (fragment_profile.xml) and binds the views to an instance of this class (FragmentProfileBinding).
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still lets the root's layout
    // attributes become layout params, and any attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it. The view
    // is added before bind runs, and bind searches below the root, so it finds the same views
    // whether or not the root is attached.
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
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Set before each search, so that when the block is left early it still holds the id of the
    // view that was not found.
    int id;
    // Any lookup that returns null breaks out of this labelled block and skips the rest. The
    // return inside the block runs only when all twenty views are found.
    missingId: {
      id = R.id.contactus;
      // findChildViewById searches below rootView, and its result is cast to the declared local
      // type. A view with this id but a different class therefore throws ClassCastException rather
      // than returning null.
      LinearLayout contactus = ViewBindings.findChildViewById(rootView, id);
      if (contactus == null) {
        break missingId;
      }

      // Example: if contactus is found but darkModeSwitch is not, the break leaves id equal to
      // R.id.darkModeSwitch. The error then names darkModeSwitch, even if later views such as help
      // are also missing.
      id = R.id.darkModeSwitch;
      Switch darkModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = R.id.editIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.help;
      LinearLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.hrs;
      TextView hrs = ViewBindings.findChildViewById(rootView, id);
      if (hrs == null) {
        break missingId;
      }

      id = R.id.laungageicon;
      LinearLayout laungageicon = ViewBindings.findChildViewById(rootView, id);
      if (laungageicon == null) {
        break missingId;
      }

      id = R.id.mangesubs;
      LinearLayout mangesubs = ViewBindings.findChildViewById(rootView, id);
      if (mangesubs == null) {
        break missingId;
      }

      id = R.id.mins;
      TextView mins = ViewBindings.findChildViewById(rootView, id);
      if (mins == null) {
        break missingId;
      }

      id = R.id.modelcard;
      LinearLayout modelcard = ViewBindings.findChildViewById(rootView, id);
      if (modelcard == null) {
        break missingId;
      }

      id = R.id.modelname;
      TextView modelname = ViewBindings.findChildViewById(rootView, id);
      if (modelname == null) {
        break missingId;
      }

      id = R.id.models;
      ImageView models = ViewBindings.findChildViewById(rootView, id);
      if (models == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.premium;
      LinearLayout premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.privacypolicy;
      LinearLayout privacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacypolicy == null) {
        break missingId;
      }

      id = R.id.profileimg;
      ImageView profileimg = ViewBindings.findChildViewById(rootView, id);
      if (profileimg == null) {
        break missingId;
      }

      id = R.id.rateusapp;
      LinearLayout rateusapp = ViewBindings.findChildViewById(rootView, id);
      if (rateusapp == null) {
        break missingId;
      }

      id = R.id.restorepurchase;
      LinearLayout restorepurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorepurchase == null) {
        break missingId;
      }

      id = R.id.seconds;
      TextView seconds = ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      id = R.id.sharewithfriends;
      LinearLayout sharewithfriends = ViewBindings.findChildViewById(rootView, id);
      if (sharewithfriends == null) {
        break missingId;
      }

      // updateapp is checked last, so its absence is reported only after all nineteen earlier
      // lookups have succeeded.
      id = R.id.updateapp;
      TextView updateapp = ViewBindings.findChildViewById(rootView, id);
      if (updateapp == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded; the cast of rootView is the final check
      // made before the instance exists.
      return new FragmentProfileBinding((LinearLayout) rootView, contactus, darkModeSwitch,
          editIcon, help, hrs, laungageicon, mangesubs, mins, modelcard, modelname, models, name,
          premium, privacypolicy, profileimg, rateusapp, restorepurchase, seconds,
          sharewithfriends, updateapp);
    }
    // Turns the numeric id into its full resource name, for example
    // ai.dorlavia.chatai:id/contactus, so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as an exception that carries the resource name instead of a null return,
    // so callers of bind and inflate never receive a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the themes screen layout, whose root is a ScrollView, and exposes its back button, eight
 * theme colour cards and a dark mode switch as fields. Both inflate overloads funnel into bind,
 * which looks up each child by id and only then calls the private constructor. No instance exists
 * unless all ten children were found, so every public field is non-null once a binding is
 * returned.
 */
package ba.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ba.calculator.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityThemesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout cardThemeBlack;

  @NonNull
  public final LinearLayout cardThemeBlue;

  @NonNull
  public final LinearLayout cardThemeGold;

  @NonNull
  public final LinearLayout cardThemeGreen;

  @NonNull
  public final LinearLayout cardThemeOrange;

  @NonNull
  public final LinearLayout cardThemePurple;

  @NonNull
  public final LinearLayout cardThemeRed;

  @NonNull
  public final LinearLayout cardThemeTeal;

  @NonNull
  public final SwitchMaterial switchDarkMode;

  private ActivityThemesBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout cardThemeBlack, @NonNull LinearLayout cardThemeBlue,
      @NonNull LinearLayout cardThemeGold, @NonNull LinearLayout cardThemeGreen,
      @NonNull LinearLayout cardThemeOrange, @NonNull LinearLayout cardThemePurple,
      @NonNull LinearLayout cardThemeRed, @NonNull LinearLayout cardThemeTeal,
      @NonNull SwitchMaterial switchDarkMode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardThemeBlack = cardThemeBlack;
    this.cardThemeBlue = cardThemeBlue;
    this.cardThemeGold = cardThemeGold;
    this.cardThemeGreen = cardThemeGreen;
    this.cardThemeOrange = cardThemeOrange;
    this.cardThemePurple = cardThemePurple;
    this.cardThemeRed = cardThemeRed;
    this.cardThemeTeal = cardThemeTeal;
    this.switchDarkMode = switchDarkMode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by hand below so that root
    // is always the layout itself. A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemesBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the exception after the block can name it.
    int id;
    // Each failed lookup breaks out of this block in the order the fields are declared. For
    // example, if cardThemeGold and switchDarkMode were both missing, the break comes at
    // cardThemeGold and only that id is reported.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardThemeBlack;
      LinearLayout cardThemeBlack = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeBlack == null) {
        break missingId;
      }

      id = R.id.cardThemeBlue;
      LinearLayout cardThemeBlue = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeBlue == null) {
        break missingId;
      }

      id = R.id.cardThemeGold;
      LinearLayout cardThemeGold = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeGold == null) {
        break missingId;
      }

      id = R.id.cardThemeGreen;
      LinearLayout cardThemeGreen = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeGreen == null) {
        break missingId;
      }

      id = R.id.cardThemeOrange;
      LinearLayout cardThemeOrange = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeOrange == null) {
        break missingId;
      }

      id = R.id.cardThemePurple;
      LinearLayout cardThemePurple = ViewBindings.findChildViewById(rootView, id);
      if (cardThemePurple == null) {
        break missingId;
      }

      id = R.id.cardThemeRed;
      LinearLayout cardThemeRed = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeRed == null) {
        break missingId;
      }

      id = R.id.cardThemeTeal;
      LinearLayout cardThemeTeal = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeTeal == null) {
        break missingId;
      }

      id = R.id.switchDarkMode;
      // findChildViewById is generic, so the result is typed by this assignment. A view of another
      // class under this id would throw ClassCastException here rather than being treated as
      // missing.
      SwitchMaterial switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root cast throws
      // ClassCastException if the root is not a ScrollView.
      return new ActivityThemesBinding((ScrollView) rootView, btnBack, cardThemeBlack,
          cardThemeBlue, cardThemeGold, cardThemeGreen, cardThemeOrange, cardThemePurple,
          cardThemeRed, cardThemeTeal, switchDarkMode);
    }
    // id holds the first missing view's id, which getResourceName turns into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

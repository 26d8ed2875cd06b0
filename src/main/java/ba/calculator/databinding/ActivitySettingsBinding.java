/*
 * Wraps the settings screen layout, whose root is a ScrollView, and exposes its back button and
 * six card rows as fields so callers skip their own view lookups. An instance comes from one of
 * the inflate methods or from bind on a view that is already inflated; both inflate overloads end
 * in bind, which resolves every child and calls the private constructor. A required view that is
 * absent makes bind throw rather than return a partly filled object.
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

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBackSettings;

  @NonNull
  public final LinearLayout cardAboutUsSettings;

  @NonNull
  public final LinearLayout cardDeletedCalculations;

  @NonNull
  public final LinearLayout cardPrivacyPolicy;

  @NonNull
  public final LinearLayout cardStartWebProjectSettings;

  @NonNull
  public final LinearLayout cardTermsConditions;

  @NonNull
  public final LinearLayout cardThemes;

  private ActivitySettingsBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnBackSettings, @NonNull LinearLayout cardAboutUsSettings,
      @NonNull LinearLayout cardDeletedCalculations, @NonNull LinearLayout cardPrivacyPolicy,
      @NonNull LinearLayout cardStartWebProjectSettings,
      @NonNull LinearLayout cardTermsConditions, @NonNull LinearLayout cardThemes) {
    this.rootView = rootView;
    this.btnBackSettings = btnBackSettings;
    this.cardAboutUsSettings = cardAboutUsSettings;
    this.cardDeletedCalculations = cardDeletedCalculations;
    this.cardPrivacyPolicy = cardPrivacyPolicy;
    this.cardStartWebProjectSettings = cardStartWebProjectSettings;
    this.cardTermsConditions = cardTermsConditions;
    this.cardThemes = cardThemes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated layout gets no parent layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and
    // parent only supplies layout params. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block and skips the return. The lookups run in
    // field order, so the earliest missing view is the one reported.
    missingId: {
      id = R.id.btnBackSettings;
      ImageButton btnBackSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSettings == null) {
        break missingId;
      }

      id = R.id.cardAboutUsSettings;
      LinearLayout cardAboutUsSettings = ViewBindings.findChildViewById(rootView, id);
      if (cardAboutUsSettings == null) {
        break missingId;
      }

      id = R.id.cardDeletedCalculations;
      LinearLayout cardDeletedCalculations = ViewBindings.findChildViewById(rootView, id);
      if (cardDeletedCalculations == null) {
        break missingId;
      }

      id = R.id.cardPrivacyPolicy;
      LinearLayout cardPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cardPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cardStartWebProjectSettings;
      LinearLayout cardStartWebProjectSettings = ViewBindings.findChildViewById(rootView, id);
      if (cardStartWebProjectSettings == null) {
        break missingId;
      }

      id = R.id.cardTermsConditions;
      LinearLayout cardTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (cardTermsConditions == null) {
        break missingId;
      }

      id = R.id.cardThemes;
      LinearLayout cardThemes = ViewBindings.findChildViewById(rootView, id);
      if (cardThemes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ScrollView.
      return new ActivitySettingsBinding((ScrollView) rootView, btnBackSettings,
          cardAboutUsSettings, cardDeletedCalculations, cardPrivacyPolicy,
          cardStartWebProjectSettings, cardTermsConditions, cardThemes);
    }
    // For example, if cardPrivacyPolicy is absent, id still equals R.id.cardPrivacyPolicy here,
    // and getResourceName gives a name such as ba.calculator:id/cardPrivacyPolicy for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the save calculation dialog layout, a LinearLayout holding a title, a name field and
 * cancel and confirm text buttons. Callers inflate or bind it and then read the fields; bind
 * checks each child by id and throws if one is absent. The layout root is exposed twice, as
 * getRoot and as the saveDialogRoot field, and both refer to the same object.
 */
package ba.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ba.calculator.R;

public final class DialogSaveCalculationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelSave;

  @NonNull
  public final TextView btnConfirmSave;

  @NonNull
  public final EditText etCalcName;

  /**
   * The same object as rootView; bind fills it from the root itself, not from a child lookup.
   */
  @NonNull
  public final LinearLayout saveDialogRoot;

  @NonNull
  public final TextView tvSaveDialogTitle;

  private DialogSaveCalculationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSave, @NonNull TextView btnConfirmSave,
      @NonNull EditText etCalcName, @NonNull LinearLayout saveDialogRoot,
      @NonNull TextView tvSaveDialogTitle) {
    this.rootView = rootView;
    this.btnCancelSave = btnCancelSave;
    this.btnConfirmSave = btnConfirmSave;
    this.etCalcName = etCalcName;
    this.saveDialogRoot = saveDialogRoot;
    this.tvSaveDialogTitle = tvSaveDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveCalculationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveCalculationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the dialog layout itself; if attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_save_calculation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveCalculationBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, leaving id set to the view that was missing.
    missingId: {
      id = R.id.btnCancelSave;
      TextView btnCancelSave = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSave == null) {
        break missingId;
      }

      id = R.id.btnConfirmSave;
      TextView btnConfirmSave = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSave == null) {
        break missingId;
      }

      id = R.id.etCalcName;
      EditText etCalcName = ViewBindings.findChildViewById(rootView, id);
      if (etCalcName == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root's own id cannot be found
      // that way. The root is reused through this cast instead, and it needs no null check.
      LinearLayout saveDialogRoot = (LinearLayout) rootView;

      id = R.id.tvSaveDialogTitle;
      TextView tvSaveDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveDialogTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogSaveCalculationBinding((LinearLayout) rootView, btnCancelSave, btnConfirmSave,
          etCalcName, saveDialogRoot, tvSaveDialogTitle);
    }
    // For example, a layout without etCalcName stops with id equal to R.id.etCalcName, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

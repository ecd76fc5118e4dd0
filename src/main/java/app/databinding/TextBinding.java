/*
 * Wraps a layout whose root is itself a MaterialTextView; bind does no ID lookups and exposes that
 * same view as text.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

public final class TextBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView text;

  private TextBinding(@NonNull MaterialTextView rootView, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public static TextBinding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException with the message rootView, before the cast,
    // even though the parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView text = (MaterialTextView) rootView;

    return new TextBinding((MaterialTextView) rootView, text);
  }
}

/*
 * Holds typed references to the template edit layout's views, looked up once when the binding is
 * made. inflate builds the layout and passes its root to bind. bind finds each required child by
 * id in a fixed order and either returns a binding holding all of them or throws, naming the first
 * one missing. The included toolbar is wrapped in its own ToolbarBinding, so its child views are
 * reached through toolbarLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvelio.ime.view.TagFlowLayout;
import com.google.android.material.button.MaterialButton;
import com.fenvelio.intelligent.R;

/**
 * Binding for fragment_template_edit: the toolbar included as toolbar_layout above a scroll view
 * with the title field, the colour selector, the prompt rows (ll_template_prompt_list) and the
 * submit button.
 */
public final class FragmentTemplateEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final TagFlowLayout colorSelector;

  @NonNull
  public final MaterialButton btnSubmit;

  private FragmentTemplateEditBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbarLayout, @NonNull ScrollView scrollView,
      @NonNull EditText etTitle, @NonNull TagFlowLayout colorSelector,
      @NonNull MaterialButton btnSubmit) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.scrollView = scrollView;
    this.etTitle = etTitle;
    this.colorSelector = colorSelector;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached: with attach true, inflate would return the parent instead of the
    // layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_template_edit, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent; the one-argument
      // inflate passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateEditBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.color_selector;
      TagFlowLayout colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTemplateEditBinding((LinearLayout) rootView, binding_toolbarLayout,
          scrollView, etTitle, colorSelector, btnSubmit);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

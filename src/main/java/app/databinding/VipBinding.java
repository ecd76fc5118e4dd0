/*
 * Gives typed access to the activity_vip view tree. inflate builds the tree and passes its root to
 * bind, which runs sixteen ID lookups in a fixed order, builds each nested binding as soon as its
 * view is found, and constructs the holder only when every lookup has succeeded. The first missing
 * child, here or inside a nested binding, ends the process with a NullPointerException naming that
 * ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.fenvelio.ime.view.LoadingView;
import com.fenvelio.ime.view.VipItem;
import com.fenvelio.ime.view.VipTitle;
import com.fenvelio.ime.view.indicator.view.TTWarningView;
import com.fenvelio.intelligent.R;

/**
 * Binds activity_vip with a RelativeLayout root. Three fields wrap included layouts: toolBarBinding comes
 * from tool_bar, vip from vip as a TimeItemBinding, and renewalBinding from vw_renewal as a
 * ResultSuccessBinding. Every child those bindings require must also exist in this layout.
 */
public final class VipBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton subscribeButton;

  @NonNull
  public final ComposeView featuresDescriptionView;

  @NonNull
  public final LinearLayout payItemLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final VipItem monthItem;

  @NonNull
  public final VipItem quarterItem;

  @NonNull
  public final ResultSuccessBinding renewalBinding;

  @NonNull
  public final MaterialTextView termsText;

  @NonNull
  public final ToolbarBinding toolBarBinding;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvRestore;

  @NonNull
  public final TTWarningView warningView;

  @NonNull
  public final TimeItemBinding vip;

  @NonNull
  public final LinearLayout vipCheckerLayout;

  @NonNull
  public final VipTitle vipTitle;

  @NonNull
  public final VipItem yearItem;

  /**
   * After rootView, the sixteen parameters follow bind's lookup order exactly; several are renamed
   * when stored, e.g. btnSubscribe to subscribeButton, viewWarn to warningView and vipMonth to
   * monthItem, so a new field must be added both here and at the call in bind.
   */
  private VipBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnSubscribe,
      @NonNull LinearLayout llPayItem, @NonNull ComposeView llUpgradeFeaturesDescription,
      @NonNull LoadingView loadingView, @NonNull MaterialTextView terms,
      @NonNull ToolbarBinding toolBar, @NonNull MaterialTextView tvCancel,
      @NonNull MaterialTextView tvRestore, @NonNull TTWarningView viewWarn,
      @NonNull TimeItemBinding vip, @NonNull LinearLayout vipChecker, @NonNull VipItem monthItem,
      @NonNull VipItem quarterItem, @NonNull VipTitle vipTitle, @NonNull VipItem yearItem,
      @NonNull ResultSuccessBinding renewalBinding) {
    this.rootView = rootView;
    this.subscribeButton = btnSubscribe;
    this.payItemLayout = llPayItem;
    this.featuresDescriptionView = llUpgradeFeaturesDescription;
    this.loadingView = loadingView;
    this.termsText = terms;
    this.toolBarBinding = toolBar;
    this.tvCancel = tvCancel;
    this.tvRestore = tvRestore;
    this.warningView = viewWarn;
    this.vip = vip;
    this.vipCheckerLayout = vipChecker;
    this.monthItem = monthItem;
    this.quarterItem = quarterItem;
    this.vipTitle = vipTitle;
    this.yearItem = yearItem;
    this.renewalBinding = renewalBinding;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and attached afterward on request, so bind always gets the layout's own
    // root; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup, so the exception names the first absent child; e.g. if only
      // tv_restore is missing, the first seven lookups succeed, including tool_bar and its nested
      // ToolbarBinding, then id becomes R.id.tv_restore and the break skips the last eight.
      id = R.id.btn_subscribe;
      MaterialButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_pay_item;
      LinearLayout llPayItem = ViewBindings.findChildViewById(rootView, id);
      if (llPayItem == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_features_description;
      // The view under this ID must be a ComposeView; it is exposed as featuresDescriptionView.
      ComposeView llUpgradeFeaturesDescription = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeFeaturesDescription == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.terms;
      MaterialTextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // A tool_bar that is not a MaterialToolbar with a tv_title child fails inside this call,
      // before tv_cancel is looked up.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      id = R.id.tv_cancel;
      MaterialTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      MaterialTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.view_warn;
      TTWarningView viewWarn = ViewBindings.findChildViewById(rootView, id);
      if (viewWarn == null) {
        break missingId;
      }

      id = R.id.vip;
      View vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }
      // TimeItemBinding.bind needs tv_checker, tv_time and tv_time_description inside vip and then
      // casts vip to ConstraintLayout; a missing one is reported by that method's own exception,
      // before vip_checker is searched.
      TimeItemBinding binding_vip = TimeItemBinding.bind(vip);

      id = R.id.vip_checker;
      LinearLayout vipChecker = ViewBindings.findChildViewById(rootView, id);
      if (vipChecker == null) {
        break missingId;
      }

      id = R.id.vip_month;
      // vip_month, vip_quarter and vip_year must all be VipItem views and map to monthItem,
      // quarterItem and yearItem.
      VipItem vipMonth = ViewBindings.findChildViewById(rootView, id);
      if (vipMonth == null) {
        break missingId;
      }

      id = R.id.vip_quarter;
      VipItem vipQuarter = ViewBindings.findChildViewById(rootView, id);
      if (vipQuarter == null) {
        break missingId;
      }

      id = R.id.vipTitle;
      VipTitle vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.vip_year;
      VipItem vipYear = ViewBindings.findChildViewById(rootView, id);
      if (vipYear == null) {
        break missingId;
      }

      id = R.id.vw_renewal;
      View vwRenewal = ViewBindings.findChildViewById(rootView, id);
      if (vwRenewal == null) {
        break missingId;
      }
      // ResultSuccessBinding.bind requires iv_logo, lv_success, tv_title and view_guide_bottom
      // under vw_renewal, the last wrapped again by GuideBottomBinding, so a failure deep in that
      // chain still surfaces from this call.
      ResultSuccessBinding binding_renewalBinding = ResultSuccessBinding.bind(vwRenewal);

      // The root cast means activity_vip must have a RelativeLayout root; otherwise
      // ClassCastException is thrown after all lookups pass.
      return new VipBinding((RelativeLayout) rootView, btnSubscribe, llPayItem,
          llUpgradeFeaturesDescription, loadingView, terms, binding_toolBar, tvCancel, tvRestore,
          viewWarn, binding_vip, vipChecker, vipMonth, vipQuarter, vipTitle, vipYear,
          binding_renewalBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

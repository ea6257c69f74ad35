/*
 * Holds direct references to the 24 views of the setting_account layout: two buttons, eleven
 * LinearLayout rows, one switch and ten text views. The inflate overloads build the view tree and
 * hand its root to bind. bind looks up each required id below that root in a fixed order, and
 * either builds the holder or throws, naming the first id it could not find. Because the
 * constructor is private and bind checks every lookup for null, each instance carries only
 * non-null references. getRoot returns the same view bind received.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

@SuppressWarnings("UnusedDeclaration")
public final class SettingAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout; it is
   * the view passed to bind, not a child of it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is assigned once in the constructor and never changes, so
   * callers can hold the binding and read these fields at any time without null checks.
   */
  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final LinearLayout llBiometric;

  @NonNull
  public final LinearLayout llCompanyRegistrationNumber;

  @NonNull
  public final LinearLayout llDefaultRegion;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llMobilePhoneNumber;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final LinearLayout llRegisterName;

  @NonNull
  public final SwitchCompat swBiometric;

  @NonNull
  public final AppCompatTextView tvAge;

  @NonNull
  public final AppCompatTextView tvCompanyRegistrationNumber;

  @NonNull
  public final AppCompatTextView tvDefaultRegion;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvMobilePhoneNumber;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPassword;

  @NonNull
  public final AppCompatTextView tvPhoneNumber;

  @NonNull
  public final AppCompatTextView tvRegisterEmail;

  @NonNull
  public final AppCompatTextView tvRegisterName;

  /**
   * Private, so bind is the only way to create an instance; that is what guarantees all 25
   * arguments were found and non-null before any field is set.
   */
  private SettingAccountBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnDelete,
      @NonNull AppCompatButton btnLogout, @NonNull LinearLayout llAge,
      @NonNull LinearLayout llBiometric, @NonNull LinearLayout llCompanyRegistrationNumber,
      @NonNull LinearLayout llDefaultRegion, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llGender, @NonNull LinearLayout llMobilePhoneNumber,
      @NonNull LinearLayout llName, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llPhoneNumber, @NonNull LinearLayout llRegisterName,
      @NonNull SwitchCompat swBiometric, @NonNull AppCompatTextView tvAge,
      @NonNull AppCompatTextView tvCompanyRegistrationNumber,
      @NonNull AppCompatTextView tvDefaultRegion, @NonNull AppCompatTextView tvGender,
      @NonNull AppCompatTextView tvMobilePhoneNumber, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPassword, @NonNull AppCompatTextView tvPhoneNumber,
      @NonNull AppCompatTextView tvRegisterEmail, @NonNull AppCompatTextView tvRegisterName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnLogout = btnLogout;
    this.llAge = llAge;
    this.llBiometric = llBiometric;
    this.llCompanyRegistrationNumber = llCompanyRegistrationNumber;
    this.llDefaultRegion = llDefaultRegion;
    this.llEmail = llEmail;
    this.llGender = llGender;
    this.llMobilePhoneNumber = llMobilePhoneNumber;
    this.llName = llName;
    this.llPassword = llPassword;
    this.llPhoneNumber = llPhoneNumber;
    this.llRegisterName = llRegisterName;
    this.swBiometric = swBiometric;
    this.tvAge = tvAge;
    this.tvCompanyRegistrationNumber = tvCompanyRegistrationNumber;
    this.tvDefaultRegion = tvDefaultRegion;
    this.tvGender = tvGender;
    this.tvMobilePhoneNumber = tvMobilePhoneNumber;
    this.tvName = tvName;
    this.tvPassword = tvPassword;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvRegisterEmail = tvRegisterEmail;
    this.tvRegisterName = tvRegisterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives callers the root to place on screen, for example as an activity's content view or a
    // fragment's returned view.
    return rootView;
  }

  @NonNull
  public static SettingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. With no parent the inflater has no container to
    // build layout params from, so the root's own layout attributes are dropped until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater uses it only to build layout
    // params for the root; adding the root to the parent is left to the next step.
    View root = inflater.inflate(R.layout.setting_account, parent, false);
    // When attaching is requested, the root is added by hand, so attaching needs a non-null
    // parent. Either way bind receives the layout's root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so the same lookups and the same missing-view failure apply
    // to inflated and already existing trees.
    return bind(root);
  }

  @NonNull
  public static SettingAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below, while id
    // still holds the id that failed. Checks run in declaration order, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.btn_delete;
      // The found view is cast to the variable's type on assignment. A view of another class under
      // this id therefore fails with a ClassCastException instead of the missing-view exception.
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      AppCompatButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ll_age;
      LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
      if (llAge == null) {
        break missingId;
      }

      id = R.id.ll_biometric;
      LinearLayout llBiometric = ViewBindings.findChildViewById(rootView, id);
      if (llBiometric == null) {
        break missingId;
      }

      id = R.id.ll_company_registration_number;
      LinearLayout llCompanyRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (llCompanyRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.ll_default_region;
      LinearLayout llDefaultRegion = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultRegion == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_mobile_phone_number;
      LinearLayout llMobilePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llMobilePhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_phone_number;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_register_name;
      LinearLayout llRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (llRegisterName == null) {
        break missingId;
      }

      // The switch is a separate view from its llBiometric row, so a layout that keeps the row but
      // drops the switch still fails here.
      id = R.id.sw_biometric;
      SwitchCompat swBiometric = ViewBindings.findChildViewById(rootView, id);
      if (swBiometric == null) {
        break missingId;
      }

      id = R.id.tv_age;
      AppCompatTextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_company_registration_number;
      AppCompatTextView tvCompanyRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.tv_default_region;
      AppCompatTextView tvDefaultRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultRegion == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      AppCompatTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_mobile_phone_number;
      AppCompatTextView tvMobilePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobilePhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_password;
      AppCompatTextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      AppCompatTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_register_email;
      AppCompatTextView tvRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterEmail == null) {
        break missingId;
      }

      // Example: if the layout lacked tv_gender, the first 17 lookups would succeed and id would
      // hold tv_gender's id when the break leaves the block. The exception would then name that
      // id, not one checked later.
      id = R.id.tv_register_name;
      AppCompatTextView tvRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterName == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout; any other root type fails
      // here, after all lookups have passed.
      return new SettingAccountBinding((LinearLayout) rootView, btnDelete, btnLogout, llAge,
          llBiometric, llCompanyRegistrationNumber, llDefaultRegion, llEmail, llGender,
          llMobilePhoneNumber, llName, llPassword, llPhoneNumber, llRegisterName, swBiometric,
          tvAge, tvCompanyRegistrationNumber, tvDefaultRegion, tvGender, tvMobilePhoneNumber, tvName,
          tvPassword, tvPhoneNumber, tvRegisterEmail, tvRegisterName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, ending in id/ plus the entry name, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose: the missing view would otherwise become a null
    // in a field whose contract is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a screen layout to typed fields: an app bar, tabs, a bar chart and a pie chart, two lists,
 * previous and next arrows, and text fields for power, cost and group figures. The three-argument
 * inflate and bind form one pipeline. The layout is inflated detached, optionally added to a
 * parent, and then bind resolves eighteen child views in a fixed sequence. Only bind calls the
 * private constructor, and only after every lookup has succeeded, so all public fields are
 * non-null for the object's whole life.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;
import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKTabMainAPPBar;

public final class ElectricityConsumptionMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field has the project's own DKTabMainAPPBar type. If the app_bar id belongs to a view of
   * any other class, the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final DKTabMainAPPBar appBar;

  /**
   * barchart and pieChart come from the charting library in com.github.mikephil.charting, so their
   * ids must belong to views of exactly those chart classes in the layout.
   */
  @NonNull
  public final BarChart barchart;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPre;

  @NonNull
  public final LinearLayout llComparePower;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RecyclerView rvGroupChartLabel;

  @NonNull
  public final RecyclerView rvPeripheral;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvComparePower;

  @NonNull
  public final TextView tvCompareWording;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvCostUnit;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDeviceHint;

  @NonNull
  public final TextView tvMostGroupName;

  @NonNull
  public final TextView tvNostGroupPercentage;

  @NonNull
  public final TextView tvTotalPower;

  /**
   * Arguments are positional and several share a type, such as the nine TextViews. Swapping two of
   * them in the call from bind would still compile but would bind the wrong views.
   */
  private ElectricityConsumptionMainBinding(@NonNull LinearLayout rootView,
      @NonNull DKTabMainAPPBar appBar, @NonNull BarChart barchart, @NonNull ImageView imgNext,
      @NonNull ImageView imgPre, @NonNull LinearLayout llComparePower,
      @NonNull PieChart pieChart, @NonNull RecyclerView rvGroupChartLabel,
      @NonNull RecyclerView rvPeripheral, @NonNull TabLayout tabLayout,
      @NonNull TextView tvComparePower, @NonNull TextView tvCompareWording, @NonNull TextView tvCost,
      @NonNull TextView tvCostUnit, @NonNull TextView tvData, @NonNull TextView tvDeviceHint,
      @NonNull TextView tvMostGroupName, @NonNull TextView tvNostGroupPercentage,
      @NonNull TextView tvTotalPower) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barchart = barchart;
    this.imgNext = imgNext;
    this.imgPre = imgPre;
    this.llComparePower = llComparePower;
    this.pieChart = pieChart;
    this.rvGroupChartLabel = rvGroupChartLabel;
    this.rvPeripheral = rvPeripheral;
    this.tabLayout = tabLayout;
    this.tvComparePower = tvComparePower;
    this.tvCompareWording = tvCompareWording;
    this.tvCost = tvCost;
    this.tvCostUnit = tvCostUnit;
    this.tvData = tvData;
    this.tvDeviceHint = tvDeviceHint;
    this.tvMostGroupName = tvMostGroupName;
    this.tvNostGroupPercentage = tvNostGroupPercentage;
    this.tvTotalPower = tvTotalPower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectricityConsumptionMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form passes no parent, so the root gets no layout parameters from a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectricityConsumptionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching happens separately, so
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.electricity_consumption_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectricityConsumptionMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the missing view for the
    // error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      DKTabMainAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.barchart;
      BarChart barchart = ViewBindings.findChildViewById(rootView, id);
      if (barchart == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.img_pre;
      ImageView imgPre = ViewBindings.findChildViewById(rootView, id);
      if (imgPre == null) {
        break missingId;
      }

      id = R.id.ll_compare_power;
      LinearLayout llComparePower = ViewBindings.findChildViewById(rootView, id);
      if (llComparePower == null) {
        break missingId;
      }

      // The ids pieChart and tv_totalPower do not follow the lowercase underscore style of the
      // others, so they must be referenced exactly as written here.
      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.rv_group_chart_label;
      RecyclerView rvGroupChartLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupChartLabel == null) {
        break missingId;
      }

      id = R.id.rv_peripheral;
      RecyclerView rvPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (rvPeripheral == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_compare_power;
      TextView tvComparePower = ViewBindings.findChildViewById(rootView, id);
      if (tvComparePower == null) {
        break missingId;
      }

      id = R.id.tv_compare_wording;
      TextView tvCompareWording = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareWording == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tv_cost_unit;
      TextView tvCostUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCostUnit == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_device_hint;
      TextView tvDeviceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHint == null) {
        break missingId;
      }

      id = R.id.tv_most_group_name;
      TextView tvMostGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvMostGroupName == null) {
        break missingId;
      }

      id = R.id.tv_nost_group_percentage;
      TextView tvNostGroupPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvNostGroupPercentage == null) {
        break missingId;
      }

      id = R.id.tv_totalPower;
      TextView tvTotalPower = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPower == null) {
        break missingId;
      }

      // This line is reached only when all eighteen lookups returned views that are not null. The
      // root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ElectricityConsumptionMainBinding((LinearLayout) rootView, appBar, barchart,
          imgNext, imgPre, llComparePower, pieChart, rvGroupChartLabel, rvPeripheral, tabLayout,
          tvComparePower, tvCompareWording, tvCost, tvCostUnit, tvData, tvDeviceHint,
          tvMostGroupName, tvNostGroupPercentage, tvTotalPower);
    }
    // For example, a layout lacking tv_cost would produce a message ending in that id's readable
    // name, as getResourceName returns it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here as a NullPointerException that carries the id's name, rather than
    // as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects ScanningfilesFragment's stop button through ButterKnife: the constructor finds the
 * stopbtn view, stores it in stopScanning and routes its clicks to onStopScanningClicked, and
 * unbind undoes both.
 */
package com.brarirel.deleteapps.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarirel.deleteapps.R;

public class ScanningfilesFragment_ViewBinding implements Unbinder {
  public ScanningfilesFragment target;

  public View stopButtonView;

  @UiThread
  public ScanningfilesFragment_ViewBinding(final ScanningfilesFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no stopbtn view; the description text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.stopbtn, "field 'stopScanning' and method 'onStopScanningClicked'");
    target.stopScanning = Utils.castView(view, R.id.stopbtn, "field 'stopScanning'", AppCompatButton.class);
    stopButtonView = view;
    // The debouncing listener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopScanningClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanningfilesFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.stopScanning = null;

    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
  }
}

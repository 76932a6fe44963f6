/*
 * Shows a progress dialog through a lazily created shared instance and lets a cancel button raise
 * a flag that other code can poll. The counted variant inflates a custom layout with a number bar,
 * a counter text and a cancel button, while the short variant shows a plain indeterminate spinner.
 * setProgress needs the counted dialog shown first, because it writes to the bar and text that
 * only that variant looks up. Both variants reassign progressDialog, so hideProgressDialog
 * dismisses whichever was shown last.
 */
package com.brarirel.deleteapps.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.brarirel.deleteapps.R;

public class ProgressManager {
    public static ProgressManager manager;
    public ProgressDialog progressDialog;
    public Button cancel_button;
    /**
     * Set to true by the cancel button; setFlag and getFlag read and write it under the instance
     * lock.
     */
    public boolean flag;
    public NumberProgressBar progressBar;
    public TextView progressText;
    public int total = 0;

    public static ProgressManager getInstance() {

        if (manager == null)
            manager = new ProgressManager();
        return manager;
    }

    public synchronized void setFlag(boolean b) {
        flag = b;
    }

    public synchronized boolean getFlag() {
        return flag;
    }


    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Clears the shared reference, so the next getInstance builds a fresh instance with flag false
     * and total 0.
     */
    public void setInstanceNull() {
        ProgressManager.manager = null;

    }

    /**
     * Progress is shown one-based: with p of 0 and total 5, the bar is set to 1 and the text reads
     * 1/5.
     */
    public void setProgress(int p) {
        progressBar.setProgress(p + 1);
        progressText.setText((p + 1) + "/" + total);

    }

    public void showProgressDialog(Context context, String msg, boolean cancel, int progress_total, Drawable headerBackground, int cancelTextColor) {
        try {

            this.total = progress_total;
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(cancel);
            progressDialog.setCanceledOnTouchOutside(cancel);
            progressDialog.show();
            // Called after show so the custom layout replaces the dialog's own content; the view
            // lookups below depend on it.
            progressDialog.setContentView(R.layout.progress_dialog_layout);

            progressText = progressDialog.findViewById(R.id.progress);
            progressBar = progressDialog.findViewById(R.id.number_progress_bar);
            RelativeLayout header = progressDialog.findViewById(R.id.header_delete);
            header.setBackground(headerBackground);
            progressBar.setMax(progress_total);
            progressText.setText("0" + "/" + total);
            cancel_button = progressDialog.findViewById(R.id.cancel_button);
            cancel_button.setTextColor(cancelTextColor);
            cancel_button.setOnClickListener(new CancelClickListener());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showProgressDialog(Context context, String msg, boolean cancel) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancel);
        progressDialog.show();

    }

    public class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setFlag(true);
        }
    }


}

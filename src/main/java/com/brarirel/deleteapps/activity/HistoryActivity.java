/*
 * Shows stored PInfo history records in a vertical list and lets the user clear them all. onCreate
 * loads the records through HistoryDAO, binds them to a HistoryAdapter and registers this activity
 * as the click listener for the back and delete icons. onClick finishes the screen on back. On
 * delete it calls the full-screen ad, then opens a confirmation dialog whose confirm button calls
 * deleteAll and, on success, restarts this activity so the list is rebuilt.
 */
package com.brarirel.deleteapps.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.adapter.HistoryAdapter;
import com.brarirel.deleteapps.ads.MyAdsController;
import com.brarirel.deleteapps.ads.MyBaseActivityWithAds;
import com.brarirel.deleteapps.dao.HistoryDAO;
import com.brarirel.deleteapps.model.PInfo;

import java.text.ParseException;
import java.util.List;

public class HistoryActivity extends MyBaseActivityWithAds implements View.OnClickListener {

    public ImageView btnBack, btnDelete;
    public RecyclerView rvHistory;
    public HistoryAdapter historyAdapter;
    public List<PInfo> histories;
    public HistoryDAO historyDAO;
    public Dialog dialog;
    public TextView cancelButton, confirmButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                finish();
                break;
            // The ad call runs on every delete tap, before the dialog exists, whether or not the
            // user later confirms.
            case R.id.imgDelete:MyAdsController.showAdsFull();
                // A new Dialog is built on each tap and kept in the field, which the nested
                // listeners read when pressed.
                dialog = new Dialog(HistoryActivity.this);
                dialog.setContentView(R.layout.dialog_delete_all);
                confirmButton = dialog.findViewById(R.id.txtDongY);
                cancelButton = dialog.findViewById(R.id.txtHuy);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                //Xu ly nut Dong Y (xoa)
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success the activity relaunches itself and finishes, so onCreate
                        // reloads the cleared history rather than the adapter being updated in
                        // place.
                        if (historyDAO.deleteAll()) {
                            Toast.makeText(HistoryActivity.this,
                                    getResources().getString(R.string.xoa_thanh_cong),
                                    Toast.LENGTH_LONG).show();
                            startActivity(new Intent(HistoryActivity.this, HistoryActivity.class));
                            finish();
                            dialog.cancel();
                        } else {
                            Toast.makeText(HistoryActivity.this,
                                    getResources().getString(R.string.xoa_that_bai),
                                    Toast.LENGTH_LONG).show();
                            dialog.cancel();
                        }

                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);


        btnBack = findViewById(R.id.imgBack);
        btnDelete = findViewById(R.id.imgDelete);
        rvHistory = findViewById(R.id.recycleHistory);

        historyDAO = new HistoryDAO(this);
        // On ParseException the error is only printed and histories keeps its default null, which
        // is what the adapter then receives.
        try {
            histories = historyDAO.getAllHistory();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        historyAdapter = new HistoryAdapter(HistoryActivity.this,
                R.layout.item_history, histories);
        // LinearLayoutManager defaults to vertical orientation, giving a single-column list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvHistory.setAdapter(historyAdapter);
        rvHistory.setLayoutManager(layoutManager);

        // Both icons share this activity's onClick, which dispatches on the view id.
        btnDelete.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }
}

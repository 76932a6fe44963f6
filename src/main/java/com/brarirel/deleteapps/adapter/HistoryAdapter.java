/*
 * Feeds the uninstall history to a RecyclerView, using a row layout chosen by the caller, which
 * must contain txtName, txtPackage and txtDate. The date is shown as the stored text, without
 * parsing.
 */
package com.brarirel.deleteapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.model.PInfo;

import java.util.List;

/**
 * One row per uninstalled app: name, package and the date it was removed. A null list shows no rows.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    public Context context;
    /**
     * Layout resource id inflated for every row.
     */
    public int layout;
    public List<PInfo> histories;

    /**
     * The list is kept by reference, so changes to it appear only after the caller notifies the
     * adapter.
     */
    public HistoryAdapter(Context context, int layout, List<PInfo> histories) {
        this.context = context;
        this.layout = layout;
        this.histories = histories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PInfo p = histories.get(position);
        holder.txtName.setText(p.getAppname());
        holder.txtPackage.setText(p.getPname());
        // The text exactly as stored, in dd/MM/yyyy HH:mm when HistoryDAO wrote it.
        holder.txtDate.setText(p.getDateUn());
    }

    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtPackage, txtDate;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtPackage = itemView.findViewById(R.id.txtPackage);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}

/*
 * Base class for the app-list tabs. A subclass supplies loadApps; this class sorts the result,
 * shows it through AppAdapter and hooks it to controls that MainActivity exposes as static fields.
 * Each edit of the search box rebuilds the shown list from apps while the adapter's selection is
 * kept. Each selection change rewrites MainActivity's title. The delete icon acts for whichever
 * fragment set its click listener last.
 */
package com.brarirel.deleteapps.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarirel.deleteapps.ITotalSize;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.activity.MainActivity;
import com.brarirel.deleteapps.adapter.AppAdapter;
import com.brarirel.deleteapps.dao.HistoryDAO;
import com.brarirel.deleteapps.model.PInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * One list of installed apps in MainActivity's frameLayout: sorted by the order saved in "SORTAPP",
 * filtered by MainActivity.edtTimKiem, and the checked apps uninstalled by MainActivity.mImageDelete.
 */
public abstract class FragmentApp extends Fragment implements ITotalSize, TextWatcher, View.OnClickListener {
    public RecyclerView recyclerView;
    public AppAdapter appAdapter;
    public List<PInfo> apps;

    public abstract List<PInfo> loadApps();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app, container, false);
        // With nothing saved, the order defaults to name, ascending.
        SharedPreferences sortPrefs = getActivity().getSharedPreferences("SORTAPP", Context.MODE_PRIVATE);
        apps = loadApps();
        sort(apps, sortPrefs.getString("SORT", "NAME"), sortPrefs.getString("DESC", "AZ"));
        appAdapter = new AppAdapter(getContext(), apps, this);
        // Resets the title to the app name, since a new adapter has nothing selected.
        total(0, 0, appAdapter.selectedApps);
        recyclerView = view.findViewById(R.id.recycleApp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(appAdapter);
        // The text listener is removed in onDestroyView, so a replaced fragment stops filtering;
        // the click listener is simply overwritten by the next fragment.
        MainActivity.edtTimKiem.addTextChangedListener(this);
        MainActivity.mImageDelete.setOnClickListener(this);
        // Applies any text already in the search box, so a newly shown tab is filtered the same
        // way.
        afterTextChanged(MainActivity.edtTimKiem.getText());
        return view;
    }

    @Override
    public void onDestroyView() {
        MainActivity.edtTimKiem.removeTextChangedListener(this);
        super.onDestroyView();
    }

    /**
     * sort is NAME, DUNGLUONG (size) or DATE (first install); desc is AZ (ascending) or ZA.
     */
    public static void sort(List<PInfo> apps, String sort, String desc) {
        Comparator<PInfo> comparator;
        if (sort.equals("DUNGLUONG")) {
            comparator = new Comparator<PInfo>() {
                @Override
                public int compare(PInfo a, PInfo b) {
                    // Compares the size objects directly, so getSize must not return null.
                    return a.getSize().compareTo(b.getSize());
                }
            };
        } else if (sort.equals("DATE")) {
            comparator = new Comparator<PInfo>() {
                @Override
                public int compare(PInfo a, PInfo b) {
                    return a.getDate().compareTo(b.getDate());
                }
            };
        } else {
            comparator = new Comparator<PInfo>() {
                @Override
                public int compare(PInfo a, PInfo b) {
                    // Case-insensitive, so apple sorts before Banana.
                    return a.getAppname().compareToIgnoreCase(b.getAppname());
                }
            };
        }
        // ZA reverses whichever comparator was chosen; any other desc value sorts ascending.
        Collections.sort(apps, desc.equals("ZA") ? Collections.reverseOrder(comparator) : comparator);
    }

    @Override
    public void total(int total, double size, List<PInfo> selectedApps) {
        // With nothing selected the title is just the app name; otherwise 2 apps totalling 10.5 MB
        // read as 2, the ung_dung string, then 10.50 MB.
        if (total == 0) {
            MainActivity.mTxtTitle.setText(R.string.app_name);
        } else {
            MainActivity.mTxtTitle.setText(String.format(Locale.US, "%d %s - %.2f MB", total, getString(R.string.ung_dung), size));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A case-insensitive substring test on the name; an empty query keeps every app.
        String query = s.toString().toLowerCase(Locale.ROOT);
        List<PInfo> shown = new ArrayList<>();
        for (PInfo p : apps) {
            if (p.getAppname().toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(p);
            }
        }
        // The adapter gets a new list each time, never apps itself, so apps stays complete and
        // sorted for the next query.
        appAdapter.setApps(shown);
    }

    /**
     * The delete icon: records each checked app in the history and asks the system to uninstall it.
     * MainActivity.onActivityResult handles the answer (request code 1).
     */
    @Override
    public void onClick(View v) {
        // A history row is written as each request is made, before the system dialog returns,
        // whatever the user answers there.
        HistoryDAO historyDAO = new HistoryDAO(getContext());
        for (PInfo p : appAdapter.selectedApps) {
            historyDAO.addHistory(p);
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + p.getPname()));
            // EXTRA_RETURN_RESULT asks the uninstaller to report success or failure back to
            // onActivityResult.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            getActivity().startActivityForResult(intent, 1);
        }
    }
}

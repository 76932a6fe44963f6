/*
 * Shows the duplicate files found for one category, lets the user choose which of them to delete,
 * and hands the chosen files back to the hosting activity. The host is cast to
 * DuplicateResultsListener in onAttach, supplies the list in onActivityCreated and receives
 * deletions through deleteDuplicateFile. The Delete button checks that something is selected and
 * asks for confirmation. When a second storage volume exists but no SD-card tree URI is saved yet,
 * it first opens the system folder picker, and onActivityResult stores the picked root in the
 * default SharedPreferences before deleting. After each deletion or uncheck, getFilesCountAndSize
 * recounts the checked files and refreshes the summary text and colors.
 */
package com.brarirel.deleteapps.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.adapters.DuplicatefileItemAdapter;
import com.brarirel.deleteapps.helpers.LogHelper;
import com.brarirel.deleteapps.listeners.DuplicateResultsListener;
import com.brarirel.deleteapps.listeners.ItemUncheckedListener;
import com.brarirel.deleteapps.models.Duplicate;
import com.brarirel.deleteapps.utilss.Utility;

import java.io.File;
import java.util.ArrayList;

public class DuplicateFilesFragment extends Fragment implements ItemUncheckedListener {

    /**
     * Request code passed to startActivityForResult in fileSearch; onActivityResult acts only on
     * results carrying this code.
     */
    private static final int REQUEST_SD_CARD_PERMISSION = 100;
    public final String TAG = DuplicateFilesFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public TextView noDuplicatesText;
    public TextView deleteNowText;
    public TextView fileCountAndSize;

    /**
     * Holds Object entries, and every loop in this class acts only on the Duplicate instances
     * among them. It is filled only when a listener was attached, and deleteSelectedDuplicateItems
     * removes the deleted items from it.
     */
    public ArrayList<Object> duplicates;
    public DuplicatefileItemAdapter adapter;

    public String category;
    /**
     * Set to true the first time an empty result list is shown; nothing in this class reads it.
     */
    public boolean nativeAdCalled = false;
    public LinearLayout deleteNow;
    public LinearLayout noDuplicatesLayout;
    public LinearLayout deleteNowLayout;
    public LinearLayout extraLayout;

    /**
     * Stays null if the host activity does not implement the interface. Loading in
     * onActivityCreated and the delete callback both check for null before using it.
     */
    public DuplicateResultsListener listener;
    /**
     * Default preferences, assigned in initViews during onCreateView, so they are ready before any
     * button click or picker result reads "sdCardUri".
     */
    public SharedPreferences sharedPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A failed cast is only logged, so the fragment still attaches but shows no data.
        try {
            listener = (DuplicateResultsListener) context;
        } catch (ClassCastException e) {
            LogHelper.logE(TAG, context.toString() + " must implement the DuplicateResultsListener");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated with attachToRoot set to false because the fragment manager adds
        // the returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_duplicate_items, container, false);

        findViews(view);

        initViews(view);
        return view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The category string is the key used for every lookup: the listener's result list, the
        // adapter, and the color and drawable choices below.
        if (getArguments() != null && getArguments().containsKey(getString(R.string.category))) {

            category = getArguments().getString(getString(R.string.category));

            if (listener != null) {
                duplicates = listener.getDuplicateResults(category);
                // With no duplicates the empty-state views are shown and the Delete bar is hidden.
                // Otherwise the adapter is built with this fragment as its ItemUncheckedListener,
                // and the summary is computed at once.
                if (duplicates.size() == 0) {
                    noDuplicatesText.setTextColor(getColor());
                    noDuplicatesText.setVisibility(View.VISIBLE);
                    noDuplicatesLayout.setVisibility(View.VISIBLE);
                    deleteNowLayout.setVisibility(View.GONE);
                    if (duplicates != null && !nativeAdCalled) {
                        nativeAdCalled = true;
                    }
                } else {
                    adapter = new DuplicatefileItemAdapter(getContext(), category, duplicates, this);
                    recyclerView.setAdapter(adapter);
                    getFilesCountAndSize();
                }
            }
        }
    }

    /**
     * Static forwarders to instance members, called from the anonymous click listeners with
     * DuplicateFilesFragment.this.
     */
    public static boolean isAllUnchecked(DuplicateFilesFragment duplicateFilesFragment) {
        return duplicateFilesFragment.isAllItemsUnChecked();
    }

    public static int getDeleteNowColor(DuplicateFilesFragment duplicateFilesFragment) {
        return duplicateFilesFragment.getColor();
    }

    public static String getCategory(DuplicateFilesFragment duplicateFilesFragment) {
        return duplicateFilesFragment.category;
    }

    private void findViews(View view) {
        deleteNow = view.findViewById(R.id.deleteNow);
        deleteNowLayout = view.findViewById(R.id.deleteNowLayout);
        deleteNowText = view.findViewById(R.id.deleteNowText);
        fileCountAndSize = view.findViewById(R.id.fileCountAndSize);
        noDuplicatesText = view.findViewById(R.id.noDuplicates);
        noDuplicatesLayout = view.findViewById(R.id.noDuplicatesLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The click flow is: reject an all-unchecked selection with a toast, then show a
        // non-cancelable confirmation dialog whose buttons and header take the category's color
        // and drawable.
        deleteNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllUnchecked(DuplicateFilesFragment.this)) {
                    Toast.makeText(getContext(), "Cannot delete, all items are unchecked", Toast.LENGTH_SHORT).show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View view = LayoutInflater.from(getContext()).inflate(R.layout.delete_dialog_layout, null);
                builder.setView(view);
                builder.setCancelable(false);
                Button cancelButton = view.findViewById(R.id.cancelButton);
                cancelButton.setTextColor(getDeleteNowColor(DuplicateFilesFragment.this));
                RelativeLayout header_delete = view.findViewById(R.id.header_delete);
                Drawable drawable = getDrawable(getCategory(DuplicateFilesFragment.this));
                header_delete.setBackground(drawable);
                Button okButton = view.findViewById(R.id.okButton);
                okButton.setTextColor(getDeleteNowColor(DuplicateFilesFragment.this));
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The window background is made transparent so only the inflated layout's own
                // shape shows, not the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // The listeners are attached after show(). The buttons belong to the inflated
                // view, so they already exist, and the dialog variable is captured for dismiss().
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // An empty saved URI means no SD-card root has been granted yet. Only in
                        // that case, and only when a second volume is present, does the picker run
                        // before deletion. Otherwise the files are deleted right away.
                        String sdCard = sharedPreferences.getString("sdCardUri", "");

                        if (sdCard.equals("")) {
                            if (hasSdCard()) {
                                showSdCardFilesDialog(DuplicateFilesFragment.this);
                            } else {
                                deleteSelectedDuplicateItems();
                            }
                        } else {
                            deleteSelectedDuplicateItems();
                        }
                    }
                });
            }
        });
    }

    public static void showSdCardFilesDialog(DuplicateFilesFragment duplicateFilesFragment) {
        duplicateFilesFragment.openSdCardFilesDialog();
    }

    /**
     * Explains the SD-card step in a dialog whose OK button launches the system folder picker
     * through fileSearch. The dialog cannot be dismissed by back or by an outside touch.
     */
    private void openSdCardFilesDialog() {
        final Dialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // setContentView comes after show() because ProgressDialog installs its own layout when it
        // is first created, which would replace a layout set earlier.
        progressDialog.setContentView(R.layout.sdcard_dialog);
        Button button = progressDialog.findViewById(R.id.ok_sd);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                fileSearch();
            }
        });
    }

    /**
     * Method to get the text color for the current Category
     */
    private int getColor() {
        // Every category branch resolves to R.color.black, as does the fallback. White is returned
        // only when there is no context or when a lookup throws, for example when category is
        // null.
        if (getContext() == null) return Color.WHITE;

        try {

            if (category.equals(getString(R.string.apk))) {
                return ContextCompat.getColor(getContext(), R.color.black);
            } else if (category.equals(getString(R.string.zip))) {
                return ContextCompat.getColor(getContext(), R.color.black);
            } else if (category.equals(getString(R.string.vcf))) {
                return ContextCompat.getColor(getContext(), R.color.black);
            } else if (category.equals(getString(R.string.audios))) {
                return ContextCompat.getColor(getContext(), R.color.black);
            } else if (category.equals(getString(R.string.videos))) {
                return ContextCompat.getColor(getContext(), R.color.black);
            } else if (category.equals(getString(R.string.images))) {
                return ContextCompat.getColor(getContext(), R.color.black);
            } else if (category.equals(getString(R.string.documents))) {
                return ContextCompat.getColor(getContext(), R.color.black);
            }
            return ContextCompat.getColor(getContext(), R.color.black);

        } catch (Exception e) {

            LogHelper.logE(TAG, "Failed to set the Delete Now Layout text color: " + e.getLocalizedMessage());
            return Color.WHITE;

        }
    }

    private void initViews(View view) {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Setting even a null click listener makes the view clickable, so taps on the root layout
        // are consumed here and do not reach views beneath the fragment.
        view.findViewById(R.id.parentLayout).setOnClickListener(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Returns true for an empty list or a list with no Duplicate entries. Any single checked
     * Duplicate makes it false.
     */
    private boolean isAllItemsUnChecked() {
        boolean isUnChecked = true;
        for (Object o : duplicates) {
            if (o instanceof Duplicate) {
                Duplicate duplicate = (Duplicate) o;
                if (duplicate.isChecked()) {
                    isUnChecked = false;
                }
            }
        }

        return isUnChecked;
    }

    public boolean hasSdCard() {
        if (getContext() == null) return false;

        // getExternalFilesDirs returns one entry per shared storage volume, with null for volumes
        // that are not available. A non-null second entry is taken as a mounted removable card.
        File[] storages = ContextCompat.getExternalFilesDirs(getContext(), null);
        if (storages.length > 1 && storages[0] != null && storages[1] != null) return true;
        else return false;
    }

    /**
     * Method to open the system picker for selecting the SDCard root
     */
    public void fileSearch() {
        // Opens the Storage Access Framework tree picker. The chosen directory URI comes back in
        // onActivityResult under REQUEST_SD_CARD_PERMISSION.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, REQUEST_SD_CARD_PERMISSION);
    }

    /**
     * Matches URIs served by the platform's external storage documents provider, the provider
     * behind both internal storage and SD-card trees.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean checkIfSDCardRoot(Uri uri) {

        // Accepts a tree only if it comes from the external storage provider, is a volume root and
        // is not the primary volume. For example, a tree id of "primary:" is rejected as internal
        // storage, and any id with a folder after the colon is rejected as not a root.
        return isExternalStorageDocument(uri) && isRootUri(uri) && !isInternalStorage(uri);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isInternalStorage(Uri uri) {
        // Tree document ids from this provider have the form volume:path. The primary, internal
        // volume contains "primary" in its id.
        return isExternalStorageDocument(uri) && DocumentsContract.getTreeDocumentId(uri).contains("primary");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isRootUri(Uri uri) {
        // A root tree id has an empty path after the colon, so it ends with ':'.
        return DocumentsContract.getTreeDocumentId(uri).endsWith(":");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        if (requestCode == REQUEST_SD_CARD_PERMISSION && resultCode == Activity.RESULT_OK) {

            boolean shouldDelete = false;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (resultData != null) {
                Uri uri = resultData.getData();
                // The persistable read and write grant keeps access to the tree after the app
                // restarts, which lets the saved "sdCardUri" skip the picker on later deletions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() != null)
                    getContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // A valid SD root is saved and marks deletion to proceed. A wrong folder or a
                // missing result clears the saved URI, so the picker is offered again on the next
                // delete.
                if (checkIfSDCardRoot(uri)) {
                    editor.putString("sdCardUri", uri.toString());
                    editor.putBoolean("storagePermission", true);
                    shouldDelete = true;
                } else {
                    Toast.makeText(getActivity(), "Please Select Right SD Card.", Toast.LENGTH_SHORT).show();
                    editor.putBoolean("storagePermission", false);
                    editor.putString("sdCardUri", "");
                }

            } else {
                Toast.makeText(getActivity(), "Please Select Right SD Card.", Toast.LENGTH_SHORT).show();
                editor.putString("sdCardUri", "");
            }

            // Deletion runs only if commit() reports that the preferences were written. A
            // cancelled picker returns a result code other than RESULT_OK and never reaches this
            // point.
            if (editor.commit()) {
                editor.apply();
                if (shouldDelete) {
                    deleteSelectedDuplicateItems();
                }
            }
        }
    }

    /**
     * Method to get the isChecked duplicate files and send the result to the listener to delete it
     */
    public void deleteSelectedDuplicateItems() {
        ArrayList<File> eligibleFilesToDeleteFromDevice = new ArrayList<>();
        ArrayList<File> eligibleFilesToDeleteFromDB = new ArrayList<>();
        // Walks backwards so that removing index i does not shift the entries not yet visited.
        // Forward iteration with removal would skip the element that follows each removed one.
        for (int i = duplicates.size() - 1; i >= 0; i--) {
            if (duplicates.get(i) instanceof Duplicate) {
                Duplicate checkedItem = (Duplicate) duplicates.get(i);
                if (checkedItem.isChecked()) {
                    try {
                        // length() is called only so that a Duplicate without a file throws here.
                        // Such an item is logged and kept in the list rather than passed on for
                        // deletion.
                        checkedItem.getFile().length();
                        duplicates.remove(i);
                        eligibleFilesToDeleteFromDevice.add(checkedItem.getFile());
                    } catch (Exception e) {
                        LogHelper.logE(TAG, "deleteSelectedDuplicateItems --> failed to remove index " + i + " from duplicates list: " + e.getLocalizedMessage());
                    }

                }
            }
        }

        // The adapter gets the shortened list, and the summary is recomputed, before the listener
        // is told. The files themselves are deleted by the host, not here.
        if (adapter != null)
            adapter.updateDataSet(duplicates);

        getFilesCountAndSize();
        if (listener != null) {
            // eligibleFilesToDeleteFromDB is never filled in this method, so the listener always
            // receives it empty.
            listener.deleteDuplicateFile(category, eligibleFilesToDeleteFromDevice, eligibleFilesToDeleteFromDB);
        }

    }

    @Override
    public void onItemUnchecked() {

        // Called by the adapter when an item's check state changes, so the count and size text
        // follow the selection.
        getFilesCountAndSize();

    }

    @SuppressLint("WrongConstant")
    public void getFilesCountAndSize() {

        // An empty list switches to the no-duplicates view. Otherwise only checked Duplicate
        // entries whose file still exists are counted. For example, two checked files of 1000 and
        // 2500 bytes give "(2 File(s), " followed by bytes2String(3500) and " size)".
        if (duplicates.size() == 0) {
            noDuplicatesText.setTextColor(getColor());
            noDuplicatesText.setVisibility(View.VISIBLE);
            noDuplicatesLayout.setVisibility(View.VISIBLE);
            deleteNowLayout.setVisibility(View.GONE);

        } else {
            int reviewFilesCount = 0;
            long reviewFilesSize = 0;

            for (Object o : duplicates) {
                if (o instanceof Duplicate) {
                    Duplicate duplicate = (Duplicate) o;
                    if (duplicate.isChecked() && duplicate.getFile().exists()) {
                        reviewFilesCount++;
                        reviewFilesSize += duplicate.getFile().length();
                    }
                }
            }

            fileCountAndSize.setText("(" + reviewFilesCount + " File(s), " + Utility.bytes2String(reviewFilesSize) + " size)");

        }

        // View.setBackground, used in setDeleteNowLayoutTextColor, needs API 16, so older devices
        // keep the layout's default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setDeleteNowLayoutTextColor();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setDeleteNowLayoutTextColor() {

        // The Delete bar gets the main_tool background, and its label and summary get the same
        // text color, so both stay readable on that background.
        Drawable background = getDrawable();
        int textColor = getDeleteNowTextColor();
        deleteNow.setBackground(background);
        deleteNowText.setTextColor(textColor);
        fileCountAndSize.setTextColor(textColor);

    }

    public int getDeleteNowTextColor() {
        // Every branch resolves to R.color.white. When there is no context or a lookup throws,
        // transparent is returned, which hides the text.
        if (getContext() == null) return Color.TRANSPARENT;

        try {

            if (category.equals(getString(R.string.apk))) {
                return ContextCompat.getColor(getContext(), R.color.white);
            } else if (category.equals(getString(R.string.zip))) {
                return ContextCompat.getColor(getContext(), R.color.white);
            } else if (category.equals(getString(R.string.vcf))) {
                return ContextCompat.getColor(getContext(), R.color.white);
            } else if (category.equals(getString(R.string.audios))) {
                return ContextCompat.getColor(getContext(), R.color.white);
            } else if (category.equals(getString(R.string.videos))) {
                return ContextCompat.getColor(getContext(), R.color.white);
            } else if (category.equals(getString(R.string.images))) {
                return ContextCompat.getColor(getContext(), R.color.white);
            } else if (category.equals(getString(R.string.documents))) {
                return ContextCompat.getColor(getContext(), R.color.white);
            }
            return ContextCompat.getColor(getContext(), R.color.white);

        } catch (Exception e) {

            LogHelper.logE(TAG, "Failed to set the Delete Now Layout text color: " + e.getLocalizedMessage());
            return Color.TRANSPARENT;

        }
    }

    /**
     * Supplies the header background of the confirmation dialog. Every branch returns
     * doc_dialog_header_back, and null comes back without a context or on an exception, which
     * leaves the header without a background.
     */
    public Drawable getDrawable(String category) {
        if (getContext() == null) return null;

        try {

            if (category.equals(getString(R.string.apk))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.doc_dialog_header_back);
            } else if (category.equals(getString(R.string.zip))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.doc_dialog_header_back);
            } else if (category.equals(getString(R.string.vcf))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.doc_dialog_header_back);
            } else if (category.equals(getString(R.string.audios))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.doc_dialog_header_back);
            } else if (category.equals(getString(R.string.videos))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.doc_dialog_header_back);
            } else if (category.equals(getString(R.string.images))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.doc_dialog_header_back);
            } else if (category.equals(getString(R.string.documents))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.doc_dialog_header_back);
            }
            return ContextCompat.getDrawable(getContext(), R.drawable.doc_dialog_header_back);

        } catch (Exception e) {

            LogHelper.logE(TAG, "Failed to set the Delete Now Layout text color: " + e.getLocalizedMessage());
            return null;

        }
    }

    /**
     * Supplies the Delete bar background. Every branch returns main_tool, and null is returned in
     * the same failure cases as the overload above.
     */
    public Drawable getDrawable() {
        if (getContext() == null) return null;

        try {

            if (category.equals(getString(R.string.apk))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.main_tool);
            } else if (category.equals(getString(R.string.zip))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.main_tool);
            } else if (category.equals(getString(R.string.vcf))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.main_tool);
            } else if (category.equals(getString(R.string.audios))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.main_tool);
            } else if (category.equals(getString(R.string.videos))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.main_tool);
            } else if (category.equals(getString(R.string.images))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.main_tool);
            } else if (category.equals(getString(R.string.documents))) {
                return ContextCompat.getDrawable(getContext(), R.drawable.main_tool);
            }
            return ContextCompat.getDrawable(getContext(), R.drawable.main_tool);

        } catch (Exception e) {

            LogHelper.logE(TAG, "Failed to set the Delete Now Layout text color: " + e.getLocalizedMessage());
            return null;

        }
    }

    /**
     * Only calls the base class. No state is saved or restored here, so the list is fetched again
     * from the listener in onActivityCreated whenever the view is recreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

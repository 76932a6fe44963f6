/*
 * Builds a dashboard screen with five tappable category tiles and a banner ad, and turns a tap
 * into a list of category indices that it hands to the host activity to start a scan. The host is
 * expected to implement both listener interfaces. onAttach captures it, onCreateView finds the
 * tiles and adds the banner, and onActivityCreated tags the tiles 0 to 4, wires one shared click
 * listener and asks for storage permission until data collection has started once. A tap sometimes
 * shows an interstitial first and continues only after it closes. The permission result callback
 * either starts data collection or asks again, sending the user to app settings when the system
 * will not explain the request again.
 */
package com.brarirel.deleteapps.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brarirel.deleteapps.Constant;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.listeners.CollectRequiredDataListener;
import com.brarirel.deleteapps.listeners.PageChangeListener;
import com.brarirel.deleteapps.share.MainApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DashboardFileFragment extends Fragment  {
    /**
     * Both storage permissions are requested and checked together, and onRequestPermissionsResult
     * re-requests this same array.
     */
    public String[] permissions=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public LinearLayout documentLayout,audioLayout,videoLayout,imageLayout,allFilesLayout;
    public AppCompatRadioButton radioButton;
    public CollectRequiredDataListener collectDataListener;
    public AlertDialog alertDialog;
    /**
     * Static copy of the most recently attached context, set in onAttach alongside the two
     * listeners.
     */
    public static Context con;
    /**
     * One listener instance serves all five tiles; it tells them apart by the string tag each tile
     * gets in onActivityCreated.
     */
    public View.OnClickListener clickListener=new ButtonClick();
    /**
     * Set to true when collection is triggered, so onActivityCreated skips the permission request
     * when the view is rebuilt on this same instance.
     */
    public boolean isRequiredDataCollected=false;

    /**
     * Returns the host captured in onAttach; it is null before attach or if the host did not
     * implement PageChangeListener.
     */
    public static PageChangeListener getPageChangeListener(DashboardFileFragment fragment) {
        return fragment.pageChangeListener;
    }

    public PageChangeListener pageChangeListener;
    public AdView adView;

    /**
     * These lookups must run before onActivityCreated, which dereferences every tile to tag it and
     * attach the click listener.
     */
    private void findViews(View layout){
        documentLayout=layout.findViewById(R.id.document);
        audioLayout=layout.findViewById(R.id.audios);
        videoLayout=layout.findViewById(R.id.videos);
        imageLayout=layout.findViewById(R.id.images);
        allFilesLayout=layout.findViewById(R.id.allfiles);

    }
    /**
     * On API 23 and later, if either permission is missing, it asks for both with request code 1
     * and the answer arrives in onRequestPermissionsResult. Otherwise, including below API 23
     * where there are no runtime grants, it marks collection as started and asks the host to
     * collect right away, but only when a page listener was attached.
     */
    private void getPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isPermission(getContext(), permissions)) {
                requestPermissions(permissions, 1);

            } else {
                if(pageChangeListener!=null){
                    isRequiredDataCollected=true;
                    collectDataListener.collectRequiredData();
                }
            }
        } else {
            if(pageChangeListener!=null){
                isRequiredDataCollected=true;
                collectDataListener.collectRequiredData();
            }

        }
    }
    private void initViews(View mainlayout){
        addBanner(mainlayout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The tags are strings that ButtonClick parses back with Integer.valueOf; 0 to 3 name
        // single categories and 4 means all of them.
        documentLayout.setTag(Integer.toString(0));
        audioLayout.setTag(Integer.toString(1));
        videoLayout.setTag(Integer.toString(2));
        imageLayout.setTag(Integer.toString(3));
        allFilesLayout.setTag(Integer.toString(4));
        documentLayout.setOnClickListener(clickListener);
        audioLayout.setOnClickListener(clickListener);
        videoLayout.setOnClickListener(clickListener);
        imageLayout.setOnClickListener(clickListener);
        allFilesLayout.setOnClickListener(clickListener);

        // Only asks while collection has not yet been started by this instance.
        if(!isRequiredDataCollected){
            getPermissions();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.layout_main,container,false);
        // Setting a null listener still marks the view clickable, so taps on the empty background
        // are consumed here rather than reaching views underneath.
        rootView.findViewById(R.id.parentLayout).setOnClickListener(null);

        findViews(rootView);
        initViews(rootView);

        return rootView;

    }

    @Override
    public void onDestroyView() {
        // addBanner runs in onCreateView, so adView is set by the time the view is destroyed, and
        // the banner is released together with the view.
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // If the host lacks either interface, the ClassCastException is ignored and every
            // field from the failing cast onward keeps its previous value, which is null on a
            // first attach.
            pageChangeListener=(PageChangeListener) context;
            collectDataListener=(CollectRequiredDataListener)context;
            con=context;
        }catch (ClassCastException e){

        }
    }
    /**
     * Public alias that delegates to isPermission.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        return isPermission(context,permissions);
    }


    /**
     * Returns true below API 23 or when the context or array is null; otherwise it stops at the
     * first permission not granted. With read granted and write denied it returns false on the
     * second entry.
     */
    public static boolean isPermission(@Nullable Context context, @Nullable String... permissions){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context!=null && permissions!=null){
            for(String per:permissions){
                if(ContextCompat.checkSelfPermission(context,per)!= PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
        }

        return true;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Denied permissions are handled in request order. The first one the system won't explain
        // again (rationale false) opens the settings dialog, asks again and ends the handling. If
        // all denials allow a rationale, it asks again below. If nothing was denied, collection
        // starts.
        boolean showRationale = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled, the code used by getPermissions and by the re-requests
        // below.
        switch (requestCode) {
            case 1:
                // grantResults is parallel to permissions, so the same index pairs each permission
                // with its answer.
                for (int index = 0; index < permissions.length; index++) {
                    String permission = permissions[index];
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        boolean shouldShowRationale;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // A false rationale after a denial means the system will not show its
                            // dialog again, which is why that case is routed to the settings
                            // dialog.
                            shouldShowRationale = shouldShowRequestPermissionRationale(permission);
                        } else {
                            shouldShowRationale = false;
                        }
                        if (!shouldShowRationale) {
                            showAlert();
                            ActivityCompat.requestPermissions(getActivity(), this.permissions, 1);
                            return;
                        }
                        showRationale = true;
                    }
                }
                // Example: both granted, so showRationale stays false and collection starts. Both
                // denied with a rationale available, so it asks again. An empty result array skips
                // the loop and also starts collection.
                if (!showRationale) {
                    isRequiredDataCollected=true;
                    collectDataListener.collectRequiredData();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), this.permissions, 1);
                }
        }
    }

    /**
     * When this page becomes visible, it shows the host toolbar and resets its title to the app
     * name; nothing happens before a host listener is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && pageChangeListener!=null){
            pageChangeListener.hideToolbar(false);
            pageChangeListener.getToolbarText().setText(R.string.app_name);
        }
    }

    /**
     * Handles the dialog's OK button: it opens this app's details page in system settings with
     * request code 1005, then dismisses the dialog that showAlert stored.
     */
    public class OpenSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", DashboardFileFragment.this.getActivity().getPackageName(), null));
            startActivityForResult(intent, 1005);
            alertDialog.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and that leads to settings. It is
     * kept in alertDialog so OpenSettingsListener can dismiss it.
     */
    public void showAlert() {
        AlertDialog.Builder popup = new AlertDialog.Builder(getActivity());
        popup.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ");
        popup.setCancelable(false);
        popup.setPositiveButton("OK", new OpenSettingsListener());
        alertDialog = popup.show();
    }

    public void updateDashboardContent(HashMap<String,ArrayList<File>> filehashmap){
    }

    /**
     * Each branch parses the tapped tile's tag, expands it into categories and, on API 23 and
     * later, requires both permissions before calling onPageChanged(1, list); the branches differ
     * only in whether an interstitial runs first.
     */
    public class ButtonClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {


            Random r=new Random();
            // k is uniform over 0 to 4, so roughly one tap in five takes the interstitial branch.
            int k=r.nextInt(5);

            if(k==0){

                // When requestNewInterstitial returns true, starting the scan is moved into
                // onAdClosed, so nothing further happens for this tap until the ad is closed.
                if(MainApplication.getInstance().requestNewInterstitial())
                {
                    MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener()
                    {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The closed ad's listener, the ad and its request are dropped, and
                            // loadAds is called before the same scan logic as the other branches
                            // runs.
                            MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                            MainApplication.getInstance().mInterstitialAd = null;
                            MainApplication.getInstance().ins_adRequest = null;
                            MainApplication.getInstance().loadAds();
                            // view is the tapped tile captured from the enclosing onClick, so the
                            // tag still identifies it when the ad closes later.
                            String tag=(String)view.getTag();

                            if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M){
                                ArrayList<Integer> selectedItemsToScan=getSelectedItemsToScanfiles(Integer.valueOf(tag));


                                if(selectedItemsToScan.size()==0){
                                    Toast.makeText(getContext(),"Please Select Any Option to Start Scanning",Toast.LENGTH_SHORT).show();
                                }else {
                                    if(pageChangeListener!=null){
                                        pageChangeListener.onPageChanged(1,selectedItemsToScan);
                                    }
                                }
                            }else {
                                if (hasPermissions(getContext(),permissions)) {
                                    ArrayList<Integer> selectedItemsToScan=getSelectedItemsToScanfiles(Integer.valueOf(tag));

                                    if(selectedItemsToScan.size()==0){
                                        Toast.makeText(getContext(),"Please Select Any Option to Start Scanning",Toast.LENGTH_SHORT).show();
                                    }else {
                                        if(pageChangeListener!=null){
                                            pageChangeListener.onPageChanged(1,selectedItemsToScan);
                                        }
                                    }
                                } else {
                                    // Without permission, the tap only reruns the permission flow;
                                    // the tap itself is not replayed after the grant.
                                    requestStoragePermissions();
                                }
                            }

                        }
                    });
                }
                else
                {
                    // requestNewInterstitial returned false, so the scan proceeds immediately,
                    // exactly as in the non-ad branch.
                    String tag=(String)view.getTag();
                    if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M){
                        ArrayList<Integer> selectedItemsToScan=getSelectedItemsToScanfiles(Integer.valueOf(tag));
                        if(selectedItemsToScan.size()==0){
                            Toast.makeText(getContext(),"Please Select Any Option to Start Scanning",Toast.LENGTH_SHORT).show();
                        }else {
                            if(pageChangeListener!=null){
                                pageChangeListener.onPageChanged(1,selectedItemsToScan);
                            }
                        }
                    }else {
                        if (hasPermissions(getContext(),permissions)) {
                            ArrayList<Integer> selectedItemsToScan=getSelectedItemsToScanfiles(Integer.valueOf(tag));
                            if(selectedItemsToScan.size()==0){
                                Toast.makeText(getContext(),"Please Select Any Option to Start Scanning",Toast.LENGTH_SHORT).show();
                            }else {
                                if(pageChangeListener!=null){
                                    pageChangeListener.onPageChanged(1,selectedItemsToScan);
                                }
                            }
                        } else {
                            requestStoragePermissions();
                        }
                    }
                }
            }else {
                String tag=(String)view.getTag();
                if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M){
                    ArrayList<Integer> selectedItemsToScan=getSelectedItemsToScanfiles(Integer.valueOf(tag));
                    if(selectedItemsToScan.size()==0){
                        Toast.makeText(getContext(),"Please Select Any Option to Start Scanning",Toast.LENGTH_SHORT).show();
                    }else {
                        if(pageChangeListener!=null){
                            pageChangeListener.onPageChanged(1,selectedItemsToScan);
                        }
                    }
                }else {
                    if (hasPermissions(getContext(),permissions)) {
                        ArrayList<Integer> selectedItemsToScan=getSelectedItemsToScanfiles(Integer.valueOf(tag));
                        if(selectedItemsToScan.size()==0){
                            Toast.makeText(getContext(),"Please Select Any Option to Start Scanning",Toast.LENGTH_SHORT).show();
                        }else {
                            if(pageChangeListener!=null){
                                pageChangeListener.onPageChanged(1,selectedItemsToScan);
                            }
                        }
                    } else {
                        requestStoragePermissions();
                    }
                }
            }


        }
    }

    /**
     * Maps a tile index to categories: 4 becomes [0, 1, 2, 3], and any other value, for example 2,
     * becomes [2]. The list always has at least one entry.
     */
    private ArrayList<Integer> getSelectedItemsToScanfiles(int position){
        ArrayList<Integer> selectedPositions=new ArrayList<>();
        if(position==4){
            selectedPositions.add(0);
            selectedPositions.add(1);
            selectedPositions.add(2);
            selectedPositions.add(3);
        }else {
            selectedPositions.add(position);
        }
        return selectedPositions;
    }

    /**
     * Thin wrapper; the click paths use it to rerun the same permission flow as onActivityCreated.
     */
    private void requestStoragePermissions() {
        getPermissions();
    }

    public void addBanner(View layout_main) {
        // Create a banner AdView, attach it to the ad container and load a request.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        // The ad container is hidden when loading fails and shown when it succeeds, so no empty
        // space is left when no ad arrives.
        final LinearLayout layoutView  =layout_main.findViewById(R.id.layoutViewAdd);
        adView.setAdUnitId(Constant.bannerId);
        layoutView.addView(adView);
        // Devices added with addTestDevice receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("EAB084D3071E8E4E9A5F3FFF0F04A95C")
                .addTestDevice("5CCFF6A0E18DB2A49C41BC56ABB0C94A")
                .addTestDevice("6EBDEC7FBC42F2BEF5DA2F25DEAC65D5")
                .addTestDevice("28A99DFB298BBC5377501E1C5A90E2EE")
                .addTestDevice("3C61AA36003C407DBAE9DF4532246C29")
                .addTestDevice("79B8E876A8F384F41C9E69420F0BDC81")
                .build();
        adView.loadAd(adRequest);
        // The listener only toggles the container's visibility; the other overrides just call
        // through to the superclass.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                layoutView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layoutView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }


}

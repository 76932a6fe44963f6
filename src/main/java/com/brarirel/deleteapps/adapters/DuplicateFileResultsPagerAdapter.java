/*
 * Supplies the four pages of duplicate-file results for a ViewPager, one page per media category.
 * getItem maps positions 0–3 to the documents, audios, videos and images category strings and
 * passes the chosen one to a new DuplicateFilesFragment, stored under the key read from
 * R.string.category. getPageTitle maps the same positions to tab titles. getCount fixes the page
 * count at 4, so both switches must stay in step with it.
 */
package com.brarirel.deleteapps.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.fragments.DuplicateFilesFragment;

public class DuplicateFileResultsPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;

    public DuplicateFileResultsPagerAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        context = ctx;
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null for any position outside 0–3, and getItem then returns null. getCount keeps
        // the pager from asking for those positions.
        String category = null;

        switch (position) {
            case 0:
                category = context.getString(R.string.documents);
                break;
            case 1:
                category = context.getString(R.string.audios);
                break;
            case 2:
                category = context.getString(R.string.videos);
                break;
            case 3:
                category = context.getString(R.string.images);
                break;
        }

        if(category!=null){

            Fragment fragment = new DuplicateFilesFragment();

            Bundle arguments = new Bundle();
            // Both the key and the value are resolved from resources on each call, so the fragment
            // must read its argument with the same R.string.category key.
            arguments.putString(context.getString(R.string.category), category);
            fragment.setArguments(arguments);

            return fragment;
        }
        else{
            return null;
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The result of the base call is discarded, and the title comes only from the switch
        // below.
        super.getPageTitle(position);
        switch (position) {
            case 0:
                return context.getString(R.string.documentsdesp);
            case 1:
                return context.getString(R.string.audiosdesp);
            case 2:
                return context.getString(R.string.videosdesp);
            case 3:
                return context.getString(R.string.imagesdesplay);
        }
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }



}

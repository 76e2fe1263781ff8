/*
 * Holds the side drawer's content and closes the drawer when that content is tapped. The screen
 * must call setUp with the drawer container's id and its DrawerLayout; until then both fields stay
 * null and taps on the drawer do nothing.
 */
package com.selnonia.generic.myaccountcommonui.NavigationDrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * The side drawer of the full-screen screens. setUp ties it to the screen's DrawerLayout; tapping
 * the drawer closes it.
 */
public class NavigationDrawerFragment extends Fragment {

    private DrawerLayout drawerLayout;
    private View fragmentContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        view.setOnClickListener(v -> {
            if (drawerLayout != null && fragmentContainerView != null) {
                drawerLayout.closeDrawer(fragmentContainerView);
            }
        });
        return view;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        // requireActivity throws if the fragment is not attached yet, so setUp must run after
        // attachment; the id is looked up among the activity's views, not this fragment's.
        fragmentContainerView = requireActivity().findViewById(fragmentId);
        drawerLayout.setDrawerShadow(android.R.color.transparent, GravityCompat.START);
    }
}

/*
 * Gives each game fragment a refresh icon in the action bar. Clicking the icon spins it and calls
 * the subclass's reload. animateRefresh can also be called by subclasses to spin the icon when a
 * round ends. The icon view exists only after the options menu has been created.
 */
package com.norvatec.chooser.android.fragments;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.norvatec.chooser.android.R;

/**
 * Refresh Fragment:
 * Adds the refresh button to the options menu
 */

public abstract class RefreshFragment extends Fragment {

    /**
     * Subclasses start a new round here. The refresh icon's click handler calls it.
     */
    protected abstract void reload();

    /**
     * Set only in onCreateOptionsMenu, so it stays null until the menu has been created.
     */
    private ImageView refreshView;

    public void animateRefresh() {
        // The guard skips the animation when the fragment is detached or the menu doesn't exist
        // yet.
        if (getContext() != null && refreshView != null) {
            Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.refresh_rotation);
            refreshView.startAnimation(rotation);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getContext() != null) {
            MenuItem refresh = menu.findItem(R.id.action_replay);

            // Looks up the theme's borderless ripple background so that the custom action view
            // gives the same touch feedback as a standard menu icon.
            int[] selector = new int[ 1];
            selector[0] = R.attr.selectableItemBackgroundBorderless;

            TypedArray a = getActivity().obtainStyledAttributes(selector);

            Drawable selectorDrawable = a.getDrawable(0);
            // The TypedArray must be recycled once the drawable has been read from it.
            a.recycle();

            // The menu item's action view replaces the default item, so clicks arrive at the
            // listener set below.
            refreshView = (ImageView) refresh.getActionView();
            refreshView.setBackgroundDrawable(selectorDrawable);
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateRefresh();
                    reload();
                }
            });
            refreshView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            refreshView.setImageResource(R.drawable.ic_refresh);
        }
    }
}

package com.ixmera.sharpee.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Covers;
import com.ixmera.android.sharpee.basemodels.Images;
import com.ixmera.android.sharpee.basemodels.Project;
import com.ixmera.android.sharpee.basemodels.User;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the grid and list adapters: holds the activity and image options, and offers the
 * activity's fonts, inflater and image loader plus image-size pickers.
 */
public abstract class SharpeeGridAdapter extends BaseAdapter {

    protected SharpeeBaseActivity activity;
    /**
     * Display options for the cell images; every subclass assigns them in its constructor.
     */
    protected DisplayImageOptions options;
    /**
     * Set by getCount when there is nothing to show, so a single placeholder row is shown.
     */
    protected boolean empty = false;

    public SharpeeGridAdapter(SharpeeBaseActivity activity) {
        this.activity = activity;
    }

    protected LayoutInflater layoutInflater() {
        return activity.getLayoutInflater();
    }

    protected Typeface fontRegular() {
        return activity.getFontRegular();
    }

    protected Typeface fontLight() {
        return activity.getFontLight();
    }

    protected ImageLoader imageLoader() {
        return activity.getImageLoader();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel.
     */
    protected int getPixels(int dps) {
        return (int) (dps * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Avatar URL: the first set size of 115, 138, 50, 78, 129, 32, or "" when none is set.
     */
    protected String getUserImage(User user) {
        Images i = user.getImages();
        if (i == null) {
            return "";
        }
        return first(i.getSize115(), i.getSize138(), i.getSize50(), i.getSize78(), i.getSize129(),
                i.getSize32());
    }

    /**
     * Cover URL: the first set size of 202, 230, 115, 404, or "" when none is set.
     */
    protected String getCollectionProjectImage(Project project) {
        Covers c = project.getCovers();
        if (c == null) {
            return "";
        }
        return first(c.getSize202(), c.getSize230(), c.getSize115(), c.getSize404());
    }

    private static String first(String... paths) {
        for (String path : paths) {
            if (path != null) {
                return path;
            }
        }
        return "";
    }

    /**
     * The "no results" row shown while empty is set; subclasses disable it through isEnabled.
     */
    protected View emptyView() {
        View view = layoutInflater().inflate(R.layout.noresult, null);
        ((TextView) view.findViewById(R.id.text)).setTypeface(fontRegular());
        view.setEnabled(false);
        return view;
    }
}

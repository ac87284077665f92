/*
 * Built from a SharpeeProjectActivity and a project, it keeps the project's module list, or an
 * empty one if that is null. It binds each module to a row with one image view and one text view.
 * getView sets visibility from the module type and then fills the view that type uses. The click
 * listener and clickability are reset on every bind because rows are recycled.
 */
package com.ixmera.sharpee.adapters;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Module;
import com.ixmera.android.sharpee.basemodels.Project;
import com.ixmera.android.sharpee.basemodels.Sizes;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeProjectActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * List adapter for a project's modules, in order: images are shown, text is rendered from its
 * HTML, and embeds show their thumbnail, which opens the embedded video. Other types stay blank.
 */
public class ProjectModuleAdapter extends SharpeeGridAdapter {

    private ArrayList<Module> modules;

    public ProjectModuleAdapter(SharpeeProjectActivity activity, Project project) {
        super(activity);
        // A null module list becomes an empty one, so getCount returns 0 instead of throwing.
        modules = project.getModules() == null ? new ArrayList<Module>() : project.getModules();
        // Both loading and an empty URI show projects_default; images are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.projects_default)
                .showImageForEmptyUri(R.drawable.projects_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    /**
     * Caches the two child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        ImageView image;
        TextView text;
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater().inflate(R.layout.project_module_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.text.setTypeface(fontRegular());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Module module = modules.get(position);
        // String.valueOf turns a null type into "null", which matches no branch, so such a module
        // shows nothing.
        String type = String.valueOf(module.getType());
        holder.text.setVisibility("text".equals(type) ? View.VISIBLE : View.GONE);
        holder.image.setVisibility("image".equals(type) || "embed".equals(type) ? View.VISIBLE : View.GONE);
        // Cleared first so a recycled row that showed an embed does not keep opening its old
        // video.
        holder.image.setOnClickListener(null);
        holder.image.setClickable(false);

        if ("text".equals(type)) {
            // Null text gives an empty line; otherwise the HTML is rendered as styled text.
            holder.text.setText(module.getText() == null ? "" : Html.fromHtml(module.getText()));
        } else if ("image".equals(type)) {
            // The 1240 px size first, then the original, then the module's own src.
            Sizes sizes = module.getSizes();
            String path = module.getSrc();
            if (sizes != null && sizes.getMax_1240() != null) {
                path = sizes.getMax_1240();
            } else if (sizes != null && sizes.getOriginal() != null) {
                path = sizes.getOriginal();
            }
            imageLoader().displayImage(path, holder.image, options);
        } else if ("embed".equals(type)) {
            // A null thumbnail shows the placeholder.
            imageLoader().displayImage(module.getEmbed_thumb(), holder.image, options);
            if (module.getEmbed_src() != null) {
                // Only embeds with a source become clickable; module is final so the listener can
                // capture it.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(module.getEmbed_src())));
                    }
                });
            }
        }
        return convertView;
    }
}

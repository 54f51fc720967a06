/*
 * Binds each Speaker row to the speakers layout. It shows the job title and employer, hiding the
 * name, job and employer views when they are empty. The avatar is loaded with Glide from the
 * edition's resource URL plus the speaker's logo path, and a placeholder is used while loading, on
 * failure or when there is no path. The placeholder is read once from local files in the
 * constructor. The per-entity subtitle colour overrides the job and employer text colour,
 * otherwise both use tone6.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.syrivel.android.R;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

public class SpeakerViewAdapter extends AbstractRecyclerViewAdapter {

    private final Drawable placeholder;
    private final String placeholderAvatar = "speaker_list_item_icon.png";
    private final String resourceUrl;

    public SpeakerViewAdapter(Context context, XMLNode itemLayout) {
        super(context, itemLayout, null);

        // Resolved synchronously, so the constructor blocks until the edition parameters are
        // available; the value then prefixes every logo path.
        resourceUrl = CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl();

        // The path is the images folder, then the resolution path, then "chrome/" plus the
        // placeholder file name, joined by appendPath.
        String pathToPlaceholder = PathHelper.INSTANCE.appendPath(
                context.getString(R.string.images_folder_name),
                PathHelper.INSTANCE.appendPath(
                    LocalizableResourceUtils.INSTANCE.getResolutionPathWithTrailingSlash(),
                    "chrome/" + placeholderAvatar
                )
        );
        // Drawable.createFromPath returns null when the file cannot be decoded, and that null is
        // then what gets passed to Glide.
        placeholder = Drawable.createFromPath(PathHelper.INSTANCE.getFilePath(pathToPlaceholder));
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemLayout(getLayoutId()));
    }

    @Override
    public Class getEntityClass() {
        return Speaker.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_speakers;
    }

    private class ViewHolder extends AbstractViewHolder {
        private final TextView employer;
        private final TextView job;
        private final ImageView image;

        public ViewHolder(View v) {
            super(v);
            EditionPackageResources resources = EditionPackageResources.Companion.getInstance();
            employer = v.findViewById(R.id.db_employername);
            // Tone6 is the starting colour; applyColorStyle sets these colours again on every
            // bind.
            employer.setTextColor(resources.getTone6());
            job = v.findViewById(R.id.db_jobtitle);
            job.setTextColor(resources.getTone6());
            image = v.findViewById(R.id.iconSpeaker);
        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);
            // Colours are applied before the texts are set; neither step depends on the other.
            applyColorStyle(entity);
            Speaker speaker = (Speaker) entity;

            job.setText(speaker.getJobTitle());
            employer.setText(speaker.getEmployerName());

            // The name view comes from the base holder; only its visibility is handled here.
            name.setVisibility(TextUtils.isEmpty(speaker.getName()) ? View.GONE : View.VISIBLE);
            job.setVisibility(TextUtils.isEmpty(speaker.getJobTitle()) ? View.GONE : View.VISIBLE);
            employer.setVisibility(TextUtils.isEmpty(speaker.getEmployerName()) ? View.GONE : View.VISIBLE);

            // An empty logo path loads the placeholder directly instead of requesting the bare
            // resource URL.
            if (TextUtils.isEmpty(speaker.getLogoPath())) {
                Glide.with(context)
                        .load(placeholder)
                        .into(image);
            } else {
                // The two strings are concatenated with no separator added. For example, "res/"
                // plus "logo.png" gives "res/logo.png", so one of them must supply the slash.
                Glide.with(context)
                        .load(resourceUrl + speaker.getLogoPath())
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(image);
            }
        }

        @Override
        protected void applyColorStyle(AbstractEntity entity) {
            super.applyColorStyle(entity);
            String subtitleTextColor = entity.getSubtitleTextColor();
            // With no subtitle colour, the texts fall back to the default tone.
            if (!TextUtils.isEmpty(subtitleTextColor)) {
                @ColorInt int color = ColorParser.parseColor(subtitleTextColor);
                job.setTextColor(color);
                employer.setTextColor(color);
            } else {
                // Resetting to tone6 here matters because holders are recycled. Without it, a row
                // could keep the subtitle colour of a speaker it showed earlier.
                @ColorInt int tone = EditionPackageResources.Companion.getInstance().getTone6();
                job.setTextColor(tone);
                employer.setTextColor(tone);
            }
        }
    }
}

/*
 * Binds a list of EpisodeModel items into one of three row layouts, chosen once by the final mode
 * field: 0 gives a card with title, duration and banner, 1 gives a small poster item, and any
 * other value gives a small item marked by its background and a play drawable. onCreateViewHolder
 * builds the holder type for the mode, and onBindViewHolder casts to that same type, so the two
 * switches must stay in step. Each bind writes an "S<season> .E<episode>" label and picks a cover
 * URL from the "is_m3u" flag in the "PREF" preferences. It then attaches a click listener, plus a
 * focus listener in modes 0 and 1, and marks the row at selectedPosition.
 */
package app.series2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import callback.TripleCallback;
import obnefen.fourk.R;
import obnefen.fourk.models.EpisodeInfoModel;
import obnefen.fourk.models.EpisodeModel;
import obnefen.fourk.pages.series.SeriesPlayerActivity;
import listeners.ItemClickListener2;
import listeners.ItemFocusListener;

import java.util.List;

import recycler.ListViewHolder;
import app.util.GeneralUtils;

public final class EpisodeAdapter extends recycler.ItemListAdapter {
    /**
     * Fixed at construction and viewType is ignored, so every row in one adapter uses the same
     * layout and holder class.
     */
    public final int mode;
    /**
     * Must be set before any bind, because every mode reads preferences through it; mode 1 also
     * casts it to SeriesPlayerActivity.
     */
    public Context context;
    /**
     * Raw list whose elements are cast to EpisodeModel when bound; a null list is counted as
     * empty.
     */
    public List episodes;
    /**
     * Row drawn as selected; in mode 1 and the default mode, binding that row also requests focus
     * for it.
     */
    public int selectedPosition;
    /**
     * Zero-based season number; labels add one, so seasonIndex 1 at position 4 reads "S2 .E5".
     */
    public int seasonIndex;
    public TripleCallback itemListener;

    public EpisodeAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Every mode counts the same way: a null list gives 0, otherwise the list size.
        switch (this.mode) {
            case 0:
                if (episodes == null) {
                    return 0;
                }
                return episodes.size();
            case 1:
                if (episodes == null) {
                    return 0;
                }
                return episodes.size();
            default:
                if (episodes == null) {
                    return 0;
                }
                return episodes.size();
        }
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        EpisodeModel model;
        String streamUrl;
        switch (this.mode) {
            case 0:
                EpisodeCardHolder viewHolder = (EpisodeCardHolder) holder;
                model = (EpisodeModel) episodes.get(position);
                // The episode number comes from the list position rather than the model, so
                // reordering the list renumbers the episodes.
                String txt = String.format("S%d .E%d", seasonIndex + 1, position + 1);
                viewHolder.numberText.setText(txt);
                String episodeTitle = model.getTitle();
                viewHolder.titleText.setText(episodeTitle);
                EpisodeInfoModel info = model.getInfo();
                // The duration is split on colons, and the first two parts are read as hours and
                // minutes: "1:25:00" gives "1h 25m", while "45" has one part and keeps the
                // default.
                String totalTime = "0h 0m";
                if(info != null){
                    String duration = info.getDuration();
                    if(duration != null && !TextUtils.isEmpty(duration)){
                        String[] arr = duration.split(":");
                        if(arr.length >= 2){
                            try {
                                // If either part fails to parse, the throw happens before the
                                // assignment, so totalTime stays "0h 0m".
                                totalTime = Integer.parseInt(arr[0]) + "h " + Integer.parseInt(arr[1]) + "m";
                            } catch (Throwable e){}
                        }
                    }
                }
                // Comparing against the default hides the field for a missing or unparseable
                // duration and also for a real "0:00".
                if(totalTime.equals("0h 0m")){
                    viewHolder.durationText.setVisibility(View.GONE);
                } else {
                    viewHolder.durationText.setVisibility(View.VISIBLE);
                    viewHolder.durationText.setText(totalTime);
                }
                Context ctx = context;
                SharedPreferences preferences = ctx.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                boolean isM3U = false;
                try {
                    // getBoolean throws ClassCastException when the key holds a non-boolean value;
                    // the catch treats that case as false.
                    isM3U = preferences.getBoolean("is_m3u", false);
                } catch (Exception ignored){}
                // With is_m3u set, the stream icon is always used; otherwise the info's movie
                // image is preferred, and the stream icon is the fallback when info is null.
                if(isM3U) {
                   streamUrl = model.getStream_icon();
                } else {
                  if(model.getInfo() != null) {
                     streamUrl = model.getInfo().getMovie_image();
                  } else {
                      streamUrl = model.getStream_icon();
                  }
                }
                // Unlike the other modes, the URL is not loaded here; it is handed to a
                // PosterPreDrawListener registered on the banner's view tree observer.
                PosterPreDrawListener preDrawListener = new PosterPreDrawListener(this, viewHolder, streamUrl);
                viewHolder.bannerImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                // New listeners carrying this model and position are set on every bind, so a
                // recycled holder never keeps the previous row's handlers.
                ItemClickListener2 clickListener = new ItemClickListener2(this, model, position, 5);
                viewHolder.itemView.setOnClickListener(clickListener);
                ItemFocusListener focusListener = new ItemFocusListener(this, model, position, viewHolder, 3);
                viewHolder.itemView.setOnFocusChangeListener(focusListener);
                // Visibility is set in both branches because holders are reused; without the else,
                // a recycled row would keep a stale play icon.
                if(selectedPosition == position){
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.playIcon.setVisibility(View.GONE);
                }
                return;
            case 1:
                EpisodePosterHolder posterHolder = (EpisodePosterHolder) holder;
                model = (EpisodeModel) episodes.get(position);
                String positionText = String.format("S%d .E%d", seasonIndex + 1, position + 1);
                posterHolder.numberText.setText(positionText);
                // This cast makes mode 1 throw ClassCastException when context is not a
                // SeriesPlayerActivity.
                Context ctx2 = (SeriesPlayerActivity) context;
                SharedPreferences prefs2 = ctx2.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                boolean isM3U2 = false;
                try {
                    isM3U2 = prefs2.getBoolean("is_m3u", false);
                } catch (Exception ignored){}
                if(isM3U2) {
                    streamUrl = model.getStream_icon();
                } else {
                    if(model.getInfo() != null) {
                        streamUrl = model.getInfo().getMovie_image();
                    } else {
                        streamUrl = model.getStream_icon();
                    }
                }
                // Loads the cover straight away, with default_episode_portrait given for both
                // drawable arguments.
                GeneralUtils.loadImageWithOptions((SeriesPlayerActivity) context, posterHolder.coverImage, streamUrl, R.drawable.default_episode_portrait, R.drawable.default_episode_portrait, 220, 110, 12);
                ItemClickListener2 click2 = new ItemClickListener2(this, model, position, 6);
                posterHolder.itemView.setOnClickListener(click2);
                ItemFocusListener focus2 = new ItemFocusListener(this, model, position, posterHolder, 4);
                posterHolder.itemView.setOnFocusChangeListener(focus2);
                if(selectedPosition == position){
                    // Requesting focus during bind moves focus to the selected row as soon as that
                    // row is bound.
                    posterHolder.itemView.requestFocus();
                    posterHolder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    posterHolder.playIcon.setVisibility(View.GONE);
                }
                return;
            default:
                EpisodeTitleHolder titleHolder = (EpisodeTitleHolder) holder;
                model = (EpisodeModel) episodes.get(position);
                String posText = String.format("S%d .E%d", seasonIndex + 1, position + 1);
                titleHolder.numberText.setText(posText);
                Context ctx3 = context;
                SharedPreferences prefs3 = ctx3.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                boolean isM3U3 = false;
                try {
                    isM3U3 = prefs3.getBoolean("is_m3u", false);
                } catch (Exception ignored){}
                if(isM3U3) {
                    streamUrl = model.getStream_icon();
                } else {
                    if(model.getInfo() != null){
                        streamUrl = model.getInfo().getMovie_image();
                    } else {
                        streamUrl = model.getStream_icon();
                    }
                }
                GeneralUtils.loadImageWithOptions(context, titleHolder.coverImage, streamUrl, R.drawable.default_episode_portrait, R.drawable.default_episode_portrait, 220, 110, 12);
                // Only a click listener is attached in this mode; no focus listener is set.
                ItemClickListener2 clickListener3 = new ItemClickListener2(this, model, position, 8);
                titleHolder.itemView.setOnClickListener(clickListener3);
                // This layout has no play icon view, so selection shows as a leading play drawable
                // on the number text and the active background; both are reset in the else branch
                // for recycled rows.
                if(selectedPosition == position){
                    titleHolder.numberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_ico, 0, 0, 0);
                    titleHolder.itemView.requestFocus();
                    titleHolder.itemView.setBackgroundResource(R.drawable.episode_title_small_item_active_bg);
                } else {
                    titleHolder.numberText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    titleHolder.itemView.setBackgroundResource(R.drawable.episode_title_small_item_bg);
                }
                return;
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                // Mode 0 alone uses episode_leanback_image_item; mode 1 and the default mode share
                // episode_select_small_item.
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_leanback_image_item, parent, false);
                EpisodeCardHolder viewHolder = new EpisodeCardHolder(view0);
                viewHolder.titleText = view0.findViewById(R.id.episode_card_item_normal_title);
                viewHolder.numberText = view0.findViewById(R.id.episode_card_item_ep_title);
                viewHolder.playIcon = view0.findViewById(R.id.episode_play_icon);
                viewHolder.bannerImage = view0.findViewById(R.id.episode_banner);
                viewHolder.durationText = view0.findViewById(R.id.episode_len);
                return viewHolder;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_select_small_item, parent, false);
                EpisodePosterHolder posterHolder = new EpisodePosterHolder(view1);
                posterHolder.numberText = view1.findViewById(R.id.episode_card_item_normal_title);
                posterHolder.coverImage = view1.findViewById(R.id.episode_banner);
                posterHolder.playIcon = view1.findViewById(R.id.episode_play_icon);
                return posterHolder;
            default:
                // The default holder skips the play icon lookup because its bind never touches
                // one.
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_select_small_item, parent, false);
                EpisodeTitleHolder titleHolder = new EpisodeTitleHolder(view2);
                titleHolder.numberText = view2.findViewById(R.id.episode_card_item_normal_title);
                titleHolder.coverImage = view2.findViewById(R.id.episode_banner);
                return titleHolder;
        }
    }
}

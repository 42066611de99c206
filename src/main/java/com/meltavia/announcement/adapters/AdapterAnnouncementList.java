/*
 * Shows a list of announcements as coloured cards, each with text, an optional audio clip,
 * attachments, a like button and counts, and passes every tap to a listener or an activity.
 * onBindViewHolder hands each row to bindAnnouncement. That method reads the item at the position,
 * decides whether the clip is on disk, wires the click handlers, and then picks which parts show
 * from can_create, del_flag and publish_later. audioPlayers and audioInstructionViews are shared
 * state, both keyed by announcement id; setupPlayer's play handler walks them to pause the other
 * players and reset their labels. A clip that is not on disk is fetched through
 * openOrDownloadAudio, whose AudioCallback reports back to the row that asked.
 */
package com.meltavia.announcement.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.NotificationHelper;
import com.meltavia.announcement.AnnouncementViewDetailsActivity;
import com.meltavia.announcement.UtilsLikeAnimation.LikeAnimationListener;
import com.meltavia.announcement.UtilsLikeAnimation.LikeButton;
import com.meltavia.announcement.Utils.ExpandableTextHelper;
import com.meltavia.announcement.audio.AudioPlayer;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.model.AnnouncementListModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the raw Adapter, so holders arrive typed as RecyclerView.ViewHolder and are cast in
 * onBindViewHolder; there is only one row type.
 */
public class AdapterAnnouncementList extends RecyclerView.Adapter {

    /**
     * Keyed by announcement id, not adapter position. The first bind creates the entry and later
     * binds reuse that AudioPlayer, so a rebound row's player stays reachable.
     */
    Map<Integer, AudioPlayer> audioPlayers;
    /**
     * Maps announcement id to the instruction label of the holder that last bound it. Each bind
     * overwrites its entry, and the play handler writes play or pause text through these labels.
     */
    Map<Integer, TextView> audioInstructionViews;
    /**
     * Read by index at bind time and again inside every click handler, so the positions captured
     * in handlers index into this same list.
     */
    private List<AnnouncementListModel.DataBean.InstituteDetailsBean> announcements;
    private Activity activity;
    private LikeStatusListener likeListener;
    private ExpandableTextHelper descriptionHelper;
    private MoreMenuListener menuListener;
    private DetailsListener detailsListener;
    private LikeCountListener likeCountListener;
    private WatchListListener watchListListener;

    private int playingPosition = -1;
    private boolean enabled = true;

    /**
     * likeListener1 becomes the like-count listener and likeListener2 the views listener. All
     * three are called in click handlers without a null check, so none may be null.
     */
    public AdapterAnnouncementList(Activity activity, List<AnnouncementListModel.DataBean.InstituteDetailsBean> announcements, LikeStatusListener likeListener, LikeCountListener likeListener1, WatchListListener likeListener2) {
        this.activity = activity;
        this.announcements = announcements;
        this.likeListener = likeListener;
        this.likeCountListener = likeListener1;
        this.watchListListener = likeListener2;

        audioPlayers = new HashMap<>();
        audioInstructionViews = new HashMap<>();
        // One helper serves every row: read more and read less labels from resources, both in
        // deep_blue_new, not underlined, at size 40.
        descriptionHelper = new ExpandableTextHelper.ExpandableTextHelperBuilder(activity)
                .setMoreLabel(activity.getResources().getString(R.string.read_more))
                .setLessLabel(activity.getResources().getString(R.string.read_less))
                .setMoreLabelColor(activity.getResources().getColor(R.color.deep_blue_new))
                .setLessLabelColor(activity.getResources().getColor(R.color.deep_blue_new))
                .setLabelUnderline(false)
                .setMoreLabelSize(40.0F)
                .setLessLabelSize(40.0F)
                .build();
    }

    /**
     * May stay unset; the more button's handler returns early while it is null.
     */
    public void setMoreMenuListener(MoreMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Must be set before any details link is tapped, because that handler calls it without
     * checking for null.
     */
    public void setDetailsListener(DetailsListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAnnouncementViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only AnnouncementViewHolder.
        AnnouncementViewHolder viewHolder = (AnnouncementViewHolder) holder;
        bindAnnouncement(viewHolder, position);
    }

    public AnnouncementViewHolder createAnnouncementViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView itself adds the row to the
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_announcement_list, parent, false);
        return new AnnouncementViewHolder(view);
    }

    /**
     * Runs in full on every bind and reads the item at position afresh. Later blocks override
     * earlier ones, so the can_create and del_flag rules below decide the final visibility of the
     * audio controls set first.
     */
    public void bindAnnouncement(final AnnouncementViewHolder holder, final int position) {
        // The entry is made before any branch below, so the download callback's lookup by id finds
        // a player even when the clip was not on disk at bind time.
        if (!audioPlayers.containsKey(announcements.get(position).getAnnouncement_id())) {
            audioPlayers.put(announcements.get(position).getAnnouncement_id(), new AudioPlayer());
        }
        final String audioName = announcements.get(position).getAudio_name();
        // With no content disposition or MIME type, guessFileName takes the name from the end of
        // the URL path, so a URL ending in /clip.mp3 gives clip.mp3. Two announcements whose URLs
        // end in the same name map to one local file.
        String fileName = URLUtil.guessFileName(audioName, null, null);
        // The .mycc folder under external storage is created here, but the file checked below is
        // at localPath, which is built from CommonUtil.getMyccPath.
        final File audioFolder = new File(Environment.getExternalStorageDirectory().getPath(), ".mycc");
        if (!audioFolder.exists()) {
            audioFolder.mkdirs();
        }
        final String localPath = CommonUtil.getMyccPath(activity) + fileName;

        File mediaStorageDir = new File(localPath);
        // Three cases: an empty clip name hides the player, a clip already on disk shows the
        // player and wires it, and otherwise the download button shows. The empty-name branch does
        // not touch the download container.
        if (announcements.get(position).getAudio_name().equalsIgnoreCase("")) {
            holder.playerLayoutContainer.setVisibility(View.GONE);
        } else if (mediaStorageDir.exists()) {
            holder.downloadAudioContainer.setVisibility(View.GONE);
            holder.playerLayoutContainer.setVisibility(View.VISIBLE);
            Uri uri;
            // From Android M (API 23) up, the file is shared through FileProvider, whose authority
            // is the package name plus ".provider" and has to match a provider declared in the
            // manifest. Older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", mediaStorageDir);
            } else {
                uri = Uri.fromFile(mediaStorageDir);
            }
            // Called on every bind where the file exists, so the id's player is reset and rewired
            // to this holder's buttons, seek bar and labels each time.
            setupPlayer(audioPlayers.get(announcements.get(position).getAnnouncement_id()), activity, uri, holder.imgActionPlay, holder.imgActionPause, holder.mediaSeekbar, holder.txtRunTime, holder.txtTotalTime, holder.txtAudioInstruction, position);
        } else {
            holder.downloadAudioContainer.setVisibility(View.VISIBLE);
            holder.playerLayoutContainer.setVisibility(View.GONE);
        }

        // The download callback captures this holder and position. If the row is recycled before
        // the download ends, the player is left for the next bind of its own row to set up.
        holder.downloadAudioContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrDownloadAudio(audioName, localPath, new AudioCallback() {
                    @Override
                    public void onAudioReady(Uri uri) {
                        // getAdapterPosition returns -1 for a detached holder, which also fails
                        // this check, so a stale callback changes nothing.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        holder.downloadAudioContainer.setVisibility(View.GONE);
                        holder.playerLayoutContainer.setVisibility(View.VISIBLE);
                        // The player is fetched by id at callback time from audioPlayers, where
                        // bind already placed it.
                        setupPlayer(audioPlayers.get(announcements.get(position).getAnnouncement_id()), activity, uri, holder.imgActionPlay, holder.imgActionPause, holder.mediaSeekbar, holder.txtRunTime, holder.txtTotalTime, holder.txtAudioInstruction, position);

                    }

                    @Override
                    public void onAudioFailed() {
                        // Restores the download button so the user can retry. The "Fail" toast
                        // comes on top of the one openOrDownloadAudio already shows.
                        holder.downloadAudioContainer.setVisibility(View.VISIBLE);
                        holder.playerLayoutContainer.setVisibility(View.GONE);
                        Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });

        // Registered on every bind, so the play handler reaches the label most recently bound to
        // this announcement.
        audioInstructionViews.put(announcements.get(position).getAnnouncement_id(), holder.txtAudioInstruction);
        descriptionHelper.applyTo(holder.txtMessageNew, announcements.get(position).getDescription());

        holder.txtSenderName.setText(announcements.get(position).getUser_name());
        // Shown as publish date, two spaces, then publish time; the scheduled tag below uses the
        // same format.
        holder.txtAnnoucementTime.setText(announcements.get(position).getPublish_date() + "  " + announcements.get(position).getPublish_time());
        holder.txtCountLikes.setText(announcements.get(position).getLikes() + " " + activity.getResources().getString(R.string.likes));
        holder.txtWatchListViews.setText(announcements.get(position).getViews() + " " + activity.getResources().getString(R.string.views));

        holder.txtViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AnnouncementViewDetailsActivity.class);
                // The item must implement Parcelable or this cast fails at click time.
                // LIKED_STATUS is read from the button, so it reflects a like toggled since the
                // last bind.
                intent.putExtra("VIEW_DETAILS", (Parcelable) announcements.get(position));
                intent.putExtra("ITEM_POSITION", position);
                intent.putExtra("LIKED_STATUS", holder.thumbButton.isLiked());
                activity.startActivity(intent);
                // Notified right after startActivity returns, not when the details screen closes.
                detailsListener.onDetailsOpened();
            }
        });

        // Only 1 counts as liked; any other value shows the button unliked.
        if (announcements.get(position).getIs_like() == 1) {
            holder.thumbButton.setLiked(true);
        } else {
            holder.thumbButton.setLiked(false);
        }

        // The click sound is turned off because onLiked plays its own like_main clip.
        holder.thumbButton.setSoundEffectsEnabled(false);
        holder.thumbButton.setOnLikeListener(new LikeAnimationListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                // Each like creates a fresh MediaPlayer, which is released in its own completion
                // handler. create returns null when the clip cannot be loaded, and then only the
                // sound is skipped.
                MediaPlayer likeSound = MediaPlayer.create(activity, R.raw.like_main);
                if (likeSound != null) {
                    likeSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    likeSound.start();
                }
                // Reports 1 for a like and 0 for an unlike. The list's is_like is not changed
                // here, so a rebind before the listener updates it shows the old state.
                likeListener.onLikeChanged(announcements.get(position).getAnnouncement_id(), 1, position);
            }

            @Override
            public void onUnliked(LikeButton likeButton) {
                likeListener.onLikeChanged(announcements.get(position).getAnnouncement_id(), 0, position);
            }
        });

        holder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Without a listener the menu is not shown at all.
                if (menuListener == null) return;
                showMoreMenu(view1, position, announcements.get(position).getAnnouncement_id(), announcements.get(position));
            }
        });

        holder.txtCountLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items with can_create 1 open the likes list; for any other item the tap
                // does nothing.
                if (announcements.get(position).getCan_create() == 1) {
                    likeCountListener.onLikesClicked(announcements.get(position).getAnnouncement_id(), position);
                }
            }
        });

        holder.txtWatchListViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no can_create check here; for can_create 0 items the label is hidden
                // below.
                watchListListener.onViewsClicked(announcements.get(position).getAnnouncement_id(), position);
            }
        });

        // A new layout manager and a new AnnouncementMediaAdapter are created on every bind,
        // replacing the ones left from the holder's previous item.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(activity);
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);
        holder.rvAttachment.setLayoutManager(manager);


        AnnouncementMediaAdapter mediaAdapter = new AnnouncementMediaAdapter(activity, announcements.get(position).getMedia());
        holder.rvAttachment.setAdapter(mediaAdapter);

        // can_create 0 items get the read-only look: no details link, menu, schedule tag or view
        // count, and the whole card is hidden when the item is deleted or scheduled. All other
        // items show the full controls, which then vary with del_flag and publish_later.
        if (announcements.get(position).getCan_create() == 0) {
            holder.txtViewDetails.setVisibility(View.GONE);
            holder.moreOption.setVisibility(View.GONE);
            holder.txtPublishLaterTag.setVisibility(View.GONE);
            holder.txtAnnoucementTime.setVisibility(View.VISIBLE);

            // Hiding cardContainerMain hides the content, but the item still counts in
            // getItemCount.
            if (announcements.get(position).getDel_flag() == 1 || announcements.get(position).getPublish_later() == 1) {
                holder.cardContainerMain.setVisibility(View.GONE);
            } else {
                holder.cardContainerMain.setVisibility(View.VISIBLE);
            }
            holder.txtWatchListViews.setVisibility(View.GONE);
        } else {
            holder.txtViewDetails.setVisibility(View.VISIBLE);
            holder.moreOption.setVisibility(View.VISIBLE);
            holder.txtWatchListViews.setVisibility(View.VISIBLE);

            // A deleted item keeps its card but shows the deletion text in place of the message,
            // sender and time, and hides audio, attachments, menu and likes. This runs after the
            // audio block above, so it overrides whatever that block showed.
            if (announcements.get(position).getDel_flag() == 1) {
                holder.cardContainerMain.setVisibility(View.VISIBLE);
                holder.txtMessageNew.setText(activity.getResources().getString(R.string.announcement_delete));
                holder.txtSenderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.txtSenderName.setPadding(5, 0, 0, 0);
                holder.txtSenderName.setText(activity.getResources().getString(R.string.announcement_delete_by) + " " + announcements.get(position).getDeleted_by());
                holder.txtAnnoucementTime.setText(activity.getResources().getString(R.string.announcement_delete_at) + " " + announcements.get(position).getDeleted_at());
                holder.playerLayoutContainer.setVisibility(View.GONE);
                holder.rvAttachment.setVisibility(View.GONE);
                holder.moreOption.setVisibility(View.GONE);
                holder.likeViewContainer.setVisibility(View.GONE);
                holder.dummyLine.setVisibility(View.GONE);
                holder.downloadAudioContainer.setVisibility(View.GONE);
                // Both branches hide the tag and show the time; publish_later only decides whether
                // the details link shows.
                if (announcements.get(position).getPublish_later() == 1) {
                    holder.txtPublishLaterTag.setVisibility(View.GONE);
                    holder.txtAnnoucementTime.setVisibility(View.VISIBLE);
                    holder.txtViewDetails.setVisibility(View.GONE);
                } else {
                    holder.txtPublishLaterTag.setVisibility(View.GONE);
                    holder.txtAnnoucementTime.setVisibility(View.VISIBLE);
                    holder.txtViewDetails.setVisibility(View.VISIBLE);
                }
            } else {
                // Sender icon and padding are restored explicitly because a recycled
                // holder may still carry the deleted styling.
                holder.txtSenderName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_new, 0, 0, 0);
                holder.txtSenderName.setPadding(0, 0, 0, 0);
                // getMedia is dereferenced here, so it must not be null; an empty list hides the
                // attachments.
                if (announcements.get(position).getMedia().size() == 0) {
                    holder.rvAttachment.setVisibility(View.GONE);
                } else {
                    holder.rvAttachment.setVisibility(View.VISIBLE);
                }
                holder.moreOption.setVisibility(View.VISIBLE);
                holder.likeViewContainer.setVisibility(View.VISIBLE);
                holder.dummyLine.setVisibility(View.VISIBLE);
                // Repeats the audio choice made at the top, using isEmpty instead of
                // equalsIgnoreCase(""), and also sets the download container for an empty name.
                // Both blocks need to change together.
                if (!announcements.get(position).getAudio_name().isEmpty()) {
                    if (mediaStorageDir.exists()) {
                        holder.downloadAudioContainer.setVisibility(View.GONE);
                        holder.playerLayoutContainer.setVisibility(View.VISIBLE);
                    } else {
                        holder.downloadAudioContainer.setVisibility(View.VISIBLE);
                        holder.playerLayoutContainer.setVisibility(View.GONE);
                    }
                } else {
                    holder.downloadAudioContainer.setVisibility(View.GONE);
                    holder.playerLayoutContainer.setVisibility(View.GONE);
                }

                // A scheduled item shows "scheduled at" with its date and time in place of the
                // publish time, and hides the details link, likes and dummyLine.
                if (announcements.get(position).getPublish_later() == 1) {
                    holder.txtPublishLaterTag.setVisibility(View.VISIBLE);
                    holder.txtAnnoucementTime.setVisibility(View.GONE);
                    holder.txtPublishLaterTag.setText(activity.getResources().getString(R.string.scheduled_at) + " " + announcements.get(position).getPublish_date() + "  " + announcements.get(position).getPublish_time());
                    holder.txtViewDetails.setVisibility(View.GONE);
                    holder.likeViewContainer.setVisibility(View.GONE);
                    holder.dummyLine.setVisibility(View.GONE);
                } else {
                    holder.txtPublishLaterTag.setVisibility(View.GONE);
                    holder.txtAnnoucementTime.setVisibility(View.VISIBLE);
                    // The tag text is filled even though the tag is hidden in this branch.
                    holder.txtPublishLaterTag.setText(activity.getResources().getString(R.string.scheduled_at) + " " + announcements.get(position).getPublish_date() + "  " + announcements.get(position).getPublish_time());
                    holder.txtViewDetails.setVisibility(View.VISIBLE);
                    holder.likeViewContainer.setVisibility(View.VISIBLE);
                    holder.dummyLine.setVisibility(View.VISIBLE);
                }

            }
        }

        // The background colour is chosen from the position; the card's texts are white where white reads on it
        // (contrast 4.5 or more), else black_new.
        int tint = AppUtils.getThemeColor(activity, position, false);
        holder.card_bg.setBackgroundColor(tint);
        for (TextView text : new TextView[]{holder.txtMessageNew, holder.txtDescription, holder.txtSenderName, holder.txtAnnoucementTime, holder.txtPublishLaterTag,
                holder.txtAudioInstruction, holder.txtRunTime, holder.txtSlash, holder.txtTotalTime, holder.txtCountLikes, holder.txtWatchListViews, holder.txtViewDetails}) {
            // textColorOn returns the same value for each label, because the tint does not change
            // inside the loop. txtDescription is recoloured even though this method never sets its
            // text.
            text.setTextColor(textColorOn(activity, tint));
        }

    }

    /** The colour of a card's texts on its tint: white where white reads on it (contrast 4.5 or more), else black_new. */
    public static int textColorOn(Context context, int tint) {
        // calculateContrast returns the contrast ratio, from 1 to 21, and throws if the tint is
        // not fully opaque. A black tint gives 21, so the text is white; a white tint gives 1, so
        // the text is black_new.
        return ColorUtils.calculateContrast(Color.WHITE, tint) >= 4.5 ? Color.WHITE : context.getResources().getColor(R.color.black_new);
    }

    @Override
    public int getItemCount() {
        // The count includes deleted and scheduled items, even those whose cards are hidden.
        return announcements.size();
    }

    /**
     * Gives audioCallback a URI for the clip: at once if localPath already exists, or after a
     * download to localPath.
     */
    public void openOrDownloadAudio(String url, String localPath, final AudioCallback audioCallback) {
        // URIs and toasts use the application context rather than the activity.
        final Context context = MyApplication.getAppContext();

        final File file = new File(localPath);

        Log.e("AdapterAnnouncementList", "openAndDownload: " + file);
        if (file.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            audioCallback.onAudioReady(uri);
        } else if (url.contains("http://") || url.contains("https://") || url.contains("HTTP://") || url.contains("HTTPS://")) {
            // When offline nothing happens at all: no message and no callback, so the row keeps
            // its download button.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The download id is the current time in milliseconds cast to int, which keeps
                // only its low 32 bits.
                NotificationHelper.downloadFile((int) System.currentTimeMillis(), url, file.getAbsolutePath(), new NotificationHelper.DownloadCallback() {
                    @Override
                    public void onDownloaded(File downloadedFile) {
                        Toast.makeText(MyApplication.getAppContext(), R.string.downloaded, Toast.LENGTH_SHORT).show();
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The URI is built from the requested file, not from downloadedFile.
                            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        audioCallback.onAudioReady(uri);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MyApplication.getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                        audioCallback.onAudioFailed();
                    }
                });
            }
        } else {
            // Neither callback runs in this case.
            Toast.makeText(context, R.string.invalid_file_url, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Points the given player at this row's uri and controls. position and txtAudioInstruction are
     * captured by the handlers, so they refer to the row as it was when setup ran.
     */
    private void setupPlayer(AudioPlayer audioPlayer, final Activity context, Uri uri, ImageView imgActionPlay, ImageView imgActionPause, SeekBar seekBar, TextView timeRemaining, TextView mediaDuration, final TextView txtAudioInstruction, final int position) {
        System.gc();

        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        } else {
            audioPlayer.reset();
        }

        // The player's controls are replaced with this holder's views, so an id's player drives
        // whichever holder bound it last.
        audioPlayer
                .setSource(context, uri)
                .setPlayButton(imgActionPlay)
                .setPauseButton(imgActionPause)
                .setSeekBar(seekBar)
                .setRunTimeView(timeRemaining)
                .setTotalTimeView(mediaDuration);

        // When a clip ends, audio focus is released and this row's label goes back to the play
        // text.
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                abandonAudioFocus3(activity);
                txtAudioInstruction.setText(context.getResources().getString(R.string.play_audio));
            }
        });
        audioPlayer.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned grant is not checked.
                requestAudioFocus3(activity);
                // Walks every announcement, not only the bound ones. The clicked row's label gets
                // the pause text, and every other known player is paused and labelled with the
                // play text.
                for (int i = 0; i < announcements.size(); i++) {
                    // items that were never bound have no player or label yet
                    TextView instructionView = audioInstructionViews.get(announcements.get(i).getAnnouncement_id());
                    // position is the value captured when setupPlayer ran, compared here against
                    // list indices.
                    if (i == position) {
                        if (instructionView != null) {
                            instructionView.setText(context.getResources().getString(R.string.pause_audio));
                        }
                    } else {
                        AudioPlayer otherPlayer = audioPlayers.get(announcements.get(i).getAnnouncement_id());
                        if (otherPlayer != null) {
                            otherPlayer.pause();
                        }
                        if (instructionView != null) {
                            instructionView.setText(context.getResources().getString(R.string.play_audio));
                        }
                    }
                }

            }
        });
        audioPlayer.setOnPauseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing releases focus and resets only this row's label.
                abandonAudioFocus3(activity);
                txtAudioInstruction.setText(context.getResources().getString(R.string.play_audio));
            }
        });

    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter. Its view fields
     * are package-private so the binding class in this package can assign them.
     */
    public class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.imgActionInfo)
        ImageView imgActionInfo;
        @BindView(R.id.imgActionPlay)
        ImageView imgActionPlay;
        @BindView(R.id.imgActionPause)
        ImageView imgActionPause;
        @BindView(R.id.txtMessageNew)
        TextView txtMessageNew;
        @BindView(R.id.txtSenderName)
        TextView txtSenderName;
        @BindView(R.id.txtAnnoucementTime)
        TextView txtAnnoucementTime;
        @BindView(R.id.media_seekbar)
        SeekBar mediaSeekbar;
        @BindView(R.id.player_layout_container)
        LinearLayout playerLayoutContainer;
        @BindView(R.id.card_bg)
        LinearLayout card_bg;
        @BindView(R.id.dummyLine)
        LinearLayout dummyLine;
        @BindView(R.id.likeViewContainer)
        LinearLayout likeViewContainer;
        @BindView(R.id.rvPeoples)
        RecyclerView rvPeoples;
        @BindView(R.id.rvAttachment)
        RecyclerView rvAttachment;
        @BindView(R.id.cardContainer)
        CardView cardContainer;
        @BindView(R.id.txtAudioInstruction)
        TextView txtAudioInstruction;
        @BindView(R.id.txtDescription)
        TextView txtDescription;
        @BindView(R.id.thumb_button)
        LikeButton thumbButton;
        @BindView(R.id.txtCountLikes)
        TextView txtCountLikes;
        @BindView(R.id.txtWatchListViews)
        TextView txtWatchListViews;
        @BindView(R.id.txtViewDetails)
        TextView txtViewDetails;
        @BindView(R.id.txtRunTime)
        TextView txtRunTime;
        @BindView(R.id.txtSlash)
        TextView txtSlash;
        @BindView(R.id.txtPublishLaterTag)
        TextView txtPublishLaterTag;
        @BindView(R.id.txtTotalTime)
        TextView txtTotalTime;
        @BindView(R.id.moreOption)
        ImageButton moreOption;
        @BindView(R.id.imgDownloadButton)
        ImageView imgDownloadButton;
        @BindView(R.id.download_audio_container)
        LinearLayout downloadAudioContainer;
        @BindView(R.id.cardContainerMain)
        ConstraintLayout cardContainerMain;

        public AnnouncementViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills every @BindView field from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called right after the details activity is started from a row.
     */
    public interface DetailsListener {
        void onDetailsOpened();
    }

    /**
     * Receives the tapped view, the chosen menu item, and the row's position, id and item.
     */
    public interface MoreMenuListener {
        void onMoreItemSelected(View view, MenuItem menuItem, int position, int announcement_id, AnnouncementListModel.DataBean.InstituteDetailsBean InstituteDetailsBean);
    }

    /**
     * like is 1 for a like and 0 for an unlike.
     */
    public interface LikeStatusListener {
        void onLikeChanged(int announcement_id, int like, int position);
    }

    /**
     * Raised only for items with can_create 1.
     */
    public interface LikeCountListener {
        void onLikesClicked(int announcement_id, int position);
    }

    /**
     * Raised by a tap on the view count, which is hidden for can_create 0 items.
     */
    public interface WatchListListener {
        void onViewsClicked(int announcement_id, int position);
    }

    /**
     * Builds a new popup anchored on the tapped view each time. Every item click is passed to
     * menuListener and reported as handled by returning true.
     */
    private void showMoreMenu(final View view, final int position, final int announcement_id, final AnnouncementListModel.DataBean.InstituteDetailsBean InstituteDetailsBean) {
        PopupMenu menu = new PopupMenu(activity, view);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                menuListener.onMoreItemSelected(view, item, position, announcement_id, InstituteDetailsBean);
                return true;
            }
        });
        menu.inflate(R.menu.menu_announcement_list);
        menu.show();
    }

    /**
     * Only logs focus changes; playback is not paused or lowered when focus is lost.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i("AudioFocus", "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e("AudioFocus", "AUDIOFOCUS_LOSS");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.e("AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.e("AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
            }
        }
    };

    /**
     * Requests long-term focus on the music stream and returns whether it was granted.
     */
    private boolean requestAudioFocus3(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d("AdapterAnnouncementList", "Audio focus received");
            return true;
        } else {
            Log.d("AdapterAnnouncementList", "Audio focus NOT received");
            return false;
        }
    }

    /**
     * Passes the same focusListener instance used in the request, because the system matches the
     * release to the request by listener.
     */
    void abandonAudioFocus3(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * openOrDownloadAudio calls neither method when offline, or when the url has no http or https
     * scheme.
     */
    public interface AudioCallback {
        void onAudioReady(Uri uri);

        void onAudioFailed();
    }


}

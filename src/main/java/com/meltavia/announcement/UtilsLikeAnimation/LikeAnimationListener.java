package com.meltavia.announcement.UtilsLikeAnimation;

/** Told when a LikeButton is tapped into the liked or the unliked state. */
public interface LikeAnimationListener {
    void onLiked(LikeButton likeButton);

    void onUnliked(LikeButton likeButton);
}

package com.meltavia.announcement.UtilsHoldAndRecord;

/** Stages of a hold on a HoldingButtonLayout: press, slide, release or cancel. */
public interface HoldToRecordListener {
    void onBeforeExpand();

    void onExpand();

    void onBeforeCollapse();

    void onCollapse(boolean isCancel);

    void onOffsetChanged(float percentage, boolean isLockPreview);
}

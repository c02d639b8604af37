package com.elvalio.itelmobiledialer.sms;

import logging.AppLogger;

final class ScrollToSelectionTask implements Runnable {
    final ShowSMSDetailsActivity activity;

    ScrollToSelectionTask(ShowSMSDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppLogger.log(" %s", activity.scrollPosition);
        // scrollPosition is capped at 20 in onLoadFinished; focus is cleared afterwards so no row
        // keeps it.
        activity.smsList.setSelection(activity.scrollPosition);
        activity.smsList.clearFocus();
    }
}

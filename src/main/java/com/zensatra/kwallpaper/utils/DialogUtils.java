/*
 * Builds and immediately shows MaterialDialog instances with a white background and dark text; the
 * caller passes the callback that reacts to the user's choice.
 */
package com.zensatra.kwallpaper.utils;

import android.content.Context;

import com.zensatra.kwallpaper.R;

public class DialogUtils {
    public static void showVideoMenuDialog(Context context, com.afollestad.materialdialogs.MaterialDialog.ListCallback itemCallback) {
        // The rows come from the videodetail_menu array resource, and itemCallback receives the
        // chosen row's index and text.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .items(R.array.videodetail_menu)
                .backgroundColorRes(R.color.white)
                .itemsColor(context.getResources().getColor(R.color.nomralblack))
                .itemsCallback(itemCallback)
                .show();
    }

    public static void showConfirmDeleteDialog(Context context, com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback callback) {
        // Only the positive button gets the callback; the negative button has no handler, so
        // cancelling runs no caller code.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .contentColorRes(R.color.nomralblack)
                .content(context.getResources().getString(R.string.confirm_delete))
                .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                .positiveText(context.getResources().getString(R.string.ok))
                .negativeText(context.getResources().getString(R.string.cancel))
                .negativeColorRes(R.color.nomralblack)
                .positiveColorRes(R.color.nomralblack)
                .onPositive(callback)
                .show();
    }
}

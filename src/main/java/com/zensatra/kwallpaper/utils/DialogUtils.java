package com.zensatra.kwallpaper.utils;

import android.content.Context;

import com.zensatra.kwallpaper.R;

public class DialogUtils {
    public static void showVideoMenuDialog(Context context, com.afollestad.materialdialogs.f.e itemCallback) {
        new com.afollestad.materialdialogs.f.a(context)
                .e(R.array.videodetail_menu)
                .k(R.color.white)
                .f(context.getResources().getColor(R.color.nomralblack))
                .a(itemCallback)
                .c();
    }

    public static void showConfirmDeleteDialog(Context context, com.afollestad.materialdialogs.f.j callback) {
        new com.afollestad.materialdialogs.f.a(context)
                .d(R.color.nomralblack)
                .b(context.getResources().getString(R.string.confirm_delete))
                .a(com.afollestad.materialdialogs.h.LIGHT)
                .c(context.getResources().getString(R.string.ok))
                .d(context.getResources().getString(R.string.cancel))
                .i(R.color.nomralblack)
                .h(R.color.nomralblack)
                .a(callback)
                .c();
    }
}

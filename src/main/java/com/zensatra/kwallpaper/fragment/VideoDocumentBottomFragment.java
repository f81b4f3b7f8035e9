/*
 * Shows a text document in a bottom-sheet dialog whose content area is two thirds of the screen
 * tall, tinting the lines that StringUtils.isHeading accepts. newInstance stores the text in the
 * arguments bundle, and onViewCreated reads it back line by line into a spannable for the
 * TextView. onStart then sets the sheet's peek height to the view's measured height and pins its
 * container to the top.
 */
package com.zensatra.kwallpaper.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.utils.StringUtils;
import com.zensatra.kwallpaper.utils.ImageUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class VideoDocumentBottomFragment extends BottomSheetDialogFragment {

    /**
     * Keeping the text in the arguments rather than a field lets it survive when the system
     * re-creates the fragment; onViewCreated reads it back under the same "document" key.
     */
    public static VideoDocumentBottomFragment newInstance(String document) {
        VideoDocumentBottomFragment fragment = new VideoDocumentBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("document", document);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void adjustBottomSheet() {
        if (getView() == null) {
            return;
        }
        View parent = (View) getView().getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes unspecified specs on both axes, so the measured height is the
        // view's own desired height; using it as the peek height opens the sheet at that height
        // instead of the default peek.
        getView().measure(0, 0);
        behavior.setPeekHeight(getView().getMeasuredHeight());
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Replaces the container's gravity so the sheet sits at the top, centred horizontally,
        // within the CoordinatorLayout.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MyBottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_preview_videodesc, container, false);
        LinearLayout videoDescLayout = (LinearLayout) view.findViewById(R.id.preview_videodesc_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoDescLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Division happens first: a 1920-pixel screen gives 1920 / 3 * 2 = 1280, a 1000-pixel one
        // gives 333 * 2 = 666. The params object is edited in place before the view is attached,
        // so no setLayoutParams call follows.
        layoutParams.height = ImageUtils.getScreenHeight(getActivity()) / 3 * 2;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog has attached the view to its sheet container, which
        // adjustBottomSheet reaches through getParent.
        adjustBottomSheet();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView descView = (TextView) view.findViewById(R.id.preview_videodesc);
        // The argument must be non-null, since getBytes is called on it; an empty string yields no
        // lines and an empty text view.
        String documentText = getArguments().getString("document");

        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(documentText.getBytes(Charset.forName("utf8"))), Charset.forName("utf8")));
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String line;
            // readLine strips line terminators, so a newline is appended after every line, leaving
            // one trailing newline after the last.
            while ((line = reader.readLine()) != null) {
                if (StringUtils.isHeading(line)) {
                    // The span covers only this line's text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it
                    // from spreading to the newline and later lines appended after it.
                    builder.append(line, new ForegroundColorSpan(getResources().getColor(R.color.gray_light)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.append(line);
                }
                builder.append("\n");
            }
            descView.setText(builder);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

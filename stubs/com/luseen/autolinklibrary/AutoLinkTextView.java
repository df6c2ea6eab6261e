/*
 * Replacement in stubs/ for AutoLinkTextView (com.luseen.autolinklibrary), which no registry serves:
 * a TextView that makes the parts of its text matching the added modes (URLs, phone numbers, a
 * custom regex) tappable, in the colours set for them, and reports each tap with its mode and text.
 */
package com.luseen.autolinklibrary;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTextView extends TextView {
    private final List<AutoLinkMode> modes = new ArrayList<>();
    private String customRegex;
    private AutoLinkOnClickListener listener;
    private final Map<AutoLinkMode, Integer> colors = new HashMap<>();
    private boolean underline;

    public AutoLinkTextView(Context context) {
        this(context, null);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        modes.addAll(Arrays.asList(autoLinkModes));
    }

    public void setCustomRegex(String regex) {
        customRegex = regex;
    }

    public void setUrlModeColor(int color) {
        colors.put(AutoLinkMode.MODE_URL, color);
    }

    public void setPhoneModeColor(int color) {
        colors.put(AutoLinkMode.MODE_PHONE, color);
    }

    /** The colour behind a link while it is pressed. */
    public void setSelectedStateColor(int color) {
        setHighlightColor(color);
    }

    public void enableUnderLine() {
        underline = true;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    public void setAutoLinkText(String text) {
        SpannableString spannable = new SpannableString(text);
        for (final AutoLinkMode mode : modes) {
            Pattern pattern = patternOf(mode);
            if (pattern == null) {
                continue;
            }
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                final String matched = matcher.group();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint paint) {
                        Integer color = colors.get(mode);
                        // A mode with no colour set, as MODE_CUSTOM always is here, takes the
                        // paint's link colour; the library's AutoLinkTextView has
                        // setCustomModeColor for it.
                        paint.setColor(color != null ? color : paint.linkColor);
                        paint.setUnderlineText(underline);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onAutoLinkTextClick(mode, matched);
                        }
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
    }

    private Pattern patternOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_URL:
                return Patterns.WEB_URL;
            case MODE_PHONE:
                return Patterns.PHONE;
            default:
                return customRegex == null ? null : Pattern.compile(customRegex);
        }
    }
}

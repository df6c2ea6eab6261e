/*
 * Replacement in stubs/ for AutoLinkTextView (com.luseen.autolinklibrary), which no registry serves:
 * told which link was tapped.
 */
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}

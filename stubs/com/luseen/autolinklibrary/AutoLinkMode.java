/*
 * Replacement in stubs/ for AutoLinkTextView (com.luseen.autolinklibrary), which no registry serves:
 * the kinds of text that become links.
 */
package com.luseen.autolinklibrary;

public enum AutoLinkMode {
    MODE_URL,
    MODE_PHONE,
    MODE_CUSTOM
}

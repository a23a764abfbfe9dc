package com.alvivia.acloud.os.ui.fragment;

/**
 * Marks the content changed when the new value differs from contentEdit's tag, ignoring case. A
 * null tag never marks a change.
 */
class SetJsTitleRunnable implements Runnable {
    final ContentFragment.JavaScriptFun fragment;
    private final String value;
    private final String extra;

    SetJsTitleRunnable(ContentFragment.JavaScriptFun javaScriptFun, String message, String s) {
        this.fragment = javaScriptFun;
        this.value = message;
        this.extra = s;
    }

    @Override
    public void run() {
        Object tag = fragment.fragment.contentEdit.getTag();
        if (tag != null && !tag.toString().equalsIgnoreCase(value)) {
            fragment.fragment.changed = true;
        }
        fragment.fragment.handler.postPair(value, extra);
    }
}

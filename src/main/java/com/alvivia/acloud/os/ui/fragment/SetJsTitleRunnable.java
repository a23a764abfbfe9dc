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
        Object tag = fragment.contentFragment.contentEdit.getTag();
        if (tag != null && !tag.toString().equalsIgnoreCase(value)) {
            fragment.contentFragment.changed = true;
        }
        fragment.contentFragment.handler.setTitle(value, extra);
    }
}

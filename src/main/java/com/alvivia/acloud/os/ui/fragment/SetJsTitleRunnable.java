package com.alvivia.acloud.os.ui.fragment;

/**
 * Marks the content changed when the new key differs from contentEdit's tag, ignoring case. A
 * null tag never marks a change.
 */
class SetJsTitleRunnable implements Runnable {
    final ContentFragment.JavaScriptFun jsInterface;
    private final String key;
    private final String value;

    SetJsTitleRunnable(ContentFragment.JavaScriptFun javaScriptFun, String key, String value) {
        this.jsInterface = javaScriptFun;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        Object tag = jsInterface.fragment.contentEdit.getTag();
        if (tag != null && !tag.toString().equalsIgnoreCase(key)) {
            jsInterface.fragment.changed = true;
        }
        jsInterface.fragment.handler.postPair(key, value);
    }
}

/*
 * Callable returning a two-element array built from TemplateStore: index 0 is the session id,
 * index 1 the model path for key.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.TemplateStore;

import java.util.concurrent.Callable;

class LoadFieldsTask implements Callable<String[]> {
    final ContentFragment fragment;
    private final String key;

    LoadFieldsTask(ContentFragment contentFragment, String key) {
        this.fragment = contentFragment;
        this.key = key;
    }

    public String[] loadFields() {
        TemplateStore templateStore = new TemplateStore(fragment.context);
        // LoadWebPageCallback.loadWebPage reads an array of this shape, putting index 1 before
        // index 0 in its URL path.
        return new String[]{
                templateStore.getSessionId(),
                templateStore.getModelPath(key)
        };
    }

    @Override
    public String[] call() {
        return loadFields();
    }
}

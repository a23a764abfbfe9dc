/*
 * Callable that loads the stored document for key through TypeDao and returns it after
 * NoteBiz.formatBody. Both DAOs use the fragment's context.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class LoadContentTask implements Callable<String> {
    final ContentFragment fragment;
    /**
     * Lookup key passed unchanged to TypeDao.getDoc.
     */
    private final String key;

    LoadContentTask(ContentFragment contentFragment, String key) {
        this.fragment = contentFragment;
        this.key = key;
    }

    public String loadContent() {
        TypeDao typeDao = new TypeDao(fragment.context);
        String tmpHtmlBody = typeDao.getDoc(key);
        NoteBiz noteBiz = new NoteBiz(fragment.context);
        return noteBiz.formatBody(tmpHtmlBody);
    }

    @Override
    public String call() {
        return loadContent();
    }
}

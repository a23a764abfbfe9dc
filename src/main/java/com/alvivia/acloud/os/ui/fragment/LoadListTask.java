/*
 * Callable that stores the third login-session field as the fragment's titleSuffix and returns a
 * type list chosen by the "_type" argument.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class LoadListTask implements Callable<String[]> {
    final ContentFragment fragment;

    LoadListTask(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    public String[] loadList() {
        TypeDao typeDao = new TypeDao(fragment.context);
        String[] loginSession = typeDao.getLoginSession();
        // Side effect on the fragment. It requires getLoginSession to return at least three
        // elements.
        fragment.titleSuffix = loginSession[2];
        int type = fragment.getArguments().getInt("_type", 0);
        // Type 38 loads business type "2" and type 26 loads "4". Any other value, including the
        // default 0, looks up the id held in "_data".
        if (38 == type) {
            return typeDao.findBusinessType("2");
        } else if (26 == type) {
            return typeDao.findBusinessType("4");
        } else {
            String listId = fragment.getArguments().getString("_data");
            return typeDao.findById(listId);
        }
    }

    @Override
    public String[] call() {
        return loadList();
    }
}

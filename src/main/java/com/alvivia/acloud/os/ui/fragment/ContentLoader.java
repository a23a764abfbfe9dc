/*
 * Builds the display body for one note: it reads the note's cached name, body and type through
 * NoteBiz, reloads the body from the server when allowed, then formats it for editing or for
 * viewing. ContentLoader is a Callable, so the load can run off the UI thread; its String[] result
 * is meant for ContentResultCallback.onContentLoaded. A body that already holds markup is
 * formatted as it is. A plain body is first wrapped in a paragraph with id 'content'. In both
 * cases a paragraph with id 'alvivia' holding the name may be added as a heading.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class ContentLoader implements Callable<String[]> {

    /**
     * Supplies the "_itemId" and "_edit" arguments and the context that NoteBiz is built with.
     */
    final WaitContentFragment fragment;

    /**
     * When false, the cached record is used even if it is empty or flagged, and no server query is
     * made.
     */
    private final boolean useNetwork;

    /**
     * When true, no 'alvivia' heading paragraph is ever built, whatever the name and the first
     * paragraph hold.
     */
    private final boolean skipHtmlWrap;

    ContentLoader(WaitContentFragment fragment, boolean useNetwork,
            boolean skipHtmlWrap) {
        this.fragment = fragment;
        this.useNetwork = useNetwork;
        this.skipHtmlWrap = skipHtmlWrap;
    }

    /**
     * Lets an executor run the load; it returns exactly what loadContent returns.
     */
    @Override
    public String[] call() throws Exception {
        return loadContent();
    }

    /**
     * Returns null when no record is found. Otherwise it returns the record array with index 1
     * replaced by the formatted body. Index 0 may be changed from null to "".
     */
    public String[] loadContent() {
        // Expects the fragment's arguments to be set; without them getArguments() returns null and
        // this line throws.
        String item_id = fragment.getArguments()
                .getString("_itemId");

        NoteBiz noteBiz = new NoteBiz(fragment.context);
        String[] name_body_typeCont_taggedName = noteBiz
                .getNameBodyType(item_id);
        boolean online = noteBiz.isNetworkAvailable();
        // reload the body from the server when the cached record is missing or flagged
        if (online
                && useNetwork
                && (HtmlTextUtils.isEmptyArray(name_body_typeCont_taggedName)
                        || "1".equals(name_body_typeCont_taggedName[2]) || HtmlTextUtils
                            .isBlank(name_body_typeCont_taggedName[2]))) {
            // The server query is expected to refresh the local record, so the record is read
            // again instead of keeping the first result.
            noteBiz.queryNoteBody(item_id, null);
            name_body_typeCont_taggedName = noteBiz.getNameBodyType(item_id);
        }

        {

            // An empty record is turned into null, which ContentResultCallback shows as an empty
            // editor.
            if (HtmlTextUtils.isEmptyArray(name_body_typeCont_taggedName)) {
                name_body_typeCont_taggedName = null;
            } else {
                // A blank body falls back to the name. For example, name "Shopping" with body ""
                // becomes body "Shopping". That body has no '<', so it takes the plain-text
                // wrapping path below.
                if (HtmlTextUtils.isBlank(name_body_typeCont_taggedName[1])) {
                    if (name_body_typeCont_taggedName[0] == null) {
                        name_body_typeCont_taggedName[0] = "";
                    }
                    name_body_typeCont_taggedName[1] = name_body_typeCont_taggedName[0];
                }

                boolean editMode = fragment.getArguments().getBoolean(
                        "_edit");
                StringBuffer s;
                // The '<' test runs on the body after brToNewline, so only a body that still holds
                // '<' after that conversion is treated as markup.
                if (!HtmlTextUtils.isBlank(name_body_typeCont_taggedName[1])
                        && HtmlTextUtils.brToNewline(
                                name_body_typeCont_taggedName[1]).indexOf("<") > -1) {
                    if (name_body_typeCont_taggedName[0] == null) {
                        name_body_typeCont_taggedName[0] = "";
                        s = null;
                    } else if (name_body_typeCont_taggedName[1]
                            .contains("</p>")) {
                        // Math.min keeps substring from throwing when the first '>' lies past the
                        // first "</p>". For "<p>Title</p>x", start is 3 and end is 8, so p_tag is
                        // "Title".
                        int start = name_body_typeCont_taggedName[1].indexOf(">") + 1;
                        int end = name_body_typeCont_taggedName[1].indexOf("</p>");
                        String p_tag = name_body_typeCont_taggedName[1]
                                .substring(Math.min(start, end), end);

                        // A heading paragraph with id 'alvivia' holding the name is built only
                        // when the first paragraph differs from the name and skipHtmlWrap is
                        // false.
                        if (p_tag
                                .equals(name_body_typeCont_taggedName[0])
                                || skipHtmlWrap) {
                            s = null;
                        } else {
                            s = new StringBuffer();
                            s.append("<p id='");
                            s.append("alvivia");
                            s.append("'>");
                            s.append(name_body_typeCont_taggedName[0]);
                            s.append("</p>");
                        }
                    } else {
                        s = null;
                    }

                    // In edit mode the heading is prepended before formatSummary. If the result
                    // holds no tags, "\r\n" and "&nbsp;" are stripped from it.
                    if (editMode) {
                        if (s != null) {
                            name_body_typeCont_taggedName[1] = s.toString()
                                    + name_body_typeCont_taggedName[1];
                        }
                        name_body_typeCont_taggedName[1] = noteBiz
                                .formatSummary(name_body_typeCont_taggedName[1],
                                        true);
                        if (!name_body_typeCont_taggedName[1].contains("<")) {
                            name_body_typeCont_taggedName[1] = name_body_typeCont_taggedName[1]
                                    .replaceAll("\r\n", "");
                            name_body_typeCont_taggedName[1] = name_body_typeCont_taggedName[1]
                                    .replaceAll("&nbsp;", "");
                        }
                    } else {
                        // In view mode the heading is not prepended here; it is passed to
                        // formatDigest as a separate argument, or "" when there is none.
                        if (s == null) {
                            name_body_typeCont_taggedName[1] = noteBiz
                                    .formatDigest(item_id, "",
                                            name_body_typeCont_taggedName[1]);
                        } else {
                            name_body_typeCont_taggedName[1] = noteBiz
                                    .formatDigest(item_id, s.toString(),
                                            name_body_typeCont_taggedName[1]);
                        }
                    }
                } else {
                    // wrap all content
                    s = new StringBuffer();
                    s.append("<p id='");
                    s.append("content");
                    s.append("'>");
                    s.append(name_body_typeCont_taggedName[1]);
                    s.append("</p>");

                    String result = s.toString();
                    StringBuffer t;
                    // result always ends with the "</p>" just appended, so p_tag runs from the end
                    // of the wrapper's opening tag to the first "</p>". With "hello" that is
                    // "hello", and a name "hello" yields no heading.
                    if (result.contains("</p>")) {
                        int start = result.indexOf(">") + 1;
                        int end = result.indexOf("</p>");
                        String p_tag = result.substring(start, end);

                        if (p_tag.equals(name_body_typeCont_taggedName[0])
                                || skipHtmlWrap) {
                            t = null;
                        } else if (name_body_typeCont_taggedName[0] == null) {
                            t = null;
                        } else {
                            t = new StringBuffer();
                            t.append("<p id='");
                            t.append("alvivia");
                            t.append("'>");
                            t.append(name_body_typeCont_taggedName[0]);
                            t.append("</p>");
                        }
                    } else {
                        t = null;
                    }

                    if (editMode) {
                        if (t != null) {
                            name_body_typeCont_taggedName[1] = t.toString()
                                    + result;
                        }
                        // When t is null, index 1 still holds the unwrapped body. For a null or
                        // single-space name, the wrapped text s is formatted instead. Otherwise
                        // the text formatted is index 1: the heading plus the wrapped body when t
                        // was built, or still the unwrapped body when t is null.
                        if (null == name_body_typeCont_taggedName[0]
                                || " ".equals(name_body_typeCont_taggedName[0])) {
                            name_body_typeCont_taggedName[1] = noteBiz
                                    .formatSummary(s.toString(), true);
                        } else {
                            name_body_typeCont_taggedName[1] = noteBiz
                                    .formatSummary(
                                            name_body_typeCont_taggedName[1],
                                            true);
                        }

                    } else {
                        // In view mode formatDigest receives index 1, which is still the unwrapped
                        // body, together with the heading text or "".
                        if (t == null) {
                            name_body_typeCont_taggedName[1] = noteBiz
                                    .formatDigest(item_id, "",
                                            name_body_typeCont_taggedName[1]);
                        } else {
                            name_body_typeCont_taggedName[1] = noteBiz
                                    .formatDigest(item_id, t.toString(),
                                            name_body_typeCont_taggedName[1]);

                        }
                    }
                }
            }
        }
        return name_body_typeCont_taggedName;
    }

}

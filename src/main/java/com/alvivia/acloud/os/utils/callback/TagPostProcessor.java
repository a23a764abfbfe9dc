package com.alvivia.acloud.os.utils.callback;

/**
 * Rewrites the attribute values (urls) of the tags that HtmlTextUtils finds, and then the whole text.
 */
public interface TagPostProcessor {
    String process(String value);

    void process(StringBuffer buffer);
}

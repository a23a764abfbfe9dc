/*
 * Orders member rows by members_lastdate, earliest first, by parsing both dates and comparing
 * their millisecond values.
 */
package com.alvivia.acloud.os.ui;

import android.content.ContentValues;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Comparator;

/* package */ class MemberDateComparator implements Comparator {
    final LoadGroupMembersTask owner;

    MemberDateComparator(LoadGroupMembersTask owner) {
        this.owner = owner;
    }

    public int compareByDate(ContentValues m1, ContentValues m2) {
        String m1Date = m1.getAsString("members_lastdate");
        String m2Date = m2.getAsString("members_lastdate");
        long l1 = DateUtils.parseDate(m1Date).getTime();
        long l2 = DateUtils.parseDate(m2Date).getTime();

        // The values are compared directly rather than subtracted, so a large gap cannot overflow
        // an int; for example, 1000 against 2000 gives -1.
        return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByDate((ContentValues) o, (ContentValues) o1);
    }
}

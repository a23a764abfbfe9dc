/*
 * Builds the avatar bitmap for one contact as the Callable that ImportManAdapter runs through
 * DialogUtils.runAsync. When the flag is positive it reads the contact's photo from the system
 * contacts provider; otherwise it uses the bundled default head image. The result then goes
 * through ImageUtils.identityBitmap before it is handed to AvatarLoadCallback.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.io.InputStream;
import java.util.concurrent.Callable;

class ContactPhotoLoader implements Callable {
    final ImportManAdapter adapter;
    private final String userId;
    private final int useContactPhoto;

    ContactPhotoLoader(ImportManAdapter adapter, String userId, int useContactPhoto) {
        this.adapter = adapter;
        this.userId = userId;
        this.useContactPhoto = useContactPhoto;
    }

    public Bitmap loadBitmap() {
        // The id string becomes the numeric contact row id appended to the contacts URI below.
        long contactId = HtmlTextUtils.parseIntOrZero(this.userId);
        Bitmap photo;

        // A flag of 0 or less skips the contacts provider entirely.
        if (this.useContactPhoto > 0) {
            Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(
                    this.adapter.context.getContentResolver(), photoUri);
            photo = BitmapFactory.decodeStream(is);
        } else {
            photo = BitmapFactory.decodeResource(this.adapter.context.getResources(), R.drawable.default_head_image);
        }

        // Covers a contact with no readable photo: the stream or the decoded bitmap is null, and
        // the default image is used instead, so the callback gets a picture in that case too.
        if (photo == null) {
            photo = BitmapFactory.decodeResource(this.adapter.context.getResources(), R.drawable.default_head_image);
        }
        return ImageUtils.identityBitmap(photo);
    }

    @Override
    public Object call() {
        return loadBitmap();
    }
}

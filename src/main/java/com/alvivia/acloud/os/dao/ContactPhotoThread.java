/*
 * Copies one phone contact's photo from the Android contacts provider into a local image file on a
 * background thread, then records it as an attachment. `run` builds the contact URI from
 * `contactId` and reads the photo stream through the owner's context. It saves the decoded bitmap
 * under `photoName` and then inserts an attachment row built from `cacheKey` and `cacheGroup`.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.io.IOException;
import java.io.InputStream;

class ContactPhotoThread extends Thread {

	private final int contactId;
	private final String photoName;
	private final String cacheKey;
	private final String cacheGroup;
	/**
	 * Supplies the context used for the content resolver, the attachment table and the attachment
	 * builder.
	 */
	final LinkManBiz owner;

	ContactPhotoThread(LinkManBiz linkManBiz, final int contactId,
			final String photoName, final String cacheKey,
			final String cacheGroup) {
		this.owner = linkManBiz;
		this.contactId = contactId;
		this.photoName = photoName;
		this.cacheKey = cacheKey;
		this.cacheGroup = cacheGroup;
	}

	@Override
	public void run() {
		Uri uri = ContentUris.withAppendedId(
				android.provider.ContactsContract.Contacts.CONTENT_URI,
				contactId);
		ContentResolver cr = owner.context.getContentResolver();
		InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
		Bitmap photoImg = BitmapFactory.decodeStream(inputStream);
		// The stream is closed only after decoding. A failed close is ignored because the bitmap
		// is already in memory by then.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				// ignore
			}
		}
		ImageUtils.saveBitmap(photoImg, photoName);
		// The attachment row is written only after the image file has been saved, so the record
		// follows the file.
		new AttachmentTable(owner.context)
				.insertObject(AttachmentManager.buildAttachment(owner.context,
						cacheKey, cacheGroup));
	}

}

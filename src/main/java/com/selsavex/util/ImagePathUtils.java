/*
 * Resolves a content Uri to a file path by querying the media store's DATA column.
 */
package com.selsavex.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;

public final class ImagePathUtils {

	/**
	 * Returns the file path behind a content Uri from the media DATA column, or null when nothing
	 * answers.
	 */
	public static String getPath(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] {ImageColumns.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row is read. The finally block closes the cursor on every path,
			// including when getString throws.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(ImageColumns.DATA)) : null;
		} finally {
			cursor.close();
		}
	}
}

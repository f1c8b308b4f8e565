/*
 * Read-only content provider that serves files from the app's assets folder by URI path.
 * openAssetFile and openTypedAssetFile map the path to an asset and return its descriptor. query
 * builds a one-row cursor with the name, size and MIME type. Every URI reports the MIME type
 * image/jpeg, and insert, update and delete change nothing. Error messages use the application's
 * static resources.
 */
package com.mivorio.dev649829.app691534;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    public FileAssetProvider() {
    }

    private static String getOpenErrorMessage(Uri uri) {
        // Needs MivorioApplication.onCreate to have run, since the resources are set there.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The AssetManager is cached here, and every open or query method relies on it.
        assetManager = this.getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // The leading slash is dropped to turn the URI path into an asset path, e.g. "/img/a.jpg"
        // becomes "img/a.jpg".
        String filePath = uri.getPath().substring(1);
        if (filePath == null)
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        try {
            // AssetManager.openFd works only for assets stored uncompressed in the APK. Otherwise
            // it throws an IOException, which is rethrown here as FileNotFoundException.
            return assetManager.openFd(filePath);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String filePath = uri.getPath().substring(1);
        if (filePath == null)
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        try {
            return assetManager.openFd(filePath);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The size is found by opening the asset's descriptor and closing it again right away. A
        // failed open leaves the size at 0.
        String fileName = uri.getPath().substring(1);
        long fileSize = 0;
        if (fileName != null) {
            // Open the asset file to get the file size
            try {
                AssetFileDescriptor fd = assetManager.openFd(fileName);
                if (fd != null) {
                    fileSize = fd.getLength();
                    fd.close();
                }
            } catch (IOException e) {
            }
        }

        // A size of 0, from a failed open or an empty file, drops the SIZE column altogether
        // instead of reporting 0.
        String[] columns = (fileSize == 0 ? new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});
        MatrixCursor c = new MatrixCursor(columns);

        if (fileSize == 0) {
            // The row values follow the column order above. The DATA column holds the last path
            // segment, not a filesystem path.
            c.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()});
        } else {
            c.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment()});
        }

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

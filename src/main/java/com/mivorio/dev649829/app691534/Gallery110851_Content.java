/*
 * Shows one gallery's photos full screen in a swipeable pager and lets the user share a photo or
 * set it as the wallpaper. Each page is a PhotoViewerFragment built from three string-array
 * resources at the same index, with the file name prefixed by the gallery's asset folder. Caption
 * visibility is kept in captionsVisible. It is toggled from the options menu and pushed to live
 * pages through refreshFragment and the adapter's weak references, and it survives recreation
 * through the saved-state bundle. Setting a wallpaper always goes through requestStoragePermission
 * first. setAsWallpaper then copies the asset into public storage, registers it in the media store
 * and hands it to a system chooser. wallpaperReceiver shows a success toast only while a request
 * of this activity is pending.
 */
package com.mivorio.dev649829.app691534;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery110851_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    @Override
    protected boolean isContentActivity()
    {
        return true;
    }

    @Override
    public String[] getActivityClasses()
    {
        return getResources().getStringArray( R.array.activity_000_classes );
    }

    @Override
    protected String getActivityTitle()
    {
        return getString(R.string.Gallery110851_activity_title);
    }

    /**
     * Static, so every instance of this activity shares one helper; isAdEnabled asks it about the
     * "none" key.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    @Override
    protected boolean isAdEnabled()
    {
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.photo_main);
    }

    /**
     * Both are assigned in onCreate; the menu, pager and permission callbacks all read them and
     * assume onCreate has run.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;

    int lastPosition = -1;
    /**
     * Only when true is the start page taken from the launching intent's "index_position" extra.
     */
    private boolean restorePosition = true;

    /**
     * Evaluated once per instance; it gates the context menu entry, the options menu item and the
     * whole body of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();

    /**
     * Gates the share entries in both menus and makes createShareIntent return null when false.
     */
    private boolean shareEnabled = true;

    /**
     * Caption state for a fresh start with no saved bundle; when false, onCreateOptionsMenu also
     * removes the captions toggle.
     */
    private boolean captionsDefault = true;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        setupActivity();

        // A saved bundle without the key falls back to visible captions, not to captionsDefault.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
        } else {
            captionsVisible = captionsDefault;
        }

        // One cache instance is handed to every fragment the adapter creates.
        thumbnailCache = ThumbnailCache.getInstance(this);

        // Monitor the status of setting as wallpaper
        IntentFilter wallpaperFilter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver( wallpaperReceiver, wallpaperFilter );

        pagerAdapter = new PhotoPagerAdapter( getSupportFragmentManager() );
        viewPager = (PhotoViewPager)findViewById( R.id.pager );
        // 16dp is converted to pixels for this screen and truncated by the cast; at a density of
        // 2.0 the gap is 32px.
        viewPager.setPageMargin( (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics() ) );
        viewPager.setAdapter( pagerAdapter );
        viewPager.setOnPageChangeListener(this);

        if ( restorePosition ) {
            Bundle extras = getIntent().getExtras();
            int position = -1;

            if (extras != null) {
                // A missing extra and an explicit -1 both leave the pager on page 0.
                position = extras.getInt("index_position", -1);
            }

            if ( position != -1 ) {
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(position, false);
            }
        }

        AdManager.showBanner( this, (LinearLayout)findViewById( R.id.contentAdLayout ), AdConfig.Placement.CONTENT );
    }

    /**
     * Runs on every scroll frame and updates both the page being left and the one sliding in, so
     * neither shows a stale caption state; the page after the last one is filtered out by
     * refreshFragment's range check.
     */
    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
    {
        refreshFragment( position, captionsVisible, false );
        refreshFragment( position + 1, captionsVisible, false );
    }

    @Override
    public void onPageSelected( int position )
    {
        viewPager.activeView = null;
        refreshFragment( position, captionsVisible, false );
    }

    @Override
    public void onPageScrollStateChanged( int state )
    {
    }

    /**
     * Ignores positions outside the adapter's range. instantiateItem on a
     * FragmentStatePagerAdapter returns the fragment already held for that position or builds one
     * through getItem, so a page can be created here and is also recorded in fragmentRefs.
     */
    private void refreshFragment( int position, boolean showCaptions, boolean animate )
    {
        if ( position >= 0 && position < pagerAdapter.getCount() ) {
            PhotoViewerFragment fragmentAtPosition = (PhotoViewerFragment)pagerAdapter.instantiateItem( viewPager, position );
            if ( fragmentAtPosition != null ) {
                fragmentAtPosition.setCaptionsVisible( showCaptions, animate );
            }
        }
    }

    /**
     * Fires for every wallpaper change, but it shows the toast only while wallpaperPending is set
     * and then clears the flag, so each request of this activity gives one toast and changes made
     * elsewhere give none.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive( Context context, Intent intent )
        {
            if ( wallpaperPending ) {
                Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
                wallpaperPending = false;
            }
        }
    }
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private boolean wallpaperPending = false;

    /**
     * Bundle key written in onSaveInstanceState and read in onCreate and onRestoreInstanceState.
     */
    private static final String CAPTION_STATE_KEY = "CaptionState";

    /**
     * getItem reads this when it builds a page, so fragments recreated after being destroyed pick
     * up the current state.
     */
    private boolean captionsVisible = captionsDefault;

    private ThumbnailCache thumbnailCache = null;

    /**
     * Returns a path relative to the APK assets, or "" when the position is out of range or its
     * entry is blank; callers treat "" as "no photo". For example, an entry "c.jpg" at the
     * requested position yields the asset folder prefix followed by "c.jpg".
     */
    private String getPhotoPath( int position )
    {
        String path = "";
        String[] paths = getResources().getStringArray( R.array.Gallery110851_photo_files );

        if ( position >= 0 && position < paths.length && !"".equals( paths[position] ) ) {
            path = "Gallery110851/gallery_691534_649829_110851/" + paths[position];
        }

        return path;
    }

    /**
     * Every item has id 0, so onContextItemSelected tells them apart by group: 1 is wallpaper and
     * 3 is share.
     */
    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo )
    {
        super.onCreateContextMenu( menu, v, menuInfo );

        menu.setHeaderTitle( R.string.photo_context_menu_title );
        if ( wallpaperEnabled ) {
            menu.add( 1, 0, 0, R.string.photo_context_menu_wallpaper );
        }

        if ( shareEnabled ) {
            menu.add( 3, 0, 0, R.string.photo_context_menu_share );
        }
    }

    @Override
    public boolean onContextItemSelected( MenuItem item )
    {
        boolean rv = false;

        final int activePosition = viewPager.getCurrentItem();
        if ( activePosition != -1 ) {
            // Group 2 has no item added here, but it is still consumed rather than passed to the
            // superclass.
            switch ( item.getGroupId() ) {
                case 1:
                    if ( wallpaperEnabled ) {
                        // The wallpaper path starts with the permission check; setAsWallpaper runs
                        // only once storage access is granted.
                        requestStoragePermission();
                    }
                    rv = true;
                    break;
                case 2:
                    rv = true;
                    break;
                case 3:
                    if ( shareEnabled ) {
                        // Null when sharing is disabled or the current position has no photo path.
                        Intent intent = createShareIntent( activePosition );
                        // Make sure the resulting intent is valid before firing the activity
                        if ( intent != null ) {
                            startActivity( intent );
                        }
                    }
                    rv = true;
                    break;
                default:
                    rv = super.onContextItemSelected( item );
                    break;
            }
        } else {
            rv = super.onContextItemSelected( item );
        }

        return rv;
    }

    /**
     * The XML menu supplies the captions and wallpaper items, and disabled features are removed
     * from it. The share item is added in code with id R.id.share so that onOptionsItemSelected
     * handles it, and it is always shown as an action-bar icon.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.photo_viewer_options_menu, menu );

        // Remove the menu options that are disabled for this gallery
        if ( menu != null ) {
            if ( !captionsDefault ) {
                menu.removeItem( R.id.captions );
            }

            if ( !wallpaperEnabled ) {
                menu.removeItem( R.id.set_as_wallpaper );
            }
        }

        // Make sure the share menu option is available
        if ( shareEnabled ) {
            MenuItem shareItem = menu.add( 0, R.id.share, 0, R.string.options_menu_share );
            if ( shareItem != null ) {
                shareItem.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );

                if ( shareItem != null ) {
                    shareItem.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );
                    shareItem.setIcon( R.drawable.ic_share_black_24dp );
                }
            }
        }

        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch ( item.getItemId() ) {
            case R.id.share:
                // Fire an intent to open the system app chooser
                startActivity( createShareIntent( viewPager.getCurrentItem() ) );
                return true;
            case R.id.captions:
                // The visible page is refreshed with animation; the loop below updates other live
                // pages without animation.
                captionsVisible = !captionsVisible;
                // Get the currently displayed fragment for this position and refresh it
                int activePosition = viewPager.getCurrentItem();
                refreshFragment( activePosition, captionsVisible, true );

                // Refresh existing fragments
                for ( int fragmentIndex = 0; fragmentIndex < pagerAdapter.getCount(); fragmentIndex++ ) {
                    PhotoViewerFragment fragment = null;
                    // Pages never created have no entry, and pages destroyed since have a cleared
                    // reference; both give a null fragment and are skipped.
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get( fragmentIndex );
                    if ( fragRef != null ) {
                        fragment = (PhotoViewerFragment)fragRef.get();
                    }

                    if ( fragmentIndex != activePosition && fragment != null ) {
                        fragment.setCaptionsVisible( captionsVisible, false );
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }
    }

    /**
     * On API 9 and later, or where the legacy helper reports support, the asset is exported to
     * public Pictures storage and found in or added to the media store. The resulting content Uri
     * is then offered to an ATTACH_DATA chooser. If no app can handle the chooser, the legacy
     * helper's alternate app is opened, or else WallpaperManager is fed the asset stream directly.
     * On older devices without that support, the direct WallpaperManager route is taken at once.
     */
    private void setAsWallpaper( int position )
    {
        if ( wallpaperEnabled ) {
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || LegacyWallpaperHelper.isSupported() ) {
                if ( wallpaperEnabled ) {
                    // Get the file path for the selected position
                    String path = getPhotoPath( position );
                    // Make sure the path is valid
                    if ( path != "" ) {
                        // This will be the Uri of the image in your android gallery
                        Uri savedUri = null;

                        // Export the image to your public android gallery
                        Uri photoUri = exportPhoto( position, wallpaperEnabled );
                        if ( photoUri == null ) {
                            Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                            return;
                        }
                        // Create a file pointing to the uri location
                        File photoFile = new File( photoUri.getPath() );

                        // Place the image in the android media store
                        String filename = photoFile.getAbsolutePath();
                        ContentResolver cr = getContentResolver();
                        // Looks up only the _ID of a row whose DATA column equals the exported
                        // file's path.
                        Cursor c = cr.query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { filename }, null );
                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt( c.getColumnIndex(MediaStore.MediaColumns._ID) );
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                            // The row id is appended to the images collection Uri; an id of 42
                            // gives the collection Uri followed by "/42".
                            savedUri = Uri.withAppendedPath( baseUri, "" + id );
                        } else if ( photoFile.exists() ) {
                            ContentValues values = new ContentValues();
                            values.put( MediaStore.Images.ImageColumns.DATA, filename );

                            savedUri = cr.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
                        }
                        // The cursor is closed on both the found and the not-found paths.
                        if ( c != null ) {
                            c.close();
                        }

                        if ( savedUri != null ) {
                            Intent intent = new Intent( Intent.ACTION_ATTACH_DATA );
                            intent.setDataAndType( savedUri, "image/*" );
                            // Explicitly set the mimetype for devices that need it
                            intent.putExtra( "mimeType", "image/*" );
                            Intent chooserIntent = Intent.createChooser( intent, getString(R.string.set_as_chooser_title) );
                            // NEW_TASK lets the chosen app run in its own task.
                            chooserIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                            getString( R.string.Gallery110851_activity_title );

                            try {
                                // Fire the system image chooser
                                startActivity( chooserIntent );
                            } catch ( ActivityNotFoundException e ) {
                                if ( LegacyWallpaperHelper.hasAlternateApp() ) {
                                    LegacyWallpaperHelper.openAlternateApp( this );
                                } else {
                                    // Fall back to the default system wallpaper commands
                                    try {
                                        // Get the file path for the selected position
                                        String path2 = getPhotoPath( position );
                                        // Make sure the path is valid
                                        if ( path2 != "" ) {
                                            try {
                                                // The flag is set before setStream so that the
                                                // wallpaper-changed broadcast that follows is
                                                // recognised by wallpaperReceiver as this activity's
                                                // request.
                                                wallpaperPending = true;
                                                InputStream ims = getResources().getAssets().open( path2 );
                                                WallpaperManager.getInstance( this ).setStream( ims );
                                                ims.close();
                                                getString( R.string.Gallery110851_activity_title );
                                            } catch (IOException e2) {
                                                // Reset on failure so a later, unrelated wallpaper
                                                // change does not show the success toast.
                                                wallpaperPending = false;
                                                Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                                            }
                                        }
                                    } catch ( NullPointerException npe ) {

                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Get the file path for the selected position
                String path = getPhotoPath( position );
                // Make sure the path is valid
                if ( path != "" ) {
                    // The same direct WallpaperManager route as the fallback above, used when the
                    // chooser route is not available at all.
                    try {
                        wallpaperPending = true;
                        InputStream ims = getResources().getAssets().open( path );
                        WallpaperManager.getInstance( this ).setStream( ims );
                        ims.close();
                        getString( R.string.Gallery110851_activity_title );
                    } catch (IOException e2) {
                        wallpaperPending = false;
                        Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                    }
                }
            }
        }
    }

    /**
     * Size of the buffer copyAsset uses for each read and write, 8 KiB.
     */
    static final int READ_BLOCK_SIZE = 8192;

    /**
     * Wraps the send intent in a system chooser titled with the share_using string; a null from
     * createShareIntentInternal is passed through unchanged.
     */
    private Intent createShareIntent( int position )
    {
        Intent shareIntent = null;

        // Make sure the share menu option is available
        if ( shareEnabled ) {
            shareIntent = createShareIntentInternal( position );
            // Make sure the resulting intent is valid before wrapping it in the system app chooser
            if ( shareIntent != null ) {
                shareIntent = Intent.createChooser( shareIntent, getString(R.string.share_using) );
            }
        }

        return shareIntent;
    }

    /**
     * Builds an ACTION_SEND intent whose EXTRA_STREAM is a content Uri formed from the app's
     * FileAssetProvider authority plus the asset path, so the receiving app reads the photo
     * straight from the APK. Returns null when sharing is off or the position has no path.
     */
    private Intent createShareIntentInternal( int position )
    {
        Intent intent = null;

        // Make sure the share menu option is available
        if ( shareEnabled ) {
            intent = new Intent( android.content.Intent.ACTION_SEND );
            intent.setType( "image/jpeg" );

            String path = getPhotoPath( position );
            if ( path != "" ) {
                // Share the image through the app's asset provider
                intent.putExtra( Intent.EXTRA_STREAM, Uri.parse( "content://com.mivorio.dev649829.app691534.provider.FileAssetProvider/" + path ) );
            } else {
                intent = null;
            }
        }

        return intent;
    }

    private Uri exportPhoto( int position, boolean custom )
    {
        // Find the path of the image
        String path = getPhotoPath( position );

        // Make sure there is a valid path to work with
        if ( path != "" ) {
            // Parse the path
            Uri uri = Uri.parse( path );
            if ( uri !=  null ) {
                // Defaults for data if something goes horribly wrong...
                String imageName = "image";
                String imageSuffix = ".jpg";

                String lastPathSeg = uri.getLastPathSegment();
                int searchCharPos = lastPathSeg.lastIndexOf( "." );
                String searchSuffix = lastPathSeg.substring( searchCharPos );

                if ( custom ) {
                    if ( lastPathSeg != null && !("").equals( lastPathSeg ) ) {
                        // Pull the suffix (e.g. ".png") form the filename
                        searchCharPos = lastPathSeg.lastIndexOf( "." );
                        searchSuffix  = lastPathSeg.substring( searchCharPos );
                        imageName = "wallpaper";
                        imageSuffix = searchSuffix;
                    } else {
                        imageName = "wallpaper";
                        imageSuffix = ".jpg";
                    }
                } else {
                    if ( lastPathSeg != null && !("").equals( lastPathSeg ) ) {
                        // Grab the file suffix from the filename
                        searchCharPos = lastPathSeg.lastIndexOf( "." );
                        imageSuffix = lastPathSeg.substring( searchCharPos );
                        imageName = lastPathSeg;
                    }
                }

                File dirFile;
                // getExternalStoragePublicDirectory exists from API 8; older builds assemble the
                // same Pictures subfolder by hand under the external storage root.
                if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO ) {
                    dirFile = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ), File.separator + "Vegeta Wallpaper" );
                } else {
                    dirFile = new File( Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Vegeta Wallpaper" );
                }

                // Ensure target directory exists
                if ( !dirFile.exists() ) {
                    // Creates any missing parent folders along with the target folder.
                    dirFile.mkdirs();
                }

                String imagePath = dirFile.getAbsolutePath();

                // Update image name and suffix if we have a valid path to use
                if ( imagePath != null ) {
                    imagePath = uniqueFilePath( imagePath, imageName, imageSuffix );
                }

                // Check the target path
                Uri saveUri = null;
                File file = null;
                if ( imagePath != null ) {
                    saveUri = Uri.parse( imagePath );
                    if ( saveUri != null ) {
                        file = new File( saveUri.getPath() );
                    }
                }

                // Write the image to the public gallery
                if ( file != null ) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // APK; for others it throws an IOException, which lands in the catch below
                        // and makes the method return null.
                        copyAsset( getResources().getAssets().openFd( path ), file );
                        // The scan request is sent only after a successful copy, so the file
                        // appears in the media store. On failure the partial copy is removed and
                        // no Uri is returned.
                        this.sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri ) );
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        saveUri = null;
                    }
                }

                return saveUri;
            }
        }

        return null;
    }

    private static String uniqueFilePath( String basePath, String imageName, String imageSuffix )
    {
        String uniquePath = "";

        String currentFilename = imageName + imageSuffix;
        File currentFile = new File( basePath, currentFilename );
        int nameIndex = 0;
        while ( currentFile.exists() ) {
            nameIndex++;
            currentFilename = imageName + nameIndex + imageSuffix;
            currentFile = new File( basePath, currentFilename );
        }

        uniquePath = "file://" + basePath + File.separator + currentFilename;

        return uniquePath;
    }

    /**
     * Streams the asset into dst in READ_BLOCK_SIZE chunks and closes both streams in the finally
     * block. Any IOException from the copy or the closes is logged and rethrown, so the caller
     * decides how to clean up.
     */
    private static void copyAsset( AssetFileDescriptor af, File dst ) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream( af.createInputStream() );
            out = new BufferedOutputStream( new FileOutputStream( dst ) );

            // Transfer bytes from in to out
            byte[] buf = new byte[READ_BLOCK_SIZE];
            int len;
            // read returns -1 at end of stream; each write copies only the len bytes actually
            // read.
            while ( ( len = in.read( buf ) ) != -1 ) {
                out.write( buf, 0, len );
            }
        }
        catch ( IOException e ) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if ( in != null ) {
                    in.close();
                }
                if ( out != null ) {
                    out.close();
                }
            }
            catch ( IOException e ) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Set to 2 before the rationale dialog is shown; the dialog listener reads it, and it must
     * match case 2 in onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    /**
     * If write access is already granted, the wallpaper is set at once for the current page.
     * Otherwise the system permission request is made, first behind an explanatory OK/Cancel
     * dialog when Android says a rationale should be shown. Cancel drops the request. The grant
     * arrives later in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;

        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
            // Should we show an explanation?
            if ( ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
                // Explain why the permission is needed
                String msg = getString( R.string.file_save_permission_request );
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Continue and request the permission
                                ActivityCompat.requestPermissions( Gallery110851_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode );
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder( this );
                builder.setMessage( msg ).setPositiveButton( android.R.string.ok, listener ).setNegativeButton( android.R.string.cancel, listener );
                AlertDialog pDialog = builder.create();
                pDialog.show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2 );
            }
        } else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the page that is current when the result arrives, which can differ from
                    // the page current at request time.
                    setAsWallpaper( viewPager.getCurrentItem() );

                }
                // A denied or cancelled request (empty grantResults) ends here with no message.
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Creates pages from the photo resource arrays and lets FragmentStatePagerAdapter save and
     * destroy off-screen pages. fragmentRefs maps each position to a weak reference to its live
     * fragment, so the captions toggle can reach existing pages without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter( FragmentManager fm )
        {
            super( fm );
        }

        @Override
        public int getCount()
        {
            Resources resources = getResources();
            // The resource array is read again on each call, so the page count always equals the
            // number of entries in the photo file list.
            return resources.getStringArray( R.array.Gallery110851_photo_files ).length;
        }

        @Override
        public Fragment getItem( int index )
        {
            Fragment fragment = null;

            Resources resources = getResources();
            if ( resources != null ) {
                String[] photoPaths    = resources.getStringArray( R.array.Gallery110851_photo_files );
                String[] photoTitles   = resources.getStringArray( R.array.Gallery110851_photo_titles );
                String[] photoCaptions = resources.getStringArray( R.array.Gallery110851_photo_captions );
                // The titles and captions arrays must have at least as many entries as the file
                // array, because all three are indexed with the same position.
                if ( photoPaths != null && photoTitles != null && photoCaptions != null ) {
                    fragment = PhotoViewerFragment.newInstance( "Gallery110851/gallery_691534_649829_110851/" + photoPaths[index], photoTitles[index], photoCaptions[index], captionsVisible, thumbnailCache );
                }
            }

            return fragment;
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position )
        {
            // The superclass returns the fragment it already holds for this position or creates
            // one through getItem.
            PhotoViewerFragment createdFragment = (PhotoViewerFragment)super.instantiateItem( container, position );

            if ( createdFragment != null ) {
                WeakReference<Fragment> oldFragRef = fragmentRefs.get( position );
                if ( oldFragRef != null ) {
                    // Clearing the old reference does not affect that fragment; it only stops the
                    // map from pointing at it before the new reference replaces it.
                    oldFragRef.clear();
                }

                fragmentRefs.put( position, new WeakReference<Fragment>( createdFragment ) );
            }

            return createdFragment;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object )
        {
            super.destroyItem( container, position, object );

            // The map entry stays, but its reference is cleared, so the captions loop finds null
            // for this position until the page is created again.
            WeakReference<Fragment> fragRef = fragmentRefs.get( position );
            if ( fragRef != null ) {
                fragRef.clear();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState )
    {
        // Restores captionsVisible from the bundle, defaulting to visible when the key is absent.
        if ( savedInstanceState != null ) {
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
        }

        super.onRestoreInstanceState( savedInstanceState );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );


        // Write out the current state information if we have a valid bundle
        if ( outState != null ) {
            // Only the caption state is saved here; the current page is kept by the pager's own
            // saved state.
            outState.putBoolean(CAPTION_STATE_KEY, captionsVisible);
        }
    }
}

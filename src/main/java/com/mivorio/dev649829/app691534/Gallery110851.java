/*
 * Shows photo thumbnails from bundled assets in a grid, or a list, and opens a detail activity
 * with the tapped position when a thumbnail is clicked. A long press opens a context menu to set
 * that photo as wallpaper or to share it through a content URI that points at the asset. Setting
 * the wallpaper may first need the external storage write permission, so the chosen position is
 * kept in a field and the permission callback picks it up. The wallpaper is then either streamed
 * straight from the asset to WallpaperManager, or copied into the public Pictures folder, looked
 * up or inserted in the media store and offered to a "set as" chooser. A receiver registered in
 * onCreate and removed in onDestroy shows a success toast only when a direct set was started here.
 */
package com.mivorio.dev649829.app691534;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo gallery index. Shows the gallery thumbnails in a grid and offers
 * context actions to set a photo as wallpaper or to share it.
 */
public class Gallery110851 extends MivorioActivity
	{
	/**
	 * Static, so one checker serves every instance; isOptionEnabled asks it with the key "none".
	 */
	private static MivorioActivity.OptionChecker checker = new MivorioActivity.OptionChecker ();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * Set to 2 just before a wallpaper permission request; the rationale dialog's listener reads
	 * this field later, and onRequestPermissionsResult acts on code 2.
	 */
	int requestCode;
	/**
	 * Photo index kept between asking for storage permission and the callback that then sets the
	 * wallpaper.
	 */
	private int selectedPosition;
	/**
	 * -1 means not yet known; onCreate fills it from the navigation helper.
	 */
	int galleryId = -1;

	private int pendingIndex = -1;
	/**
	 * Read once when the instance is built; when false, the wallpaper menu entry is not added and
	 * setWallpaper does nothing.
	 */
	private boolean wallpaperSupported = ! DeviceCapabilities.isWallpaperUnsupported ();
	private boolean shareEnabled = true;
	/**
	 * True only while a direct WallpaperManager.setStream started here is outstanding, so the
	 * receiver toasts for that change and for no other.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver ();
	/**
	 * Both are computed in onCreate from the display size; thumbnailSize is then applied to each
	 * holder's image view.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutType = 1;

    @Override
	protected boolean isHomeActivity
		(
		)
		{
		return false;
		}
	@Override
	public String[] getActivityClasses
		(
		)
		{
		// Class list comes from a string array resource rather than from code.
		return getResources ().getStringArray (R.array.activity_000_classes);
		}
	@Override
	protected String getActivityTitle
		(
		)
		{
		return getString (R.string.Gallery110851_activity_title);
		}
	@Override
	protected boolean isOptionEnabled
		(
		)
		{
		return checker.isEnabled (this, "none");
		}
	@Override
	protected void setContentLayout
		(
		)
		{
		setContentView (R.layout.photo_index_main);
		}	
	@Override
	public void onBackPressed
		( 
		)
		{
		super.onBackPressed ();
		}
	/**
	 * The item id carries the adapter position set in onCreateContextMenu, and the group id the
	 * action: 1 is wallpaper, 3 is share, and 2 is consumed with no action; any other group goes
	 * to the superclass.
	 */
	@Override
	public boolean onContextItemSelected
		(
		MenuItem item
		)
		{
		Intent shareIntent;
		boolean isHandled = false;
	  	final int selectedPosition = item.getItemId ();

		// -1 is the position a holder reports when it is no longer bound; such items skip the
		// switch and go to the superclass.
		if (selectedPosition != -1) switch (item.getGroupId ())
			{
			case 1:
				if (wallpaperSupported)
					{
					// The field must hold the code before the dialog appears, because the OK
					// listener reads it only when the user taps, later.
					requestCode = 2;
					this.selectedPosition = selectedPosition;
					// With permission already granted the wallpaper is set at once; otherwise it
					// is set only after a grant, in onRequestPermissionsResult.
					if (ContextCompat.checkSelfPermission (this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
					    // The explanation dialog is shown only when the platform says a rationale
					    // is due; otherwise the system request is made directly.
					    if (ActivityCompat.shouldShowRequestPermissionRationale (this,
					            android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener ()
                                {
                                public void onClick (DialogInterface dialog, int button)
                                    {
                                    switch (button)
                                        {
                                        // Any other button leaves the permission unrequested and
                                        // the wallpaper unset.
                                        case DialogInterface.BUTTON_POSITIVE: ActivityCompat.requestPermissions (Gallery110851.this,
                                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                requestCode);
                                            break;
                                        }
                                    }
                                };
                            (new AlertDialog.Builder (this))
                                .setMessage (getString (R.string.file_save_permission_request))
                                .setPositiveButton (android.R.string.ok, listener)
                                .setNegativeButton (android.R.string.cancel, listener)
                                .create ()
                                .show();
                            }
						else
                            {
                            // The literal 2 matches the requestCode field set above and the case
                            // in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions (this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
						}
					else
						{
						setWallpaper (selectedPosition);
						}
					}

				// Marked handled even when wallpaper is unsupported, so group 1 never reaches the
				// superclass.
				isHandled = true;
				break;
			case 2:
				isHandled = true;
				break;
			case 3:
				if (shareEnabled)
					{
					String uri = "";

					if (shareEnabled)
						{
						shareIntent = new Intent (Intent.ACTION_SEND);
						shareIntent.setType ("image/jpeg");
						// An empty array entry gives "", and then no share intent is started.
						uri = getAssetPath (selectedPosition);
						if (uri != "")
							{
							// The asset path is appended after the provider authority, so the
							// receiving app reads the image through that provider instead of a
							// file.
							shareIntent.putExtra (Intent.EXTRA_STREAM, Uri.parse ("content://com.mivorio.dev649829.app691534.provider.FileAssetProvider/" + uri));
							shareIntent = Intent.createChooser (shareIntent, getString (R.string.share_using));
							}
						else
							{
							shareIntent = null;
							}
						}
					else
						{
						shareIntent = null;
						}
					if (shareIntent != null)
						{
						startActivity (shareIntent);
						}
					}

				isHandled = true;
				break;
			}

		if (! isHandled)
			{
			isHandled = super.onContextItemSelected (item);
			}

		return isHandled;
		}
	/**
	 * The receiver registered here is removed in onDestroy; the two calls must stay paired.
	 */
	@Override
	public void onCreate
			(
			Bundle savedInstanceState
			)
		{
		IntentFilter filter;
		
		super.onCreate (savedInstanceState);
		filter = new IntentFilter (Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver (wallpaperChangedReceiver, filter);
		if (galleryId == -1)
            {
            galleryId = NavigationHelper.indexOfCurrentActivity (this);
            }

        setupViews ();

        recyclerView = (RecyclerView) findViewById (R.id.recycler);


        if (recyclerView != null)
            {
            Display display;
            WindowManager wm;

            wm = (WindowManager)getSystemService (Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay ();

            // Example on a 1080x1920 display: min(360, 640) is 360, 1080/360 gives 3 exact columns
            // and the size stays 360. On 1920x1080: the size is 360, 1920/360 is 5 but 5.33 as a
            // double, so 6 columns and the size becomes 1920/6 = 320.
            thumbnailSize = Math.min (display.getWidth () / 3, display.getHeight () / 3);
            columnCount = display.getWidth () / thumbnailSize;
            // If the division didn't come out exact, up the column count
            if (columnCount < (display.getWidth () / ((double)thumbnailSize)))
                columnCount++;
            // Calculate the exact thumbnail size
            thumbnailSize = display.getWidth () / columnCount;

            recyclerView.setHasFixedSize (true);
            // layoutType is initialised to 1 and never changed here, so the grid manager is used.
            switch (layoutType)
                {
            case 1:
                layoutManager = new GridLayoutManager (this, columnCount);
                break;
            case 0:
            default:
                layoutManager = new LinearLayoutManager (this);
                break;
                }
            recyclerView.setLayoutManager (layoutManager);
            adapter = new PhotoAdapter (this);
            // Spacing between cells is added only in grid mode.
            if (layoutType == 1)
                recyclerView.addItemDecoration (new SpacingDecoration (this));
            recyclerView.setAdapter (adapter);
            }
		// Ads are placed into the content ad layout whether or not the recycler view was found.
		AdManager.setupAds (this, (LinearLayout)findViewById (R.id.contentAdLayout));
		}	
	@Override
	public boolean onCreateOptionsMenu
		(
		Menu menu
		)
		{
		return super.onCreateOptionsMenu (menu);
		}
	@Override
	public void onDestroy
			(
			)
		{
		super.onDestroy ();
		// Unregistering after super keeps the receiver live until the very end of the activity.
		unregisterReceiver (wallpaperChangedReceiver);
		}	
	@Override
	public boolean onOptionsItemSelected
		(
		MenuItem item
		)
		{
		return super.onOptionsItemSelected (item);
		}
	@Override
	protected void onPause
			(
			)
		{
		super.onPause ();
		}
	/**
	 * Only code 2 is handled here: on a grant the wallpaper is set for the position stored before
	 * the request. A denial, or an empty result from a cancelled request, does nothing.
	 */
	@Override
	public void onRequestPermissionsResult
			(
			int requestCode,
			String[] permissions,
			int[] grantResults
			)
		{
		switch (requestCode)
			{
			case 2:
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
					setWallpaper (selectedPosition);
				break;
			default :
				super.onRequestPermissionsResult (requestCode, permissions, grantResults);
			}
		}
	@Override
	protected void onResume
			(
			)
		{
		super.onResume ();
		}
	@Override
	protected void onStart
			(
			)
		{
		super.onStart ();
		}	
	@Override
	protected void onStop
			(
			)
		{
		super.onStop ();
		}		
	private Uri copyAssetToPictures
		(
		int photoIndex,

		boolean isWallpaper
		)
		{
		Uri fromUri;
		File photoFile = null;
		String extension;
		String fileName;
		String uri = getAssetPath (photoIndex);
		String dirName;
		Uri toUri = null;

		if (uri != "")
			{
			fromUri = Uri.parse (uri);
			if (fromUri != null)
				{
				fileName = fromUri.getLastPathSegment ();
				// The extension keeps its leading dot, taken from the last dot in the name.
				extension = fileName.substring (fileName.lastIndexOf ("."));

				if (isWallpaper)
					{
					if ((fileName != null) && ! "".equals (fileName))
						{
						extension = fileName.substring (fileName.lastIndexOf ("."));
						fileName = "wallpaper";
						}
					else
						{
						fileName = "wallpaper";
						extension = ".jpg";
						}
					}
				else
					{
					if ((fileName == null) || "".equals (fileName))
						{
						fileName = "image";
						extension = ".jpg";
						}
					}

				File dir;

				// From Froyo on, the platform call supplies the public Pictures directory; before
				// that, the path is built under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					dir = new File (Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_PICTURES), File.separator + "Vegeta Wallpaper");
				else
					dir = new File (Environment.getExternalStorageDirectory () + File.separator + "Pictures" + File.separator + "Vegeta Wallpaper");

				// The folder is created with any missing parents before a free name is chosen
				// inside it.
				if (!dir.exists ())
					{
					 dir.mkdirs ();
					}

				dirName = dir.getAbsolutePath ();
				if (dirName != null)
					{
					dirName = uniqueFileUri (dirName, fileName, extension);
					}

				if (dirName != null)
					{
					toUri = Uri.parse (dirName);
					if (toUri != null)
						{
						photoFile = new File (toUri.getPath ());
						}
					}

				if (photoFile != null)
					{
					try
						{
						// The asset is read through its file descriptor and written to the new
						// file.
						copyStream (getResources ().getAssets ().openFd (uri), photoFile);

						// The scan request lets the media store pick up the file that setWallpaper
						// later queries by path.
						sendBroadcast (new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toUri));
						}
					catch (IOException ex)
						{
						ex.printStackTrace ();
						// A failed copy is not offered: the partial file goes and no Uri is returned.
						photoFile.delete ();
						toUri = null;
						}
					}
				}
			}

		return toUri;
		}
	/**
	 * Maps a grid position to an asset path by prefixing the gallery folder to that entry of the
	 * photo files array; an empty entry yields "". Grid positions come from the adapter's index
	 * array, so both arrays must list photos in the same order.
	 */
	private String getAssetPath
		(
		int photoIndex
		)
		{
		String path;
		String[] photoFiles = getResources ().getStringArray (R.array.Gallery110851_photo_files);

		path = "";
		if (! "".equals (photoFiles[photoIndex]))
			{
			path = "Gallery110851/gallery_691534_649829_110851/" + photoFiles[photoIndex];
			}

		return path;
		}
    private static String uniqueFileUri
        (
        String fileFolder,
        String fileName,
        String fileExtension
        )
        /*
        This function takes a folder, a base file name and an extension and
        returns the URI of a file that does not exist. If a file does exist with the
        passed base file name, numbers are added to the base filename, and this
        filename is checked for existence. A URI is returned for the first filename
        that does not exist.
        */
        {
        int ncount;
        String uri;
        String name = fileName + fileExtension;
        File dir = new File (fileFolder);
        File file = new File (dir, name);

        ncount = 0;
        while (file.exists ())
            {
            ncount++;
            name = fileName + ncount + fileExtension;
            file = new File (dir, name);
            }

        // The caller parses this string with Uri.parse and uses getPath to rebuild the File.
        uri = "file://" + fileFolder + File.separator + name;

        return uri;
        }
    private static void copyStream
        (
        AssetFileDescriptor inFiled,
        File outFile
        )
        throws IOException
        /*
        Input file descriptor is passed instead of a file name, it is used directly
        in BufferedStream class for reading the file. IO errors in the reading and
        write loop are printed and rethrown, and the input and output streams are
        closed in a finally block.
        */
        {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try
            {
            // Copies in 8 KB chunks; read returns -1 at end of stream, and only the bytes read are
            // written.
            byte[] buf = new byte[8192];

            bis = new BufferedInputStream (inFiled.createInputStream ());
            bos = new BufferedOutputStream (new FileOutputStream (outFile));
            int bytesRead = 0;
            while ((bytesRead = bis.read (buf)) != -1)
                {
                bos.write (buf, 0, bytesRead);
                }
            }
        catch (IOException ex)
            {
            ex.printStackTrace ();
            throw ex;
            }
        finally {
            try
                {
                // The output is closed last, which flushes its buffer into the file.
                if (bis != null) bis.close ();
                if (bos != null) bos.close ();
                }
            catch (IOException ex)
                {
                ex.printStackTrace();
                throw ex;
                }
            }
        }
    /**
     * Takes one of two routes. Before Gingerbread, unless the helper prefers a chooser, the asset
     * is streamed straight to WallpaperManager. Otherwise it is copied to Pictures, given a media
     * store content Uri and offered to other apps with ACTION_ATTACH_DATA; if no activity takes
     * that, a helper fallback or the direct stream is used.
     */
    private void setWallpaper
        (
        int photoIndex
        )
        {
        InputStream istr;
        Uri fileUri;
        Uri mediaUri = null;
        String uri;

        if (wallpaperSupported)
            {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && ! LegacyWallpaperHelper.isChooserPreferred ())
                {
                // set the wallpaper directly from the asset
                uri = getAssetPath (photoIndex);
                if (uri != "")
                    {
                    try
                        {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast finds it true
                        // and toasts; cleared again when opening or setting fails.
                        wallpaperSetPending = true;
                        istr = getResources ().getAssets ().open (uri);
                        WallpaperManager wm = WallpaperManager.getInstance (this);

                        wm.setStream (istr);
                        istr.close ();
                        getString (R.string.Gallery110851_activity_title);
                        }
                    catch (IOException ex)
                        {
                        wallpaperSetPending = false;
                        Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
                        }
                    }
                }
            else if (wallpaperSupported)
                {
                uri = getAssetPath (photoIndex);
                if (uri != "")
                    {
                    // wallpaperSupported is true in this branch, so the copy is always named
                    // "wallpaper".
                    fileUri = copyAssetToPictures (photoIndex, wallpaperSupported);
                    if (fileUri == null)
                        {
                        Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
                        return;
                        }
                    File file = new File (fileUri.getPath ());
                    String filePath = file.getAbsolutePath ();
                    // convert path to Uri
                    ContentResolver cr = getContentResolver ();
                    String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
                    String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
                    String[] selectionArgs = new String[]{filePath};
                    // Finds the image's media store row by matching its absolute path in the DATA
                    // column.
                    Cursor c = cr.query (MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, selection, selectionArgs, null);

                    // check if we have the image in the media store yet
                    if ((c != null) && (c.moveToFirst ()))
                        {
                        // The image file is in the media store, and we have the row
                        // for it. Obtain the Uri
                        int id = c.getInt (c.getColumnIndex (MediaStore.Images.ImageColumns._ID));
                        // The content Uri is the images collection Uri with the row id appended as
                        // the last segment.
                        mediaUri = Uri.withAppendedPath (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf (id));
                        }
                    else
                        {
                        // did not find the image in the media store yet, so add it
                        if (file.exists ())
                            {
                            ContentValues values = new ContentValues ();

                            values.put (MediaStore.Images.ImageColumns.DATA, filePath);
                            mediaUri = getContentResolver ().insert (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                    // The cursor is closed on both the found and the inserted path.
                    if (c != null)
                        c.close ();

                    if (mediaUri != null)
                        {
                        Intent attachIntent = new Intent ();

                        // invoke the 'set as' chooser for the image
                        attachIntent.setAction (Intent.ACTION_ATTACH_DATA);
                        attachIntent.setDataAndType (mediaUri, "image/*");
                        attachIntent.putExtra ("mimeType", "image/*");
                        String str = getString (R.string.set_as_chooser_title);

                        attachIntent = Intent.createChooser (attachIntent, str);
                        // Needed for the chooser to start in a new task.
                        attachIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                        str = getString (R.string.Gallery110851_activity_title);

                        try
                            {
                            startActivity (attachIntent);
                            }
                        catch (ActivityNotFoundException ex)
                            {
                            // Reached when no activity can handle the chooser intent; the helper's
                            // fallback wins over the direct stream.
                            if (LegacyWallpaperHelper.hasFallback ())
                                {
                                LegacyWallpaperHelper.runFallback (this);
                                }
                            else try
                                {
                                if (uri != "")
                                    {
                                    try
                                        {
                                        // Same direct set as the pre-Gingerbread route, so the
                                        // receiver toasts on success.
                                        wallpaperSetPending = true;
                                        istr = getResources ().getAssets ().open (uri);
                                        WallpaperManager wm = WallpaperManager.getInstance (this);

                                        wm.setStream (istr);
                                        istr.close ();
                                        str = getString (R.string.Gallery110851_activity_title);
                                        }
                                    catch (IOException ex_)
                                        {
                                        wallpaperSetPending = false;
                                        Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
                                        }
                                    }
                                }
                            catch (NullPointerException ex_)
                                {
                                }
                            }
                        }
                    }
                }
            }
        }	
    /**
     * Listens for ACTION_WALLPAPER_CHANGED and toasts only when the flag shows a direct set
     * started here, then clears the flag so one set gives one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
		{
		@Override
		public void onReceive
			(
			Context context,
			Intent intent
			)
			{
			if (wallpaperSetPending)
				{
				Toast.makeText (context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show ();
				wallpaperSetPending = false;
				}
			}
		}
    /**
     * Item count and thumbnail names come from the photo index files array, loaded once when the
     * adapter is built; each bound position asks the shared thumbnail cache for its image.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
        {
        private Context context;
        private final LayoutInflater inflater;
        private ThumbnailCache imageCache = null;
        int photoFilesArrayId = R.array.Gallery110851_photo_index_files;
        Resources resources = getResources ();
        String[] photoFiles = resources.getStringArray (photoFilesArrayId);

        @Override
        public int getItemCount ()
            {
            return photoFiles.length;
            }

        public PhotoAdapter
            (
            Context ctx
            )
            {
            context = ctx;
            inflater = LayoutInflater.from (ctx);
            // One cache instance is shared, so thumbnails survive view recycling.
            imageCache = ThumbnailCache.getInstance (ctx);
            }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
            {
            View view = LayoutInflater
                    .from (parent.getContext ())
                    .inflate (R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder (view);
            }
        @Override
        public void onBindViewHolder (
            RecyclerView.ViewHolder holder,
            int position)
            {
            ThumbnailHolder vh = (ThumbnailHolder)holder;
            if (vh != null)
                {
                if (vh.thumbnail != null)
                    {
                    // Thumbnails sit under the same asset folder that getAssetPath uses for full
                    // photos.
                    String filePath = "" + photoFiles[position];
                    String imagePathname = "Gallery110851/gallery_691534_649829_110851/" + filePath;
                    ImageViewCallback c = new ImageViewCallback (vh.thumbnail, imagePathname);
                    // The tag marks the path the view is waiting for; it is cleared below when the
                    // cache returns a drawable at once.
                    vh.thumbnail.setTag (imagePathname);
                    // A null result means the thumbnail is not ready; the callback receives the
                    // view and path to fill it in later.
                    BitmapDrawable b = imageCache.getThumbnail (imagePathname, c);
                    if (b != null)
                            {
                            vh.thumbnail.setImageDrawable (b);
                            vh.thumbnail.setTag (null);
                            }
                    }
                }
            }
        public final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
            {
            ImageView thumbnail = null;

            public ThumbnailHolder(View view)
                {
                super(view);
                view.setOnClickListener (this);
                // The context menu is hooked up only when at least one of its two actions is
                // available.
                if (wallpaperSupported || shareEnabled)
                    {
                    view.setOnCreateContextMenuListener (this);
                    }
                thumbnail = (ImageView)view.findViewById (R.id.thumbnail);
                if (thumbnail != null)
                    {
                    // Square cells using the size worked out in onCreate from the display width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams (thumbnailSize, thumbnailSize));
                    }
                }

            @Override
            public void onClick(View v)
                {
                // The holder's current position is sent to the detail activity as
                // "index_position".
                int position = getAdapterPosition();
                // Enlarge image view
                try
                    {
                    // The target activity is loaded by name; if that class is missing the tap does
                    // nothing.
                    Intent intent = new Intent (Gallery110851.this, Class.forName ("com.mivorio.dev649829.app691534.Gallery110851_Content"));
                    intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra ("index_position", position);
                    Navigator.open (Gallery110851.this, intent);
                    }
                catch (ClassNotFoundException ex)
                    {
                    }
                }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
                {
                int position = getAdapterPosition();
                menu.setHeaderTitle (R.string.photo_context_menu_title);
                if (wallpaperSupported)
                    {
                    // Group ids 1 and 3 match the cases in onContextItemSelected, and the position
                    // travels as the item id.
                    menu.add (1, position, 0, R.string.photo_context_menu_wallpaper);
                    }
                if (shareEnabled)
                    {
                    menu.add (3, position, 0, R.string.photo_context_menu_share);
                    }
                }
            }
        }
	}

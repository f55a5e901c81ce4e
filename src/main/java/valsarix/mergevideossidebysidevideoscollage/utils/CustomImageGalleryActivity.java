/*
 * Shows every image on external storage in a grid, with a checkbox per cell, and returns the paths
 * the user ticks. onCreate copies each image's media id and file path from a MediaStore query into
 * parallel arrays sized by the row count, next to a flag array. The adapter reads all three by
 * grid position. The click listeners flip the shared flags, thumbnails load through ThumbnailTask,
 * and SelectButtonListener builds the result from the flags and paths.
 */
package valsarix.mergevideossidebysidevideoscollage.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import valsarix.mergevideossidebysidevideoscollage.R;

public class CustomImageGalleryActivity extends AppCompatActivity {



	private GridView grd;

	private GalleryAdapter imageAdapter;

	/**
	 * Holds one flag per image, indexed by grid position. Both click listeners write it; the
	 * adapter and SelectButtonListener read it.
	 */
	boolean[] thumbnailsSelection;

	/**
	 * MediaStore _ID of each image, by position; it is passed to ThumbnailTask.
	 */
	private int ids[];
	private int count;
    private Button btn;
	/**
	 * File path (DATA column) of each image, at the same index as ids.
	 */
	String path[];

	@Override
	public void onBackPressed() {
		// Backing out reports cancellation, so the caller gets no data.
		setResult(RESULT_CANCELED);
		super.onBackPressed();

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_gallery);

		grd = (GridView) findViewById(R.id.grdImages);
		btn = (Button) findViewById(R.id.btnSelect);

		final String[] columns = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };
		final String orderBy = MediaStore.Images.Media._ID;

		// Query all images on external storage. A plain query, not a managed one: this cursor is
		// closed below, and a restart would requery a managed cursor.
		Cursor imagecursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, orderBy);
		int image_column_index = imagecursor
				.getColumnIndex(MediaStore.Images.Media._ID);
		this.count = imagecursor.getCount();

		// Set the image ids and the path accordingly
		this.path = new String[this.count];
		this.ids = new int[this.count];
		this.thumbnailsSelection = new boolean[this.count];

		// Rows come in _ID order, so index i in all three arrays refers to the same image. With
		// zero rows the arrays are empty and the grid shows no cells.
		for (int i = 0; i < this.count; i++) {

			imagecursor.moveToPosition(i);
			this.ids[i] = imagecursor.getInt(image_column_index);
			int dataColumnIndex = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			this.path[i] = imagecursor.getString(dataColumnIndex);
		}

		imageAdapter = new GalleryAdapter();
		grd.setAdapter(imageAdapter);
		imagecursor.close();
		btn.setOnClickListener(new SelectButtonListener(this));
	}

	/**
	 * Positions map one-to-one onto array indexes, so getItem and getItemId return the position
	 * itself.
	 */
	public class GalleryAdapter extends BaseAdapter {

		// Outer activity, used by the click listeners
		final CustomImageGalleryActivity activity = CustomImageGalleryActivity.this;

		private LayoutInflater mInflater;

		public GalleryAdapter() {
			mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return CustomImageGalleryActivity.this.count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ItemHolder holder;
			// Child views are looked up only when a new cell is inflated. A recycled convertView
			// already carries its ItemHolder as its tag.
			if (convertView == null) {

				holder = new ItemHolder();
				convertView = mInflater.inflate(
						R.layout.custom_gallery_item, null);
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.imgThumb);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.chkImage);

				convertView.setTag(holder);
			} else {

				holder = (ItemHolder) convertView.getTag();
			}
			// Cells are recycled, so ids and listeners are reset on every bind. The position
			// stored as the view id is the index the click listeners use.
			holder.checkBox.setId(position);
			holder.thumbnail.setId(position);
			holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
			holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, holder));

			// A thumbnail error is swallowed so that one bad image does not stop the grid from
			// drawing.
			try {

				loadThumbnail(holder.thumbnail, ids[position]);
			} catch (Throwable e) {}
			// The checkbox is set from the stored flag because a recycled cell may still show
			// another position's state.
			holder.checkBox.setChecked(thumbnailsSelection[position]);
			holder.position = position;
			return convertView;
		}
	}

	/**
	 * Per-cell cache of child views, kept as the cell's tag.
	 */
	class ItemHolder {
		ImageView thumbnail;
		CheckBox checkBox;
		int position;
	}

	/**
	 * Each call starts a new task; the bitmap is set when that task finishes.
	 */
	private void loadThumbnail(ImageView imageView, int imageId) {

		new ThumbnailTask(this, imageId, imageView).execute();

	}
}

/*
 * Shows a grid of photos in which an entry titled "Click here to post photo" acts as an add button
 * and every other entry is a real photo. Tapping the add entry checks storage permissions and
 * launches the system image picker through the hosting activity. Tapping a photo opens
 * ActivityFullScreenViewImage on the whole list. Photo tiles load their medium image with Picasso
 * and offer an edit dialog and a delete confirmation. The constructor's context must be an
 * AppCompatActivity for openGallery's cast, while activityPhotosList receives the permission
 * requests.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityFullScreenViewImage;
import com.calrovex.tumchaaamchajamla.activity.ActivityPhotosList;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.Photo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class AdapterPhotosGrid extends BaseAdapter
{
	public final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Request code the hosting activity sees in onActivityResult when the picker returns.
	 */
	public static final int REQUEST_CODE_GALLERY      = 0x1;
	/**
	 * Request code used for both storage permission requests.
	 */
	public static final int ZXING_CAMERA_PERMISSION = 1;
	Context context;
	LayoutInflater layoutInflater;
	ArrayList<Photo> arrayListPhoto;
	ActivityPhotosList activityPhotosList;
	/**
	 * Target file chosen by openGallery: external storage when it is mounted, otherwise the app's
	 * private files directory.
	 */
	private File mFileTemp;
	
	public AdapterPhotosGrid(Context context, ArrayList<Photo> arrayListPhoto,ActivityPhotosList activityPhotosList) {
		this.context = context;
		this.arrayListPhoto = arrayListPhoto;
		this.activityPhotosList = activityPhotosList;
		this.layoutInflater=LayoutInflater.from(context);
	}
	
	public class Holder{
		ImageView imgView_photo;
		FontTextView txtView_PhotoName;
		LinearLayout linearLayout_Edit,linearLayout_Delete,linearLayout_PhotoGrid;
	}
	
	@Override
	public int getCount() {
		return arrayListPhoto.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListPhoto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final Holder holder=new Holder();
		// A new tile is inflated on every call, so visibility changes below never carry over to
		// another position.
		convertView=layoutInflater.inflate(R.layout.item_photo_grid, parent, false);
		holder.imgView_photo=(ImageView)convertView.findViewById(R.id.imgView_photo);
		holder.txtView_PhotoName=(FontTextView)convertView.findViewById(R.id.txtView_PhotoName);
		holder.linearLayout_Edit=(LinearLayout)convertView.findViewById(R.id.linearLayout_Edit);
		holder.linearLayout_Delete=(LinearLayout)convertView.findViewById(R.id.linearLayout_Delete);
		holder.linearLayout_PhotoGrid=(LinearLayout)convertView.findViewById(R.id.linearLayout_PhotoGrid);
		
		holder.linearLayout_PhotoGrid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The placeholder item opens the gallery to post a new photo
				if(arrayListPhoto.get(position).getFileTitle().equals("Click here to post photo"))
				{
					// Runtime permissions exist only from Android 6.0 (API 23); older versions
					// grant them at install, so the picker opens directly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					{
			            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
			                // Each missing permission is requested on its own, both with the same
			                // request code.
			                ActivityCompat.requestPermissions(activityPhotosList, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},ZXING_CAMERA_PERMISSION);
			            }
			            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
			                ActivityCompat.requestPermissions(activityPhotosList, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},ZXING_CAMERA_PERMISSION);
			            }
			            // requestPermissions is asynchronous, so this check sees only permissions
			            // that were already granted before the tap; the picker opens on this tap
			            // only when both were already held.
			            if (
			            	ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
						{
			            	openGallery();
			            }
			        }else{
			            openGallery();
			        }
				}
				else
				{
					Intent intent=new Intent(context,ActivityFullScreenViewImage.class);
					// The full list, including any placeholder entry, is passed with the tapped
					// position so the viewer's index matches the grid's.
					intent.putExtra("arrayListPhotos", arrayListPhoto);
					intent.putExtra("position", position);
					context.startActivity(intent);
				}
			}
		});
		
		// The placeholder tile keeps its layout space (INVISIBLE, not GONE), loads no image and
		// gets no edit or delete listeners.
		if(arrayListPhoto.get(position).getFileTitle().equals("Click here to post photo"))
		{
			holder.txtView_PhotoName.setVisibility(View.INVISIBLE);
			holder.linearLayout_Edit.setVisibility(View.INVISIBLE);
			holder.linearLayout_Delete.setVisibility(View.INVISIBLE);
		}
		else
		{
			// Constant.ImageURL is a prefix; the photo's medium image path is appended directly,
			// with no separator added.
			String  imageUrl=Constant.ImageURL+arrayListPhoto.get(position).getMediumImage();
			System.out.println("imageUrl = "+imageUrl);
			
			// centerCrop with fit scales the image to the view's measured size and crops the
			// overflow, so the tile shape stays fixed.
			Picasso.with(context)
			.load(imageUrl)
			.centerCrop()
			.fit()
			.into(holder.imgView_photo);
				
			// An empty title hides the label but still leaves its space.
			if(arrayListPhoto.get(position).getFileTitle().equals(""))
			{
				holder.txtView_PhotoName.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.txtView_PhotoName.setText(arrayListPhoto.get(position).getFileTitle());
			}
			
			holder.linearLayout_Edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					showEditPicDialog();
				}
			});
			
			holder.linearLayout_Delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Delete Photo");
					builder.setMessage("Are you sure?");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			});
		}
		return convertView;
	}
	
	
	/**
	 * Starts the picker for REQUEST_CODE_GALLERY, with the result going to the activity cast from
	 * context (a ClassCastException if context is not an AppCompatActivity), then picks the temp
	 * file location.
	 */
	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		((AppCompatActivity) context).startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);

		// The picker is already launched before mFileTemp is set; only a File object is made here,
		// and nothing is created on disk.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(context.getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
	}
	
	private void showEditPicDialog()
	{
		final Dialog dialogEditPic=new  Dialog(context);
		dialogEditPic.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogEditPic.setContentView(R.layout.dialog_edit_pic);
		// Not cancelable, so back or an outside tap leaves it open; only Save or Cancel closes it.
		dialogEditPic.setCancelable(false);
		final FontEditText edtTxt_PhotoName=(FontEditText)dialogEditPic.findViewById(R.id.edtTxt_PhotoName);
		final CheckBox 	 chkBox_CoverPhoto  =(CheckBox)dialogEditPic.findViewById(R.id.chkBox_CoverPhoto);   
		LinearLayout linearLayout_Save=(LinearLayout)dialogEditPic.findViewById(R.id.linearLayout_Save);
		
		linearLayout_Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save shows the typed name in a toast and closes the dialog.
				Toast.makeText(context, "Save "+edtTxt_PhotoName.getText().toString(), Toast.LENGTH_SHORT).show();
				dialogEditPic.dismiss();
			}
		});
		LinearLayout linearLayout_Cancel=(LinearLayout)dialogEditPic.findViewById(R.id.linearLayout_Cancel);
		
		linearLayout_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShowing guards against dismissing a dialog that is already closed.
				if(dialogEditPic.isShowing()){
					dialogEditPic.dismiss();
				}
			}
		});
		
		chkBox_CoverPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    }
		});
		
		dialogEditPic.show();
	}
}

/*
 * Runs the registration form: it fills the mobile number from the launching intent, lets the user
 * pick a profile photo from the camera or gallery, and submits first name, last name and an
 * optional email. Both picture buttons open the same chooser, which sets mFileTemp.
 * onActivityResult reads the image from mFileTemp, scales it and uploads it with SaveProfileImage,
 * whose reply fills profileImage for RemoveProfilePhoto. The register button creates progressHUD
 * and starts UpdateProfile, which dismisses it. On success UpdateProfile saves the registration
 * flag and chains ShowaccountsSectionTask, which stores an accounts flag and then always opens
 * MainActivity.
 */
package com.calrovex.tumchaaamchajamla.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.caption.LabelText;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Country;
import com.calrovex.tumchaaamchajamla.classses.InternalStorageContentProvider;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.RoundedImage;
import com.calrovex.tumchaaamchajamla.classses.Validation;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen opened with the mobile number and country name as intent extras. It collects
 * first and last name, an optional email and a profile photo, posts them to Constant.newUrl, and
 * on success marks the device as registered and opens MainActivity.
 */
public class ActivityRegister extends Activity {
	/**
	 * Used as the Log tag when copying or decoding a gallery image fails in onActivityResult.
	 */
	public static final String TAG = "MainActivity";

	// Static final constants
	private static final int CAMERA_REQUEST = 1888;

	/**
	 * File name used for mFileTemp, placed either in the external storage root or in the app's
	 * files directory depending on whether external storage is mounted.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * These three request codes are the cases matched by the switch in onActivityResult; a result
	 * with any other code is ignored there.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
	/**
	 * edt_moNo is filled from the "MoNo" extra and only gets a text watcher; checkValidation does
	 * not look at it.
	 */
	private EditText edt_firstName, edt_lastName, edt_moNo, edt_emailAddress,
			editText;
	private Button btn_Register;
	private TextView txt_setMessageWithnumber;
	private Spinner spinner_CountryRegister, spinner_Birthyear;
	/**
	 * Opens the photo chooser when tapped and also displays the full-size bitmap once an image
	 * comes back in onActivityResult.
	 */
	RoundedImage floatingButton_TakePicture;
	private ImageView imgView_DeletePic, imgView_EditPic;
	private NetworkManager network;
	private String deviceId;
	/**
	 * Supplies every visible label through getLabel, keyed by strings such as "#Register#".
	 */
	LabelText labelText;
	private String spinnerVal;
	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
			"[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" +
			"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." +
			"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

	private ProgressDialog progressHUD;
	/**
	 * Set each time a picture chooser dialog opens, before the user can tap a button in it. The
	 * camera writes its photo here, and gallery content is copied here, so onActivityResult
	 * decodes both from one path. It is null until a chooser has been opened.
	 */
	private File mFileTemp;
	/**
	 * Base64 text of the last 250x250 JPEG built in onActivityResult; the upload task sends the
	 * raw bytes instead.
	 */
	public String Strbase64;
	private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	/**
	 * Back-press counter for the two-press exit; onResume resets it to 0.
	 */
	int count = 0;
	/**
	 * Holds the "CountryName" extra; UpdateProfile sends Constant.CountryName, which is read from
	 * preferences, not this field.
	 */
	String CountryName;
	private String blockCharacterSet = "~#^|$%&*!";

	private ArrayList<Country> arrayCountry = new ArrayList<>();
	private ArrayList<String> countries = new ArrayList<>();
	public boolean flagCountrySet = false;
	private int PICK_IMAGE_REQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those calls find nothing.
		setContentView(R.layout.activity_register);
		System.out.println("Activity Register");
		btn_Register = (Button) findViewById(R.id.btn_Register);
		edt_firstName = (EditText) findViewById(R.id.edt_firstName);
		edt_lastName = (EditText) findViewById(R.id.edt_lastName);
		edt_moNo = (EditText) findViewById(R.id.edt_MoNo);

		edt_emailAddress = (EditText) findViewById(R.id.edt_emailAddress);

		txt_setMessageWithnumber = (TextView) findViewById(R.id.txt_setMessageWithnumber);
		spinner_CountryRegister = (Spinner) findViewById(R.id.spinner_CountryRegioster);
		spinner_Birthyear = (Spinner) findViewById(R.id.spinner_Birthyear);
		floatingButton_TakePicture = (RoundedImage) findViewById(R.id.floatingButton_TakePicture);
		imgView_DeletePic = (ImageView) findViewById(R.id.imgView_DeletePic);
		imgView_EditPic = (ImageView) findViewById(R.id.imgView_EditPic);

		labelText = new LabelText(this);
		txt_setMessageWithnumber.setText(labelText.getLabel("#Register#"));
		btn_Register.setText(labelText.getLabel("#Register#"));
		edt_firstName.setHint(labelText.getLabel("Enter first name in english"));
		edt_lastName.setHint(labelText.getLabel("Enter last in english"));
		edt_emailAddress.setHint(labelText.getLabel("#EmailAddress#"));

		isNetworkAvailable();
		Intent intent = getIntent();
		// A missing extra yields null, and setText(null) shows an empty field.
		String moNo = intent.getStringExtra("MoNo");
		CountryName = intent.getStringExtra("CountryName");
		edt_moNo.setText(moNo);

		network = new NetworkManager(ActivityRegister.this);
		network.isConnectedToInternet();
		// Copies the stored number, device id and country into Constant statics that every request
		// in this class reads. A key that was never stored gives null, which string concatenation
		// writes into the request bodies as the text "null".
		SharedPreferences sh = getSharedPreferences("verification", MODE_PRIVATE);
		Constant.mobile_number = sh.getString("mobile_number", null);
		Constant.device_id = sh.getString("device_id", null);
		Constant.CountryName = sh.getString("CountryName", null);
		// Asks for confirmation first; only the Yes button starts RemoveProfilePhoto, which sends
		// whatever profileImage holds (empty until an upload reply set it).
		imgView_DeletePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						ActivityRegister.this);
				builder1.setTitle("" + labelText.getLabel("#RemoveProfilePicture#"));
				builder1.setMessage("" + labelText.getLabel("#AreYouSureYouWantToRemovePicture#"));
				builder1.setPositiveButton(
						"" + labelText.getLabel("#Yes#"),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
								new RemoveProfilePhoto().execute();
							}
						});
				builder1.setNegativeButton(
						"" + labelText.getLabel("#No#"),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
							}
						});
				AlertDialog alertDialog = builder1.create();
				alertDialog.show();

			}
		});
		// Builds the same camera/gallery chooser as the round picture button, but also sets the
		// button and title texts from labelText.
		imgView_EditPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(ActivityRegister.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.layout_take_picture);
				Button btn_TakePickViaCamera = (Button) dialog
						.findViewById(R.id.btn_TakePickViaCamera);
				Button btn_TakePickViaGallery = (Button) dialog
						.findViewById(R.id.btn_TakePickViaGallery);
				TextView txt_RespondToSeller = (TextView) dialog
						.findViewById(R.id.txt_RespondToSeller);

				btn_TakePickViaCamera.setText(labelText.getLabel("#Camera#"));
				btn_TakePickViaGallery
						.setText(labelText.getLabel("#Gallery#"));
				txt_RespondToSeller.setText(labelText
						.getLabel("#TakPicVia#"));

				btn_TakePickViaCamera
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// From Android M on, the camera starts only if camera, read and
								// write permissions are all granted. Otherwise they are requested
								// and the dialog stays open, so the user must tap Camera again
								// after granting.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

									if (ContextCompat.checkSelfPermission(
											ActivityRegister.this,
											Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
											&& ContextCompat
													.checkSelfPermission(
															ActivityRegister.this,
															Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
											&& ContextCompat
													.checkSelfPermission(
															ActivityRegister.this,
															Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

										dialog.cancel();
										takePicture();

									} else {
										ActivityCompat
												.requestPermissions(
														ActivityRegister.this,
														new String[] {
																Manifest.permission.CAMERA,
																Manifest.permission.READ_EXTERNAL_STORAGE,
																Manifest.permission.WRITE_EXTERNAL_STORAGE },
														ZXING_CAMERA_PERMISSION);

									}

								} else {
									takePicture();
									dialog.dismiss();
								}
							}

							// Asks the camera app to write its full-size photo to mFileTemp
							// through EXTRA_OUTPUT; onActivityResult then reads the file rather
							// than the returned intent.
							private void takePicture() {
								Intent mIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);

								try {
									if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
										System.out
												.println("Come in if old new version");
										mIntent.putExtra(
												MediaStore.EXTRA_OUTPUT,
												Environment.MEDIA_MOUNTED
														.equals(Environment
																.getExternalStorageState()) ? FileProvider
														.getUriForFile(
																ActivityRegister.this,
																"com.calrovex.tumchaaamchajamla.provider",
																mFileTemp)
														: InternalStorageContentProvider.CONTENT_URI);

										mIntent.putExtra("return-data", true);
										startActivityForResult(mIntent,
												REQUEST_CODE_TAKE_PICTURE);
									} else {
										System.out
												.println("Come in if old version");
										mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
												Uri.fromFile(mFileTemp));
										mIntent.putExtra("return-data", true);
										startActivityForResult(mIntent,
												REQUEST_CODE_TAKE_PICTURE);
									}
								} catch (Exception e) {

									// Any exception here, for example from getUriForFile, is only
									// printed, and no camera activity is started.
									e.printStackTrace();
									System.out
											.println("Exception Camera Pic-->"
													+ e.toString());
								}

							}
						});

				btn_TakePickViaGallery
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Read and write are requested in separate calls, so both requests
								// can fire on one tap. The gallery opens only when both
								// permissions are already granted at this moment; otherwise the
								// user taps again after answering.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

									if (ContextCompat
											.checkSelfPermission(
													ActivityRegister.this,
													Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
										ActivityCompat
												.requestPermissions(
														ActivityRegister.this,
														new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
														ZXING_CAMERA_PERMISSION);
									}

									if (ContextCompat
											.checkSelfPermission(
													ActivityRegister.this,
													Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
										ActivityCompat
												.requestPermissions(
														ActivityRegister.this,
														new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
														ZXING_CAMERA_PERMISSION);
									}

									if (ContextCompat
											.checkSelfPermission(
													ActivityRegister.this,
													Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
											&& ContextCompat
													.checkSelfPermission(
															ActivityRegister.this,
															Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

										openGallery();
										dialog.dismiss();
									}

								} else {
									openGallery();
									dialog.dismiss();
								}

							}

							private void openGallery() {

								Intent mIntent = new Intent(
										Intent.ACTION_PICK);
								mIntent.setType("image/*");
								startActivityForResult(mIntent,
										REQUEST_CODE_GALLERY);
							}
						});

				dialog.show();

				// Runs right after show() but within the same click, so mFileTemp is set before
				// any button in the dialog can be tapped.
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					mFileTemp = new File(
							Environment.getExternalStorageDirectory(),
							TEMP_PHOTO_FILE_NAME);
				} else {
					mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
				}

			}
		});

		// Same chooser flow as the edit icon, except that the button texts are left as the layout
		// defines them.
		floatingButton_TakePicture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						final Dialog dialog = new Dialog(ActivityRegister.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.layout_take_picture);
						Button btn_TakePickViaCamera = (Button) dialog
								.findViewById(R.id.btn_TakePickViaCamera);
						Button btn_TakePickViaGallery = (Button) dialog
								.findViewById(R.id.btn_TakePickViaGallery);

						btn_TakePickViaCamera
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

											if (ContextCompat
													.checkSelfPermission(
															ActivityRegister.this,
															Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
													&& ContextCompat
															.checkSelfPermission(
																	ActivityRegister.this,
																	Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
													&& ContextCompat
															.checkSelfPermission(
																	ActivityRegister.this,
																	Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

												dialog.cancel();
												takePicture();

											} else {
												ActivityCompat
														.requestPermissions(
																ActivityRegister.this,
																new String[] {
																		Manifest.permission.CAMERA,
																		Manifest.permission.READ_EXTERNAL_STORAGE,
																		Manifest.permission.WRITE_EXTERNAL_STORAGE },
																ZXING_CAMERA_PERMISSION);

											}

										} else {
											takePicture();
											dialog.dismiss();
										}
									}

									private void takePicture() {
										Intent mIntent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);

										try {
											if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
												System.out
														.println("Come in if old new version");
												mIntent.putExtra(
														MediaStore.EXTRA_OUTPUT,
														Environment.MEDIA_MOUNTED
																.equals(Environment
																		.getExternalStorageState()) ? FileProvider
																.getUriForFile(
																		ActivityRegister.this,
																		"com.calrovex.tumchaaamchajamla.provider",
																		mFileTemp)
																: InternalStorageContentProvider.CONTENT_URI);

												mIntent.putExtra("return-data",
														true);
												startActivityForResult(mIntent,
														REQUEST_CODE_TAKE_PICTURE);
											} else {
												System.out
														.println("Come in if old version");
												mIntent.putExtra(
														MediaStore.EXTRA_OUTPUT,
														Uri.fromFile(mFileTemp));
												mIntent.putExtra("return-data",
														true);
												startActivityForResult(mIntent,
														REQUEST_CODE_TAKE_PICTURE);
											}
										} catch (Exception e) {

											e.printStackTrace();
											System.out
													.println("Exception Camera Pic-->"
															+ e.toString());
										}

									}
								});

						btn_TakePickViaGallery
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

											if (ContextCompat
													.checkSelfPermission(
															ActivityRegister.this,
															Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
												ActivityCompat
														.requestPermissions(
																ActivityRegister.this,
																new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
																ZXING_CAMERA_PERMISSION);
											}

											if (ContextCompat
													.checkSelfPermission(
															ActivityRegister.this,
															Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
												ActivityCompat
														.requestPermissions(
																ActivityRegister.this,
																new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
																ZXING_CAMERA_PERMISSION);
											}

											if (ContextCompat
													.checkSelfPermission(
															ActivityRegister.this,
															Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
													&& ContextCompat
															.checkSelfPermission(
																	ActivityRegister.this,
																	Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

												openGallery();
												dialog.dismiss();
											}

										} else {
											openGallery();
											dialog.dismiss();
										}

									}

									private void openGallery() {

										Intent mIntent = new Intent(
												Intent.ACTION_PICK);
										mIntent.setType("image/*");
										startActivityForResult(mIntent,
												REQUEST_CODE_GALLERY);
									}
								});

						dialog.show();

						if (Environment.MEDIA_MOUNTED.equals(Environment
								.getExternalStorageState())) {
							mFileTemp = new File(
									Environment.getExternalStorageDirectory(),
									TEMP_PHOTO_FILE_NAME);
						} else {
							mFileTemp = new File(getFilesDir(),
									TEMP_PHOTO_FILE_NAME);
						}

					}
				});

		edt_firstName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so clearing the field switches it to the noText state and
				// typing again switches it back.
				if (s.toString().length() > 0) {

					Validation.haveText(edt_firstName);

				} else {

					Validation.noText(edt_firstName);
				}

			}
		});

		edt_lastName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {

					Validation.haveText(edt_lastName);

				} else {

					Validation.noText(edt_lastName);
				}

			}
		});
		edt_moNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {

					Validation.haveText(edt_moNo);

				} else {

					Validation.noText(edt_moNo);
				}

			}
		});

		btn_Register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so the keyboard stays up if the
				// user forced it open.
				imm.hideSoftInputFromWindow(btn_Register.getWindowToken(), 2);

				// Email is optional: an empty field skips the check, while a non-empty invalid one
				// sets an error and returns before the progress dialog is created.
				if (!edt_emailAddress.getText().toString().equals("")) {
					if (!(Pattern.matches(EMAIL_REGEX, edt_emailAddress.getText().toString()))) {
						edt_emailAddress
								.setError("Enter Valid Email Address");
						return;
					}
				}

				// Only first and last name are required; the mobile number and photo are not
				// checked.
				if (checkValidation()) {
					String fName = edt_firstName.getText().toString();
					String lName = edt_lastName.getText().toString();
					String emailAddress = edt_emailAddress.getText().toString();

					// Non-cancelable, so the form is blocked until UpdateProfile dismisses it on
					// success, failure or an exception.
					progressHUD = new ProgressDialog(ActivityRegister.this);
					progressHUD.setMessage("" + labelText.getLabel("#PleaseWait#"));
					progressHUD.setCancelable(false);
					progressHUD.show();

					try {
						fName = URLEncoder.encode(fName, "utf-8");
						lName = URLEncoder.encode(lName, "utf-8");
						emailAddress = URLEncoder.encode(emailAddress, "utf-8");
					} catch (UnsupportedEncodingException e1) {
						// If encoding fails, the values not yet encoded are sent as typed.
						e1.printStackTrace();
					}

					new UpdateProfile(fName, lName, emailAddress).execute();

				} else {
					Toast.makeText(ActivityRegister.this,
							"Please enter all details", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	/**
	 * Both Validation.hasText calls run before the result is combined, so the two fields are
	 * always checked; it returns true only when both pass.
	 */
	protected boolean checkValidation() {
		boolean flag = Validation.hasText(edt_firstName);
		boolean flagLastName = Validation.hasText(edt_lastName);

		if (flag && flagLastName)
			return true;
		else
			return false;

	}

	@Override
	public void onBackPressed() {

		// The first press shows a toast and the second finishes the activity; there is no time
		// limit between them, only the reset in onResume.
		count++;
		if (count == 1) {
			Toast.makeText(
					this,
					labelText.getLabel("#PressOneMoreTimeToClose#") + " "
							+ Constant.appname, Toast.LENGTH_SHORT).show();
		}
		if (count == 2) {
			finish();
		}
	}

	/**
	 * Hides the soft keyboard when the screen is touched.
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity receives only touches that no child view handled. It hides the keyboard
		// using the register button's window token and consumes the event by returning true.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(btn_Register.getWindowToken(), 0);
		return true;
	}

	private void isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network and counts as not connected.
		boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

		if (isConnected) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resetting here means that leaving and returning restarts the two-press exit from the
		// first press.
		count = 0;
		isNetworkAvailable();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void startCropImage() {

	}

	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		// Copies in 1024-byte chunks until read returns -1; for example, 2500 bytes are written as
		// 1024, 1024 and 452. Neither stream is closed here, so the caller owns them.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results return before any decoding, leaving mFileTemp, the displayed
		// image and Strbase64 unchanged.
		if (resultCode != RESULT_OK)
			return;
		Bitmap scaledbitmap = null;
		switch (requestCode) {
		case REQUEST_CODE_GALLERY:

			try {

				// Try-with-resources closes both streams before decodeFile runs, so the copied
				// file is complete when it is read.
				try (InputStream inputStream = getContentResolver()
						.openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(
								mFileTemp)) {
					copyStream(inputStream, fileOutputStream);
				}

				// If the content is not a decodable image, bm is null, and the exception that
				// createScaledBitmap throws is caught below and logged under TAG.
				Bitmap bm = BitmapFactory.decodeFile(mFileTemp.getPath());
				// Scales to exactly 250x250 without keeping the aspect ratio; a 4000x3000 photo
				// becomes 250x250. The full-size bm is displayed, while only the small copy is
				// compressed and uploaded.
				scaledbitmap = Bitmap.createScaledBitmap(bm, 250, 250, true);
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				scaledbitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
				byte[] byte_arr = bao.toByteArray();
				// Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
				String encodedString = Base64.encodeToString(byte_arr, 0);
				Strbase64 = encodedString;
				floatingButton_TakePicture.setImageBitmap(bm);
				System.out.println("mFileTemp path== " + mFileTemp.getPath());
				new SaveProfileImage(byte_arr).execute();

			} catch (Exception e) {

				Log.e(TAG, "Error while creating temp file", e);
			}
			break;
		case REQUEST_CODE_TAKE_PICTURE:

			Bitmap bm = BitmapFactory.decodeFile(mFileTemp.getPath());
			// The camera can report OK without writing the file; a null decode skips the upload
			// instead of failing.
			if (bm == null)
				break;
			scaledbitmap = Bitmap.createScaledBitmap(bm, 250, 250, true);
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			scaledbitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
			byte[] byte_arr = bao.toByteArray();
			String encodedString = Base64.encodeToString(byte_arr, 0);
			Strbase64 = encodedString;
			floatingButton_TakePicture.setImageBitmap(bm);
			System.out.println("mFileTemp path== " + mFileTemp.getPath());
			new SaveProfileImage(byte_arr).execute();

			break;
		case REQUEST_CODE_CROP_IMAGE:

			// Same steps as the camera case, but without the null check on the decoded bitmap.
			Bitmap mb = BitmapFactory.decodeFile(mFileTemp.getPath());
			scaledbitmap = Bitmap.createScaledBitmap(mb, 250, 250, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			scaledbitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			byte[] byte_arr1 = baos.toByteArray();
			String encodedString1 = Base64.encodeToString(byte_arr1, 0);
			Strbase64 = encodedString1;
			floatingButton_TakePicture.setImageBitmap(mb);
			System.out.println("mFileTemp path== " + mFileTemp.getPath());
			new SaveProfileImage(byte_arr1).execute();

			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Request code for every permission request in this class; an instance field may be declared
	 * after the methods that use it.
	 */
	private final int ZXING_CAMERA_PERMISSION = 1;

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {

		case ZXING_CAMERA_PERMISSION:
			// Only the first grant result is read and nothing is launched, so a granted permission
			// takes effect only when the user taps the button again.
			if (grantResults.length > 0) {
				int result = grantResults[0];

			}
			break;

		}
	}

	/**
	 * File name returned by a successful upload and sent as FileName by RemoveProfilePhoto; it
	 * stays empty until an upload reports status "true".
	 */
	String profileImage="";
	/**
	 * Preference key in the "MyPref" file under which ShowaccountsSectionTask stores the
	 * accounts-section value.
	 */
	String SHOWACCOUNTS = "ShowAccounts";
	/**
	 * Uploads the compressed profile JPEG as a multipart POST on a background thread, then records
	 * the server's image name in profileImage.
	 */
	public class SaveProfileImage extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObject;
		String getStatus = "";

		byte[] byte_arr;
		/**
		 * This field shadows the activity's Strbase64, so any use of that name inside the task
		 * reads this field.
		 */
		String Strbase64;
		String LastName;

		public SaveProfileImage(byte[] byte_arr) {
			this.byte_arr = byte_arr;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {


			String url = Constant.newUrl;
			// This string is only printed; the request actually sends the multipart entity built
			// below.
			String urlParameters = "Action=Upload_Profile_Image&WSParam="
					+ "12345-3" + "&DeviceId=" + Constant.device_id
					+ "&FileName=" + "AndroidProfile" + ".jpeg"
					+ "&ImageData=" + Strbase64;

			System.out.println("Url Parameter For pROFILE ==" + urlParameters);

			// A fresh client is made for each upload, and its connection manager is shut down in
			// the finally block whether or not the request succeeds.
			HttpClient httpclient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(Constant.newUrl);
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			// Adding file data to http body
			try {

				if (mFileTemp != null) {
					File sourceFile = new File(mFileTemp.getPath());
					new FileBody(sourceFile);
				}

				// The JPEG bytes go in the "ImageData" part with content type image/jpeg; the
				// other parts carry the action, WSParam, device id and file name as plain strings.
				entity.addPart("ImageData", new ByteArrayBody(byte_arr,
						"image/jpeg", "test2.jpg"));
				// Extra parameters if you want to pass to server
				entity.addPart("Action", new StringBody("Upload_Profile_Image"));
				entity.addPart("WSParam", new StringBody(Constant.WsParam));
				entity.addPart("DeviceId", new StringBody(Constant.device_id));
				entity.addPart("FileName", new StringBody("AndroidProfile"
						+ ".jpeg"));

				httpPost.setEntity(entity);
				HttpResponse response = httpclient.execute(httpPost, localContext);

				HttpEntity resEntity = response.getEntity();

				if (response != null) {

					InputStream is1 = resEntity.getContent();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is1));

					StringBuilder sb1 = new StringBuilder();

					String line = null;
					// Lines are joined without their line breaks, which JSON parsing does not
					// need.
					while ((line = reader.readLine()) != null) {

						sb1.append(line);
					}
					reader.close();
					String response1 = sb1.toString();

					System.out.println("Profile image  Response-->" + response1);

					jsonObject = new JSONObject(response1);

					// A missing "status" key throws JSONException, which is caught, leaving
					// getStatus as "" so onPostExecute does nothing.
					getStatus = jsonObject.getString("status");
					System.out.println("getStatus-->" + getStatus);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread; jsonObject is non-null here because getStatus can only be
			// "true" after a successful parse.
			if (getStatus.equals("true")) {
				try {
					profileImage = jsonObject.getString("profileImage");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

	// Form-encodes a stored value for the request body; null is sent as "null", as before.
	private static String encodeParam(String value) {
		try {
			// For example, "United States" becomes "United+States".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Posts the profile details as a form-encoded body, then, on a "true" status, saves the
	 * registration flag and starts ShowaccountsSectionTask.
	 */
	public class UpdateProfile extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObject;
		String getStatus = "";
		String FirstName;
		String LastName;
		String Email;

		/**
		 * The arguments arrive already URL-encoded from the register button handler, so they must
		 * not be encoded again here.
		 */
		public UpdateProfile(String fName, String lName, String emailAddress) {
			FirstName = fName;
			LastName = lName;
			Email = emailAddress;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {

			String url = Constant.newUrl;
			// CountryName comes from preferences as stored, so it is encoded here with
			// encodeParam, while the name fields were encoded earlier.
			String urlParameters = "Action=Update_Profile_Details&WSParam="
					+ "12345-3" + "&DeviceId=" + Constant.device_id
					+ "&FirstName=" + FirstName + "&LastName=" + LastName
					+ "&eMailAddress=" + Email + "&CountryName="
					+ encodeParam(Constant.CountryName);

			System.out.println("Action=Update_Profile_Details urlParameters ==" + urlParameters);
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url)
						.openConnection();

				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(
						connection.getOutputStream());
				// writeBytes keeps only the low 8 bits of each character, which is enough for the
				// URL-encoded values because they are ASCII.
				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();

				int responseCode = connection.getResponseCode();

				// Any response code other than 200 leaves getStatus as "", so onPostExecute takes
				// the dismiss-only branch.
				if (responseCode == 200) {
					InputStream is = connection.getInputStream();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));

					StringBuilder sb = new StringBuilder();

					String line = null;
					while ((line = reader.readLine()) != null) {

						sb.append(line);
					}
					reader.close();
					String response = sb.toString();

					System.out
							.println("Action=Update_Profile_Details Response ==" + response);

					jsonObject = new JSONObject(response);

					getStatus = jsonObject.getString("status");

				}
			} catch (IOException e) {

				e.printStackTrace();
				progressHUD.dismiss();
			} catch (JSONException e) {

				e.printStackTrace();
				progressHUD.dismiss();
			} finally {
				// The connection is released in finally, so it is closed on the success path and
				// after either exception.
				if (connection != null)
					connection.disconnect();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void file_url) {
			// On success the dialog is dismissed, then "isRegister" and the unencoded first name
			// are committed to the "verification" preferences before the follow-up task starts. On
			// any other status the user stays on the form with no message and can submit again.
			if (getStatus.equals("true")) {
				progressHUD.dismiss();
				SharedPreferences sp = getSharedPreferences("verification", MODE_PRIVATE);
				SharedPreferences.Editor e = sp.edit();
				e.putString("isRegister", "Yes");

				e.putString("FirstName", edt_firstName.getText().toString());
				// commit writes synchronously, so the flag is stored before
				// ShowaccountsSectionTask can open MainActivity.
				e.commit();


				new ShowaccountsSectionTask().execute();
			} else {
				progressHUD.dismiss();
			}

		}

	}

	/**
	 * Fetches the accounts-section value for this device, stores it in "MyPref", and then always
	 * opens MainActivity and closes this screen.
	 */
	public class ShowaccountsSectionTask extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObject;
		String getStatus = "";
		JSONArray jsonArray;
		JSONObject acobj = null;

		public ShowaccountsSectionTask() {
		}

		@Override
		protected void onPreExecute() {


		}

		@Override
		protected Void doInBackground(Void... params) {

			String url = Constant.newUrl;
			String urlParameters = "Action=showaccountssection"
					+ "&WSParam=" + Constant.WsParam + "&DeviceId="
					+ Constant.device_id;

			System.out.println("showaccountssection Action=Profile_Details urlParameters -->" + urlParameters);
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url)
						.openConnection();

				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(
						connection.getOutputStream());
				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();

				int responseCode = connection.getResponseCode();

				if (responseCode == 200) {
					InputStream is = connection.getInputStream();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));

					StringBuilder sb = new StringBuilder();

					String line = null;
					while ((line = reader.readLine()) != null) {

						sb.append(line);
					}
					reader.close();
					String response = sb.toString();
					System.out
							.println("FragmentDrawerTalkToCeo Action=Profile_Details Response =="
									+ response);

					jsonObject = new JSONObject(response);
					getStatus = jsonObject.getString("status");



				}
				// disconnect runs only when no exception occurs; after an exception the connection
				// is left to be released by the system.
				connection.disconnect();
			} catch (IOException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void file_url) {
			// getStatus() here is AsyncTask's own status method, which returns an enum value, so
			// this test passes; the string field of the same name is what the next line compares.
			if (getStatus() != null) {
				if (getStatus.equals("true")) {

					try {
						// A missing "showaccountssection" key throws into the catch below, which
						// skips the save, but navigation still happens.
						String showaccountssection = jsonObject.getString("showaccountssection");

						if (getStatus.equals("true")) {
							SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);

							SharedPreferences.Editor e = pref.edit();
							e.putString(SHOWACCOUNTS, showaccountssection);
							e.commit();

							// The value is read back only to print it.
							SharedPreferences pref1 = getSharedPreferences("MyPref", MODE_PRIVATE);
							String SHOWACCOUNTSsss = pref1.getString(SHOWACCOUNTS, "");
							System.out.println("SHOWACCOUNTSsss"+SHOWACCOUNTSsss);
						}


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

           // Runs whatever the request returned, so a failed fetch still leads to MainActivity;
           // finish() takes this screen off the back stack.
           Intent mIntent=new Intent(ActivityRegister.this,MainActivity.class);
			startActivity(mIntent);
			finish();

		}

	}
	/**
	 * Asks the server to delete the stored profile image named by profileImage and, on a "true"
	 * status, resets the displayed picture.
	 */
	public class RemoveProfilePhoto extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObject;
		String getStatus = "";
		JSONArray jsonArray;

		public RemoveProfilePhoto() {
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {

			String url = Constant.newUrl;
			// profileImage is concatenated as it is, not URL-encoded, and it is empty if no upload
			// has succeeded.
			String urlParameters = "Action=Remove_Profile_Photo"
					+ "&WSParam=" + Constant.WsParam + "&DeviceId="
					+ Constant.device_id + "&FileName=" + profileImage;

			System.out.println("urlParameters==   " + urlParameters);

			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url)
						.openConnection();

				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(
						connection.getOutputStream());
				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();

				int responseCode = connection.getResponseCode();

				if (responseCode == 200) {
					InputStream is = connection.getInputStream();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));

					StringBuilder sb = new StringBuilder();

					String line = null;
					while ((line = reader.readLine()) != null) {

						sb.append(line);
					}
					reader.close();
					String response = sb.toString();

					System.out
							.println("Response RemoveProfilePhoto==" + response);

					jsonObject = new JSONObject(response);

					getStatus = jsonObject.getString("status");

				}
				connection.disconnect();
			} catch (IOException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void file_url) {
			// A failed removal is silent: the picture and the delete icon stay as they were.
			if (getStatus.equals("true")) {

				Toast.makeText(ActivityRegister.this,
						"" + labelText.getLabel("#ProfilePhotoSuccessfullyDeleted#"),
						Toast.LENGTH_LONG).show();
				floatingButton_TakePicture.setImageResource(R.drawable.no_profile);
				// INVISIBLE hides the delete icon but keeps its space in the layout.
				imgView_DeletePic.setVisibility(View.INVISIBLE);
			}

		}

	}
}

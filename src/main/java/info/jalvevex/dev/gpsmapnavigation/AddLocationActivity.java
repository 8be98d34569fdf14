/*
 * Collects a new contact's name, phone, gender, avatar and map position, saves it with
 * DBAdapter.insertManually and hands the saved People back to the calling activity. The avatar
 * comes from a gallery pick that is forwarded to a square crop screen, and Picasso loads the
 * cropped file into imgAvatar. The map position comes back from SelectFriendsMap and is shown in
 * tvLocation as "latitude,longitude" text. On Finish the fields are read from the views, and the
 * picture currently shown in imgAvatar is JPEG-compressed and Base64-encoded. The values are then
 * validated, and only a successful insert closes the screen with RESULT_OK.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import info.jalvevex.dev.gpsmapnavigation.databases.DBAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.People;

import java.io.ByteArrayOutputStream;

public class AddLocationActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_PHONE_CODE = 3;
    /**
     * Request codes that let onActivityResult tell the gallery result from the map result, so they
     * must differ from each other.
     */
    private final int GALLERY_REQUEST = 1;
    private final int SELECT_MAP_REQUEST = 2;
    private final int CAMERA_REQUEST_CODE = 4;
    private Button btnBack, btnFinish, btnSelectAvatar, btnSelectMap;
    private EditText etName, etPhone, etAddress;
    private TextView tvLocation;
    private Uri mImageUri;
    private ImageView imgAvatar;
    private Bitmap imageBitmap;
    private RadioButton radioFamale;
    private DBAdapter dbAdapter;

    /**
     * Compresses the bitmap in memory with the given format and quality (0 to 100 for JPEG) and
     * returns the bytes as Base64 text. The DEFAULT flag wraps the output in lines.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Must run after setContentView, because every findViewById here resolves against the
     * activity_add_location layout. This activity is the click listener for all four buttons, and
     * onClick dispatches on the view id.
     */
    private void initView() {
        dbAdapter = new DBAdapter(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnBack = (Button) findViewById(R.id.btn_back);
        radioFamale = (RadioButton) findViewById(R.id.radio_female);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        etAddress = (EditText) findViewById(R.id.et_address);
        imgAvatar = (ImageView) findViewById(R.id.img_avatar);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnSelectAvatar = (Button) findViewById(R.id.btn_select_avatar);
        btnSelectMap = (Button) findViewById(R.id.btn_select_map);
        btnSelectAvatar.setOnClickListener(this);
        btnSelectMap.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Runtime permissions exist only from API 23, so older devices skip the request and rely
        // on install-time grants.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_EXTERNAL = 100;

    /**
     * Despite its name, it checks WRITE_EXTERNAL_STORAGE. It returns true only when the permission
     * is already held; otherwise it starts the system request and returns false at once. The
     * Finish press that triggered it therefore saves nothing, and the user must press Finish again
     * after granting.
     */
    public boolean checkLocationPermission() {
        int accessExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (accessExternal != PackageManager.PERMISSION_GRANTED) {
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_EXTERNAL);
            } else {
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_EXTERNAL);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks run in the order name, phone, location, and only the first failure is toasted.
     * Callers pass trimmed text, so a name of "   " arrives as "" and fails. A location of exactly
     * "0.0,0.0" counts as no map pick; any other text passes, for example "10.5,106.7".
     */
    public boolean checkValid(String name, String phone, String location) {
        if (name.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.pls_enter_name), Toast.LENGTH_LONG).show();
            return false;
        }
        if (phone.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.err_add_phone), Toast.LENGTH_LONG).show();
            return false;
        }
        if (location.trim().equals("0.0,0.0")) {
            Toast.makeText(getApplicationContext(), getString(R.string.pls_select_map), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Writes the bitmap into the shared MediaStore images collection under the given title and
     * parses the location string that insertImage returns into a Uri.
     */
    public Uri getImageUri(Context inContext, String title, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, title, null);
        return Uri.parse(path);
    }

    /**
     * The three checks are independent ifs keyed on requestCode. A gallery result starts the
     * cropper, and the cropper's own result arrives in a later call under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_MAP_REQUEST && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String latitude = extras.getString("EXTRA_LATITUDE");
            // The key is spelled EXTRA_LONGTITUDE and must match what the map screen puts in its
            // result intent. The joined text, for example "10.5,106.7", is later checked by
            // checkValid and stored as the location.
            String longitude = extras.getString("EXTRA_LONGTITUDE");
            String addressName = extras.getString("EXTRA_ADDRESS");
            tvLocation.setText(latitude + "," + longitude);
            etAddress.setText(addressName);
        }
        if (requestCode == GALLERY_REQUEST &&
                resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            // Starts the crop screen with guidelines and a fixed 1:1 aspect ratio, so the avatar
            // is always square before it is scaled down.
            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start(this);
        }

        // request code of the crop activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                mImageUri = result.getUri();
                // Picasso loads asynchronously and shows account_circle until the 60x60
                // centre-cropped image is ready. Whatever drawable ends up in imgAvatar is what
                // Finish encodes and saves.
                Picasso.with(getApplicationContext()).load(mImageUri).centerCrop().resize(60, 60)
                        .placeholder(R.drawable.account_circle).into(imgAvatar,
                        new Callback() {

                            @Override
                            public void onSuccess() {
                                // On success, the decoded bitmap is read back from the view into
                                // imageBitmap. On failure the placeholder is restored, so Finish
                                // then reads the placeholder drawable.
                                imageBitmap = ((BitmapDrawable) imgAvatar.getDrawable())
                                        .getBitmap();
                                imgAvatar.setImageBitmap(imageBitmap);
                            }

                            @Override
                            public void onError() {
                                imgAvatar.setImageResource(R.drawable.account_circle);
                            }
                        });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) { // crop error result
                result.getError();
            }
        }
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.btn_select_avatar: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_REQUEST);
                break;
            }
            case R.id.btn_select_map: {
                Intent intent = new Intent(getApplicationContext(), SelectFriendsMap.class);
                startActivityForResult(intent, SELECT_MAP_REQUEST);
                break;
            }
            case R.id.btn_finish: {
                // On API 23 and later nothing is read or saved until the storage permission is
                // held; a press without it only triggers the permission request.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!checkLocationPermission()) {
                        return;
                    } else {
                        String name = etName.getText().toString().trim();
                        String phone = etPhone.getText().toString().trim();
                        String location = tvLocation.getText().toString().trim();
                        // Gender is stored as 0 when the female radio button is checked and 1
                        // otherwise.
                        int gender = radioFamale.isChecked() ? 0 : 1;
                        String address = etAddress.getText().toString().trim();
                        // The avatar is encoded before validation, at JPEG quality 100, from the
                        // drawable imgAvatar currently shows. The cast expects that drawable to be
                        // a BitmapDrawable.
                        String avatar = AddLocationActivity.encodeToBase64(((BitmapDrawable) imgAvatar.getDrawable())
                                        .getBitmap(), Bitmap.CompressFormat.JPEG,
                                100);
                        if (!checkValid(name, phone, location)) return;
                        // The long row id from insertManually is narrowed to int. Only values
                        // above -1 count as success, and then the same values plus the new id are
                        // packed into a People object.
                        int id = (int) dbAdapter.insertManually(name, phone, gender, avatar,
                                location, address);
                        if (id > -1) {
                            People p = new People();
                            p.setId(id);
                            p.setName(name);
                            p.setAvatar(avatar);
                            p.setAddress(address);
                            p.setLocation(location);
                            p.setPhone(phone);
                            p.setGender(gender);
                            Bundle bundle = new Bundle();
                            // The People object travels back as a Serializable extra under
                            // EXTRA_MANUALLY, which the caller must read with the same key.
                            bundle.putSerializable("EXTRA_MANUALLY", p);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.err_add_phone), Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                } else {
                    // Pre-API-23 path that repeats the save steps without the permission gate; any
                    // change to the save logic has to be made in both branches.
                    String name = etName.getText().toString().trim();
                    String phone = etPhone.getText().toString().trim();
                    String location = tvLocation.getText().toString().trim();
                    int gender = radioFamale.isChecked() ? 0 : 1;
                    String address = etAddress.getText().toString().trim();
                    String avatar = AddLocationActivity.encodeToBase64(((BitmapDrawable) imgAvatar.getDrawable())
                                    .getBitmap(), Bitmap.CompressFormat.JPEG,
                            100);
                    if (!checkValid(name, phone, location)) return;
                    int id = (int) dbAdapter.insertManually(name, phone, gender, avatar,
                            location, address);
                    if (id > -1) {
                        People p = new People();
                        p.setId(id);
                        p.setName(name);
                        p.setAvatar(avatar);
                        p.setAddress(address);
                        p.setLocation(location);
                        p.setPhone(phone);
                        p.setGender(gender);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EXTRA_MANUALLY", p);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.err_add_phone), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_location);
        initView();
    }

    /**
     * The toolbar's up arrow (android.R.id.home) closes the screen without setting a result.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}

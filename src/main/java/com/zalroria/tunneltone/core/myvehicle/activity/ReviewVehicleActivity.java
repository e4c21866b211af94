/*
 * Lets the user submit a vehicle for review: a plate number chosen on another screen, a
 * six-character register code, and two photos (driving licence and car front). With a "vehicle"
 * extra it prefills from that record, locks the plate and shows any rejection reason; without one
 * it starts empty for a new vehicle. On btn_ok the inputs are checked and each required photo is
 * uploaded by its own upload manager. Each upload success calls submitIfReady, which fires the add
 * or review request once both flags are set. Every manager calls back into this activity for its
 * parameters (paramsForAPI) and its results (onAPIManagerDidSuccess/Fail).
 */
package com.zalroria.tunneltone.core.myvehicle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ImageUtils;
import com.zalroria.tunneltone.Util.InputLowerToUpper;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.core.myvehicle.apimanager.APIAddVehicleManager;
import com.zalroria.tunneltone.core.myvehicle.apimanager.APIReviewVehicleManager;
import com.zalroria.tunneltone.core.myvehicle.apimanager.APIUploadImageManager;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.model.ImageUploadJsonObject;
import com.zalroria.tunneltone.model.UserInfo;
import com.zalroria.tunneltone.model.VehicleInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONObject;

/**
 * Acts as callback and data source for all four managers and tells them apart by identity, except
 * that success and failure match the review manager by type.
 */
public class ReviewVehicleActivity extends LQBaseActivity
        implements APIManagerCallBack, APIManagerDataSource {

    /**
     * Made visible only when a loaded vehicle has grade 0 and a non-empty grade description.
     */
    @Bind(R.id.tv_review_unpass_reason)
    TextView tvUnpassReason;
    /**
     * Opens the plate editor; made unclickable for an existing vehicle, so its plate cannot be
     * changed on this screen.
     */
    @Bind(R.id.layout_plate_no)
    RelativeLayout layoutPlateNo;
    @Bind(R.id.tv_plate_no)
    TextView tvPlateNo;

    @Bind(R.id.et_register_no)
    EditText etRegisterNo;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.iv_upload_license)
    ImageView ivUploadLicense;
    @Bind(R.id.iv_upload_vehicle_picture)
    ImageView ivUploadVehiclePicture;


    /**
     * Used for submit when the screen was opened without a "vehicle" extra.
     */
    @ApiManager
    APIAddVehicleManager addVehicleManager;
    @ApiManager
    APIUploadImageManager uploadImageManagerLicensePic;
    @ApiManager
    APIUploadImageManager uploadImageManagerCarPic;
    /** Submits a vehicle opened with the "vehicle" extra (re-review); a new one goes to addVehicleManager. */
    @ApiManager
    APIReviewVehicleManager reviewVehicleManager;

    /**
     * Upload flags gate submitIfReady. Both reset to false when btn_ok starts a submit, and each
     * when its upload fails.
     */
    boolean licensePicUploaded = false;
    boolean carPicUploaded = false;
    /**
     * True means the photo must be uploaded on submit and its upload result goes into imgJson.
     * onCreate clears it when the record already has an image URL, and picking a new photo sets it
     * again.
     */
    boolean licensePicRequired = true;
    boolean carPicRequired = true;
    /**
     * Its inSampleSize is set to 3 in onCreate, so preview bitmaps are decoded at reduced size;
     * the uploaded file is the compressed copy, not this bitmap.
     */
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    /**
     * Set from the picker result. The path is the copy returned by ImageUtils.compressImage, and
     * both path and name must be non-empty for btn_ok to start an upload.
     */
    String licensePicPath;
    String carPicPath;
    /**
     * Come from the vehicle extra or from the plate editor result (request 1111) and are sent as
     * they are in the submit params.
     */
    String plateNo;
    String plateColor;
    String licensePicName;
    String carPicName;
    /**
     * Captured from the edit text in paramsForAPI and written back into vehicleInfo when a review
     * succeeds.
     */
    String registerNo;
    VehicleInfo vehicleInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_vehicle);
        ButterKnife.bind(this);
        // Runs before any click can be handled, so the upload managers exist whenever btn_ok calls
        // loadData on them.
        createUploadManagers();
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_review_vehicle);
        showBackButton(R.drawable.btn_back);
        // A TransformationMethod alters only the displayed text, so getText() still returns the
        // characters as typed.
        InputLowerToUpper inputLowerToUpper = new InputLowerToUpper();
        etRegisterNo.setTransformationMethod(inputLowerToUpper);
        decodeOptions.inSampleSize = 3;

        // Null when the screen is opened to add a new vehicle; plate and color then stay null
        // until the plate editor returns.
        vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("vehicle");
        if (vehicleInfo != null) {
            plateNo = vehicleInfo.getPlateno();
            plateColor = vehicleInfo.getPlatecolor();
            // This local only fills the edit text; the field of the same name is set later from
            // the edit text in paramsForAPI.
            String registerNo = vehicleInfo.getVehiclekeyCode();
            String licensePicUrl = vehicleInfo.getDrivingImg();
            String carPicUrl = vehicleInfo.getCarImg();

            tvPlateNo.setText(plateNo);
            layoutPlateNo.setClickable(false);
            // An existing licence image is kept: licensePicRequired becomes false, so submit skips
            // this upload and leaves it out of imgJson unless the user picks a new photo.
            if (!StringUtils.isEmpty(licensePicUrl)) {
                licensePicRequired = false;
                Picasso.with(this).load(licensePicUrl).into(ivUploadLicense);
            }

            if (!StringUtils.isEmpty(carPicUrl)) {
                carPicRequired = false;
                Picasso.with(this).load(carPicUrl).into(ivUploadVehiclePicture);
            }

            if (!StringUtils.isEmpty(registerNo)) {
                etRegisterNo.setText(registerNo);
            }

            //admin check failed
            if (vehicleInfo.getCagrade() == 0 && !StringUtils.isEmpty(vehicleInfo.getCagradeDesc())) {
                // Example: grade 0 with a non-empty description shows this line with the reason
                // appended; grade 0 with an empty description, or any other grade, hides it.
                tvUnpassReason.setVisibility(View.VISIBLE);
                tvUnpassReason.setText("审核不通过，原因：" + vehicleInfo.getCagradeDesc());
            } else {
                tvUnpassReason.setVisibility(View.GONE);
            }


        } else {

            tvUnpassReason.setVisibility(View.GONE);
            // A new vehicle has no rejection reason; an alert with the add-vehicle notice is shown
            // instead.
            showAlert(getString(R.string.notice_add_vehicle), false);
        }
    }

    /**
     * Adds both upload managers to the inherited managers list, car first and then licence.
     */
    protected void createUploadManagers() {
        managers.add(createCarPicManager());
        managers.add(createLicensePicManager());
    }

    private APIBaseManager createCarPicManager() {
        // Any existing instance has its request cancelled before the field is replaced; the
        // identity checks in the callbacks then match only the new instance.
        if (uploadImageManagerCarPic != null) {
            uploadImageManagerCarPic.cancelRequest();
        }
        // The type string given to the constructor is the only thing that differs between the two
        // upload managers.
        String type = "ETC_CARHEAD";
        uploadImageManagerCarPic = new APIUploadImageManager(type);
        // Routing callback and data source to this activity is what lets paramsForAPI supply the
        // car photo's name and path and lets onAPIManagerDidSuccess set carPicUploaded.
        uploadImageManagerCarPic.callBackImpl = this;
        uploadImageManagerCarPic.dataSourceImpl = this;
        return uploadImageManagerCarPic;
    }

    private APIBaseManager createLicensePicManager() {
        if (uploadImageManagerLicensePic != null) {
            uploadImageManagerLicensePic.cancelRequest();
        }
        String type = "ETC_DRIVING";
        uploadImageManagerLicensePic = new APIUploadImageManager(type);
        uploadImageManagerLicensePic.callBackImpl = this;
        uploadImageManagerLicensePic.dataSourceImpl = this;
        return uploadImageManagerLicensePic;
    }

    @Override
    protected void onBackButtonClick() {
        super.onBackButtonClick();
        finish();
    }

    /**
     * Called after each upload success and when btn_ok finds neither photo required. It proceeds
     * only when both flags are true, so whichever of two uploads finishes second sends the
     * request, in either order.
     */
    private void submitIfReady() {
        if (!licensePicUploaded || !carPicUploaded) {
            return;
        }

        (vehicleInfo != null ? reviewVehicleManager : addVehicleManager).loadData();

    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        JSONObject json = (JSONObject) manager.fetchDataWithReformer();
        // Loading and the button are reset on every success, including an upload success that
        // leaves the final request still pending.
        dismissLoading();
        btnOk.setEnabled(true);
        if (manager instanceof APIReviewVehicleManager) {
            ToastUtils.showToastResId(R.string.auth_vehicle_success);
            Intent intent = new Intent();
            // A re-reviewed record goes back to the caller with the register number just sent; a
            // new vehicle returns RESULT_OK with no data.
            if (vehicleInfo != null) {
                vehicleInfo.setVehiclekeyCode(registerNo);
                intent.putExtra("vehicle", vehicleInfo);
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else if (manager == uploadImageManagerCarPic) {
            carPicUploaded = true;
            Log.e("tunnel", "upload car pic success,");
            submitIfReady();

        } else if (manager == uploadImageManagerLicensePic) {
            licensePicUploaded = true;
            Log.e("tunnel", "upload license pic success,");
            submitIfReady();
        } else if (manager == addVehicleManager) {
            ToastUtils.showToastResId(R.string.add_car_success);
            setResult(Activity.RESULT_OK);
            ReviewVehicleActivity.this.finish();
            //add vehicle ok

        }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        dismissLoading();
        btnOk.setEnabled(true);
        // Any failure while logged out also opens LoginActivity, in addition to the per-manager
        // toast below.
        if (!UserInfo.getInstance().isLoggined()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        if (manager instanceof APIReviewVehicleManager) {
            ToastUtils.showToastResId(R.string.auth_vehicle_fail);
        } else if (manager == uploadImageManagerCarPic) {
            // A failed upload clears its flag, so submitIfReady cannot fire for this submit even
            // if the other upload succeeds; pressing btn_ok again restarts every required upload.
            carPicUploaded = false;
            Log.e("tunnel", "upload car pic fail,");
            ToastUtils.showToast("上传车头图片失败");

        } else if (manager == uploadImageManagerLicensePic) {
            licensePicUploaded = false;
            Log.e("tunnel", "upload car license fail,");
            ToastUtils.showToast("上传行驶证图片失败");
        } else if (manager == addVehicleManager) {
            // The add failure toast embeds the manager's errorMessage into the notice string.
            ToastUtils.showToast(getString(R.string.notice_add_vehicle_fail, manager.errorMessage));
        }
        Log.e("tunnel", manager.errorMessage);
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        // A manager not matched below gets an empty map.
        Map<String, String> params = new HashMap<>();
        if (manager == uploadImageManagerCarPic) {
            params.put("carPicName", carPicName);
            params.put("carPicPath", carPicPath);
        } else if (manager == uploadImageManagerLicensePic) {
            // The licence upload reuses the same keys as the car upload, filled with the licence
            // photo's name and path.
            params.put("carPicName", licensePicName);
            params.put("carPicPath", licensePicPath);
        } else if (manager == addVehicleManager || manager == reviewVehicleManager) {
            // The register number is read again here, when the request is built, and kept in the
            // field for the success handler.
            registerNo = etRegisterNo.getText().toString();
            // Each upload manager's imageUploadJsonObject is included only when its photo was
            // required for this submit and the object is non-null; a photo kept from the existing
            // record is left out.
            ImageUploadJsonObject licensePicJsonObject = uploadImageManagerLicensePic.imageUploadJsonObject;
            ImageUploadJsonObject carPicJsonObject = uploadImageManagerCarPic.imageUploadJsonObject;
            List<ImageUploadJsonObject> list = new ArrayList<>();
            if (carPicRequired && carPicJsonObject != null) {
                list.add(carPicJsonObject);
            }
            if (licensePicRequired && licensePicJsonObject != null) {
                list.add(licensePicJsonObject);
            }

            // Example: licence kept from the record and a new car photo uploaded gives a
            // one-element JSON array; both kept gives an empty array. The TypeToken supplies gson
            // with the generic list type.
            String imgJson = gson.toJson(list, new TypeToken<List<ImageUploadJsonObject>>() {
            }.getType());

            if (vehicleInfo != null) {
                params.put("vehicleId", vehicleInfo.getVehicleId());
            } else {
                // A new vehicle is sent with an empty vehicleId.
                params.put("vehicleId", "");
            }

            params.put("plateNo", plateNo);
            params.put("plateColor", plateColor);
            params.put("vehiclekeyCode", registerNo);
            params.put("imgJson", imgJson);

        }

        return params;
    }

    @OnClick({R.id.btn_ok,
            R.id.iv_upload_license,
            R.id.tv_upload_license,
            R.id.iv_upload_vehicle_picture,
            R.id.tv_upload_vehicle_picture,
            R.id.layout_plate_no})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_ok:

                // Checks run in order: plate present, plate format valid, color present, register
                // number exactly six characters. The first failure shows a toast and returns
                // before any upload starts.
                SystemUtils.hideSoftInput(view);
                if (TextUtils.isEmpty(plateNo)) {
                    ToastUtils.showToastResId(R.string.notice_no_plate_no);
                    return;
                }
                if (!SystemUtils.isValidPlateNo(plateNo)) {
                    ToastUtils.showToastResId(R.string.notice_wrong_plate_no);
                    return;
                }
                if (TextUtils.isEmpty(plateColor)) {
                    ToastUtils.showToastResId(R.string.notice_no_plate_color);
                    return;
                }

                String registerNo = etRegisterNo.getText().toString();
                // Example: "AB12CD" passes; "AB12C" or "AB12CDE" shows the toast and stops.
                if (TextUtils.isEmpty(registerNo) || registerNo.length() != 6) {
                    ToastUtils.showToast("请输入正确的车辆识别代码");
                    return;
                }

                // This submit waits for its own uploads, not for those of an earlier one.
                licensePicUploaded = false;
                carPicUploaded = false;
                // A photo that is not required counts as already uploaded, so submitIfReady waits
                // only for the other one; a required photo with no picked file aborts the submit.
                if (licensePicRequired && !StringUtils.isEmpty(licensePicPath) && !StringUtils.isEmpty(licensePicName)) {
                    uploadImageManagerLicensePic.loadData();
                } else {
                    if (licensePicRequired) {
                        ToastUtils.showToast("必须上传行驶证图片");
                        return;
                    } else {
                        licensePicUploaded = true;
                    }
                }

                if (carPicRequired && !StringUtils.isEmpty(carPicPath) && !StringUtils.isEmpty(carPicName)) {
                    uploadImageManagerCarPic.loadData();
                } else {
                    if (carPicRequired) {
                        ToastUtils.showToast("必须上传车头照片");
                        return;
                    } else {
                        carPicUploaded = true;
                    }
                }

                // When neither photo needs uploading, no upload callback will ever call
                // submitIfReady, so it is called here directly.
                if (!licensePicRequired && !carPicRequired) {
                    submitIfReady();
                }

                // Shown for every submit that passes validation; either callback dismisses it.
                showLoading(getString(R.string.notice_authing_vehicle));
                break;

            case R.id.layout_plate_no:
                // Request code 1111 is also passed as the "req_code" extra; onActivityResult reads
                // plateNo and plateColor back from the result.
                Intent intent = new Intent(this, AddVehiclePlateNoActivity.class);
                intent.putExtra("req_code", 1111);
                intent.putExtra("plateNo", plateNo);
                intent.putExtra("plateColor", plateColor);
                startActivityForResult(intent, 1111);
                break;

            case R.id.iv_upload_license:
            case R.id.tv_upload_license:
                // Without camera permission the picker waits: the request uses code 8881, and
                // onRequestPermissionsResult opens the same picker once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 8881);
                } else {
                    // Single-image picker with a camera option; its result returns under request
                    // code 987, handled as the licence photo.
                    MultiImageSelector.create(this)
                            .showCamera(true)
                            .single()
                            .start(this, 987);
                }
                break;

            case R.id.iv_upload_vehicle_picture:
            case R.id.tv_upload_vehicle_picture:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 8882);
                } else {
                    // Result returns under request code 986, handled as the car photo.
                    MultiImageSelector.create(this)
                            .showCamera(true)
                            .single()
                            .start(this, 986);
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //8881: for license picture
        //and 8882: for vehicle picture
        if (requestCode == 8881) {
            // An empty grantResults is treated like a denial and shows the alert.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MultiImageSelector.create(this)
                        .showCamera(true)
                        .single()
                        .start(this, 987);
            } else {
                showAlert("请打开摄像头权限", false);
            }
        } else if (requestCode == 8882) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MultiImageSelector.create(this)
                        .showCamera(true)
                        .single()
                        .start(this, 986);
            } else {
                showAlert("请打开摄像头权限", false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker or editor that returns any other result code leaves the current state
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 987) {
                List<String> picPaths = data.getStringArrayListExtra("select_result");
                if (picPaths != null && picPaths.size() > 0) {
                    String imagePath = picPaths.get(0);
                    // Example: "/sdcard/DCIM/IMG_01.png" gives "IMG_01", so licensePicName becomes
                    // "IMG_01.jpg" and the compressed copy's path is stored.
                    String originalFileName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.lastIndexOf("."));
                    licensePicName = originalFileName + ".jpg";
                    licensePicPath = ImageUtils.compressImage(imagePath, licensePicName);

                    // Picking a photo always makes it required, even when the record already had
                    // one, so the new file is uploaded and sent in imgJson.
                    licensePicRequired = true;

                    // The preview is drawn only when compression returned a path; with an empty
                    // path, a later submit stops at the required-photo check.
                    if (!StringUtils.isEmpty(licensePicPath)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(licensePicPath, decodeOptions);
                        ivUploadLicense.setImageBitmap(bitmap);
                    }
                }
            } else if (requestCode == 986) {
                List<String> picPaths = data.getStringArrayListExtra("select_result");
                if (picPaths != null && picPaths.size() > 0) {
                    String imagePath = picPaths.get(0);
                    String originalFileName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.lastIndexOf("."));
                    carPicName = originalFileName + ".jpg";
                    // Same naming as the licence photo, e.g. "IMG_02.png" becomes "IMG_02.jpg";
                    // from here on this photo must be uploaded on submit.
                    carPicPath = ImageUtils.compressImage(imagePath, carPicName);

                    carPicRequired = true;

                    if (!StringUtils.isEmpty(carPicPath)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(carPicPath, decodeOptions);
                        ivUploadVehiclePicture.setImageBitmap(bitmap);
                    }
                }
            } else if (requestCode == 1111) { //edit plate no
                // The editor's values replace the current plate and color, which btn_ok then
                // validates.
                plateNo = data.getStringExtra("plateNo");
                plateColor = data.getStringExtra("plateColor");
                tvPlateNo.setText(plateNo);
            }
        }

    }
}

/*
 * Drives the vehicle review form under Robolectric against the stub server, covering four flows:
 * adding a new vehicle from the vehicle list, resubmitting one whose review failed, retrying after
 * the server refuses an add, and the checks and upload failures that stop a submit. Child screens
 * are followed through their for-result intents and answered by hand with receiveResult. The image
 * selector is answered with PNG files written to the form's cache directory. Each flow then waits
 * for the form to finish and reads the vehicle record back from the server, fetching the uploaded
 * image URLs to compare them with the local files.
 */
package com.zalroria.tunneltone.core.myvehicle.activity;

import static com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivityTest.click;
import static com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivityTest.open;
import static com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivityTest.row;
import static com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivityTest.text;
import static com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivityTest.vehicle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.model.VehicleInfo;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class ReviewVehicleActivityTest extends AppTest {

    /** Follows the screen's request for a result and builds the screen it asked for. */
    static <T extends Activity> T follow(Activity from, Class<T> type, int requestCode) {
        // Takes the most recent start-for-result that the shadow recorded, so the caller must have
        // just tapped the view that launches it.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        // Building with the same intent hands the target screen the extras the form put into it.
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Taps a photo, then answers the image selector with a picture file made on the device. */
    static File pickPhoto(ReviewVehicleActivity screen, int view, int requestCode, String name) throws Exception {
        // A view of 0 means no tap. The caller has already started the selector another way, as
        // the licence flow does after the camera permission is granted.
        if (view != 0) {
            click(screen.findViewById(view));
        }
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(requestCode, picker.requestCode);
        // A 2000 by 1500 solid-colour picture gives the form a real image file to read.
        Bitmap picture = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        File file = new File(screen.getCacheDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The selector's answer is a one-element path list under MultiImageSelector.EXTRA_RESULT,
        // sent for the request code just checked.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(file.getPath()))));
        // Callers compare this .jpg's bytes with the uploaded image, or delete or empty it, so it
        // must exist once the result is handled. The PNG path itself is not returned.
        return new File(screen.getCacheDir(), name + ".jpg");
    }

    /**
     * Reads the whole body at a URL so an uploaded image can be compared with the local file byte
     * for byte.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void addsAVehicleWithPlateCodeAndPhotos() throws Exception {
        MyVehicleActivity list = open();
        // The toolbar's right button opens the form for a new vehicle under request code 1111.
        click(list.findViewById(R.id.toolbar_btn_right));
        ReviewVehicleActivity screen = follow(list, ReviewVehicleActivity.class, 1111);

        click(screen.findViewById(R.id.layout_plate_no));
        // The plate row opens the plate screen, also under 1111.
        AddVehiclePlateNoActivity plate = follow(screen, AddVehiclePlateNoActivity.class, 1111);
        ((EditText) plate.findViewById(R.id.et_plate_no)).setText("鲁B54321");
        click(plate.findViewById(R.id.btn_ok));
        // The plate screen and the form were built separately, so the plate screen's result code
        // and intent are handed to the form by hand.
        shadowOf(screen).receiveResult(new Intent(screen, AddVehiclePlateNoActivity.class),
                shadowOf(plate).getResultCode(), shadowOf(plate).getResultIntent());
        assertEquals("鲁B54321", ((TextView) screen.findViewById(R.id.tv_plate_no)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_register_no)).setText("A1B2C3");

        click(screen.findViewById(R.id.iv_upload_license));
        // The licence tap asks for the camera first. Granting it and answering request 8881 lets
        // the form go on to the selector, which pickPhoto then answers without a tap.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(8881, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File licence = pickPhoto(screen, 0, 987, "LICENCE_01");
        // The car photo is started from its text link rather than the image, under request code
        // 986.
        File car = pickPhoto(screen, R.id.tv_upload_vehicle_picture, 986, "CAR_01");

        click(screen.findViewById(R.id.btn_ok));
        // Submitting runs in the background, so the test waits for the form to finish instead of
        // asserting at once.
        waitUntil(screen::isFinishing);
        assertEquals("车辆添加成功", ShadowToast.getTextOfLatestToast());
        // The new vehicle is the server's fourth, which matches the list count of 4 after reload.
        JSONObject added = vehicle("V4");
        assertEquals("鲁B54321", added.getString("plateno"));
        assertEquals("02", added.getString("platecolor"));
        assertEquals("A1B2C3", added.getString("vehiclekeyCode"));
        assertEquals(2, added.getInt("cagrade"));
        // The served images must equal the local .jpg files byte for byte.
        assertArrayEquals(Files.readAllBytes(licence.toPath()), fetch(added.getString("drivingImg")));
        assertArrayEquals(Files.readAllBytes(car.toPath()), fetch(added.getString("carImg")));

        // The list reloads only on an OK result from the form, which the test sends with no data.
        shadowOf(list).receiveResult(new Intent(list, ReviewVehicleActivity.class), Activity.RESULT_OK, null);
        waitUntil(() -> list.adapter.getCount() == 4);
        assertEquals("审核中", text(row(list, "鲁B54321"), R.id.tv_review_vehicle));
    }

    @Test
    public void resubmitsAFailedVehicleForReview() throws Exception {
        MyVehicleActivity list = open();
        // A failed vehicle's review link opens the form under request code 1112 with that
        // vehicle's data, so the refusal reason and the old code 654321 are shown.
        click(row(list, "鲁BD6789").findViewById(R.id.tv_review_vehicle));
        ReviewVehicleActivity screen = follow(list, ReviewVehicleActivity.class, 1112);
        assertEquals("审核不通过，原因：行驶证照片不清晰",
                ((TextView) screen.findViewById(R.id.tv_review_unpass_reason)).getText().toString());
        assertEquals("654321", ((EditText) screen.findViewById(R.id.et_register_no)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_register_no)).setText("654329");

        click(screen.findViewById(R.id.btn_ok));
        waitUntil(screen::isFinishing);
        assertEquals("车辆认证已提交", ShadowToast.getTextOfLatestToast());
        // The server's V2 takes the edited code, and the form's result carries the same edit as a
        // VehicleInfo under "vehicle".
        assertEquals(2, vehicle("V2").getInt("cagrade"));
        assertEquals("654329", vehicle("V2").getString("vehiclekeyCode"));
        VehicleInfo result = (VehicleInfo) shadowOf(screen).getResultIntent().getSerializableExtra("vehicle");
        assertEquals("654329", result.getVehiclekeyCode());

        shadowOf(list).receiveResult(new Intent(list, ReviewVehicleActivity.class), Activity.RESULT_OK, null);
        waitUntil(() -> "审核中".equals(text(row(list, "鲁BD6789"), R.id.tv_review_vehicle)));
    }

    /** A logged-in user's form for a new vehicle, the camera allowed and the plate entered. */
    private static ReviewVehicleActivity newVehicleForm(String plate) throws Exception {
        loginAs("13800000001");
        // Granting the camera before the form starts lets a photo tap go straight to the selector,
        // which is what pickPhoto expects after its click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReviewVehicleActivity screen = Robolectric.buildActivity(ReviewVehicleActivity.class).setup().get();
        // Plays the plate screen's answer on request 1111, so the form holds a plate and colour
        // without opening that screen.
        screen.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("plateNo", plate).putExtra("plateColor", "02"));
        return screen;
    }

    /** After the add was refused, a second submit waits for both new uploads and adds the vehicle with them. */
    @Test
    public void resubmitAfterARefusedAddSendsTheNewUploads() throws Exception {
        ReviewVehicleActivity screen = newVehicleForm("鲁B12345");
        ((EditText) screen.findViewById(R.id.et_register_no)).setText("123456");
        pickPhoto(screen, R.id.iv_upload_license, 987, "LICENCE_03");
        pickPhoto(screen, R.id.iv_upload_vehicle_picture, 986, "CAR_03");
        click(screen.findViewById(R.id.btn_ok));
        // The server refuses this plate as already bound, and the form stays open for a retry on
        // the same screen.
        waitUntil(() -> "添加车辆失败：该车辆已被绑定".equals(ShadowToast.getTextOfLatestToast()));

        // Switches to a plate the server accepts, then submits again.
        screen.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("plateNo", "鲁B54321").putExtra("plateColor", "02"));
        click(screen.findViewById(R.id.btn_ok));
        waitUntil(screen::isFinishing);
        JSONObject added = vehicle("V4");
        // The pattern accepts either upload name for either image, so the check does not depend on
        // which upload finished first.
        assertTrue(added.getString("drivingImg").matches(".*/U[34]\\.jpg") && added.getString("carImg").matches(".*/U[34]\\.jpg"));
    }

    /** Refused before sending: a code not 6 long, a missing photo; then missing files and a refused upload are reported. */
    @Test
    public void checksBeforeSubmittingAndReportsFailedUploads() throws Exception {
        ReviewVehicleActivity screen = newVehicleForm("鲁B54321");
        ((EditText) screen.findViewById(R.id.et_register_no)).setText("12345");
        // A 5-character code is refused before anything is sent; 6 characters pass on to the photo
        // check.
        click(screen.findViewById(R.id.btn_ok));
        assertEquals("请输入正确的车辆识别代码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_register_no)).setText("123456");
        click(screen.findViewById(R.id.btn_ok));
        assertEquals("必须上传行驶证图片", ShadowToast.getTextOfLatestToast());

        // delete() returning true shows each .jpg existed. With both gone, both uploads fail and
        // each reports its own toast.
        assertTrue(pickPhoto(screen, R.id.iv_upload_license, 987, "LICENCE_02").delete());
        assertTrue(pickPhoto(screen, R.id.iv_upload_vehicle_picture, 986, "CAR_02").delete());
        click(screen.findViewById(R.id.btn_ok));
        // The loading dialog, tagged "loading", is gone once the uploads have ended.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("loading") == null);
        assertTrue(ShadowToast.showedToast("上传行驶证图片失败") && ShadowToast.showedToast("上传车头图片失败"));

        // Opening and closing a stream over the licence .jpg leaves it empty, while the car photo
        // stays whole.
        new FileOutputStream(pickPhoto(screen, R.id.iv_upload_license, 987, "LICENCE_02")).close();
        pickPhoto(screen, R.id.iv_upload_vehicle_picture, 986, "CAR_02");
        click(screen.findViewById(R.id.btn_ok));
        // Waits for the car upload to succeed and the licence upload to record its error, then for
        // the loading dialog to close.
        waitUntil(() -> screen.carPicUploaded && screen.uploadImageManagerLicensePic.errorMessage != null
                && screen.getSupportFragmentManager().findFragmentByTag("loading") == null);
        assertEquals("未找到上传文件", screen.uploadImageManagerLicensePic.errorMessage);
        // No vehicle is created while an upload has failed.
        assertNull(vehicle("V4"));
    }
}

/*
 * Checks the add-plate screen. Typed text is displayed upper-cased and returned without spaces
 * alongside a colour code. It is refused when malformed, or when the same plate and colour are
 * already in the cached vehicle list. Each screen opens with req_code 1111, and the plate is typed
 * straight into the plate field.
 */
package com.zalroria.tunneltone.core.myvehicle.activity;

import static com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.model.VehicleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AddVehiclePlateNoActivityTest extends AppTest {

    static AddVehiclePlateNoActivity typePlate(String plate) {
        AddVehiclePlateNoActivity screen = Robolectric.buildActivity(AddVehiclePlateNoActivity.class,
                new Intent().putExtra("req_code", 1111)).setup().get();
        ((EditText) screen.findViewById(R.id.et_plate_no)).setText(plate);
        return screen;
    }

    /**
     * getText keeps what was typed; the view's transformation method turns it upper case on
     * screen, so this returns what the user sees.
     */
    static String shown(TextView view) {
        return view.getTransformationMethod().getTransformation(view.getText(), view).toString();
    }

    @Test
    public void plateIsShownUpperCasedAndReturnedWithTheChosenColour() throws Exception {
        // Lower-case b and a space: shown as "鲁B 54321", returned as "鲁B54321".
        AddVehiclePlateNoActivity screen = typePlate("鲁b 54321");
        assertEquals("鲁B 54321", shown((TextView) screen.findViewById(R.id.et_plate_no)));
        // The yellow colour preview repeats the plate, upper-cased the same way.
        assertEquals("鲁B 54321", shown((TextView) screen.findViewById(R.id.tv_yellow)));
        click(screen.findViewById(R.id.layout_yellow));
        click(screen.findViewById(R.id.btn_ok));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("鲁B54321", shadowOf(screen).getResultIntent().getStringExtra("plateNo"));
        // The yellow choice comes back as colour code "01".
        assertEquals("01", shadowOf(screen).getResultIntent().getStringExtra("plateColor"));
    }

    /** A plate of a bad form, or one already in the cached vehicle list with that colour, is refused. */
    @Test
    public void malformedAndAlreadyListedPlatesAreRefused() throws Exception {
        // Four characters in all, too short, so the screen stays open.
        AddVehiclePlateNoActivity screen = typePlate("鲁B12");
        click(screen.findViewById(R.id.btn_ok));
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        VehicleInfo listed = new VehicleInfo();
        listed.setPlateno("鲁B12345");
        listed.setPlatecolor("02");
        // The cached list holds the same plate with colour "02"; no colour is tapped before the
        // next confirm, so the refusal relies on the screen's current colour matching it.
        BaseApplication.getInstance().putCached("vehicleList", Arrays.asList(listed));
        ((EditText) screen.findViewById(R.id.et_plate_no)).setText("鲁b12345");
        click(screen.findViewById(R.id.btn_ok));
        assertEquals("该车辆已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The button is usable again after a refusal, so the user can retry.
        assertTrue(screen.findViewById(R.id.btn_ok).isEnabled());
        // Another colour makes plate and colour a new pair, which is accepted.
        click(screen.findViewById(R.id.layout_black));
        click(screen.findViewById(R.id.btn_ok));
        assertTrue(screen.isFinishing());
    }
}

package com.zalroria.tunneltone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class MainVehicleEventTest extends AppTest {

    /** Event 11, posted after a first login (a new account), takes the home screen to My vehicles. */
    @Test
    public void firstLoginEventOpensMyVehicles() throws Exception {
        MainActivity home = StartTest.startToHome();
        EventBus.getDefault().post(new EventBusMessage(11, ""));
        assertEquals(MyVehicleActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

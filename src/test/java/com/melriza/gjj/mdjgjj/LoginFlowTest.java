package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertTrue;

import com.melriza.gjj.mdjgjj.common.Base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
    }

    @Test
    public void logsInThroughGateway() throws Exception {
        GatewaySupport.logIn("230102198001011234", "123456");
        assertTrue(BaseApp.getInstance().getIsLogined());
    }
}

package com.lorbelia.loan.risk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.splash.ui.LauncherActivity;
import com.lorbelia.stub.server.LoanServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher starts the device risk collection, which counts the loan apps and uploads. */
public class RiskEngineTest extends LoanTestCase {

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void launcherStartsTheRiskUpload() {
        Application app = RuntimeEnvironment.getApplication();
        install("com.example.quickloan");
        install("com.example.lendnow");
        install("com.example.notes");
        Robolectric.buildActivity(LauncherActivity.class).setup();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RiskEngine.class.getName(), start.getComponent().getClassName());
        RiskEngine engine = Robolectric.buildIntentService(RiskEngine.class, start).create().get();
        engine.onHandleIntent(start);

        String device = DeviceInfo.getDeviceUuid();
        waitFor(() -> LoanServer.riskInfo(device) != null);
        JsonObject info = new JsonParser().parse(LoanServer.riskInfo(device)).getAsJsonObject();
        assertEquals(2, info.get("T05_EPA_LOANAPP_NUM").getAsInt());
        assertEquals(0, info.get("T05_EPA_ISINSTALL_GAMBLEAPP").getAsInt());
    }
}

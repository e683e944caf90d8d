/*
 * Shows a read-only screen of device, app-version, server and operator details. onCreate inflates
 * the layout, fills each label from static values held by AppContext, BuildConfig and
 * ServerAddress, and then records the visit through LogHelper. The cancel handler closes the
 * screen.
 */
package it.fenletec.gea5.activities.information;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import it.fenletec.gea5.BuildConfig;
import it.fenletec.gea5.R;
import it.fenletec.gea5.activities.common.BaseActivity;
import it.fenletec.gea5.common.AppContext;
import it.fenletec.gea5.common.LogHelper;
import it.fenletec.gea5.common.ServerAddress;

public class InformationActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they return null and
        // setText throws. Numeric ids are wrapped in String.valueOf because setText with a plain
        // int treats it as a string resource id.
        setContentView(R.layout.activity_information);
        ((TextView)this.findViewById(R.id.infoDeviceIdLabel)).setText(AppContext.Dispositivo.uid);
        ((TextView)this.findViewById(R.id.infoAppVersionLabel)).setText(BuildConfig.VERSION_NAME);
        ((TextView)this.findViewById(R.id.infoServerLabel)).setText(ServerAddress.Rest.getServerAddress());
        ((TextView)this.findViewById(R.id.infoFtpServerLabel)).setText(ServerAddress.Ftp.getServerAddress());
        ((TextView)this.findViewById(R.id.infoUsernameLabel)).setText(ServerAddress.Ftp.getUser());
        ((TextView)this.findViewById(R.id.infoCrashReportServer)).setText(ServerAddress.CrashReport.getServerAddress());
        ((TextView)this.findViewById(R.id.infoCrashReportUsernameLabel)).setText(ServerAddress.CrashReport.getUser());
        ((TextView)this.findViewById(R.id.infoUpdateServer)).setText(ServerAddress.Update.getServerAddress());
        ((TextView)this.findViewById(R.id.infoDispositivoId)).setText(String.valueOf(AppContext.Dispositivo.dispositivo_id));
        ((TextView)this.findViewById(R.id.infoTerminale)).setText(String.valueOf(AppContext.Letturista.letturista_numero));
        ((TextView)this.findViewById(R.id.infoLetturista)).setText(AppContext.Letturista.letturista_nome);
        LogHelper.logActivityNavigation(InformationActivity.class);
    }

    /**
     * Finishing the activity returns the user to the screen below it in the back stack.
     */
    public void informationBtnCancelClick(View sender) { finish(); }
}

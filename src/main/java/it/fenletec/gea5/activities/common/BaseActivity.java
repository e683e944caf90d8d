package it.fenletec.gea5.activities.common;

import android.app.Activity;
import android.os.Bundle;

import it.fenletec.gea5.common.AppContext;
import it.fenletec.gea5.db.CommonsDAO;

/**
 * Every screen loads the registered device and reader into AppContext when it is created.
 */
public class BaseActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.Dispositivo = CommonsDAO.getDispositivo();
        AppContext.Letturista = CommonsDAO.getLetturista();
    }
}

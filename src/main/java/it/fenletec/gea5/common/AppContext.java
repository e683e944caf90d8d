/*
 * Static holders shared by the whole process: BaseActivity refills the device and reader each time
 * a screen is created, and MainApplication sets context.
 */
package it.fenletec.gea5.common;

import android.content.Context;

import it.fenletec.gea5.db.entities.Dispositivo;
import it.fenletec.gea5.db.entities.Letturista;

public class AppContext {
    public static Dispositivo Dispositivo;
    public static Letturista Letturista;
    public static Context context;
}

package it.fenletec.gea5;

import it.fenletec.gea5.common.BuildName;
import it.fenletec.gea5.common.Mode609;
import it.fenletec.wmbus.config.RadioModel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.fenletec.gea5.walkby";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "walkByMbwblue";
  public static final int VERSION_CODE = 367;
  public static final String VERSION_NAME = "367";
  public static final BuildName buildName = BuildName.WALKBY;
  public static final Mode609 mode609 = Mode609.DEFAULT;
  public static final RadioModel radioModel = RadioModel.MBWBLUE;
}

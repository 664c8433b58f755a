package vn.zenderio.smartpos;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "vn.zenderio.smartpos";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "loopProd";
  public static final int VERSION_CODE = 1418;
  public static final String VERSION_NAME = "5.1.0";
public static final String CLOUDWATCH_ACCESS_KEY = "YOUR_CLOUDWATCH_ACCESS_KEY";
public static final String CLOUDWATCH_SECRET_KEY = "YOUR_CLOUDWATCH_SECRET_KEY";
public static final String LogGroup = "Prod.PosApp";
}

package ai.dorlavia.chatai;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ai.dorlavia.chatai";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.10";
  public static final boolean IS_DEBUG = false;
}

package info.velrenex.android.cshoot;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

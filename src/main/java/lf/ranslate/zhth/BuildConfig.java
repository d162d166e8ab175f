package lf.ranslate.zhth;

public final class BuildConfig{
	public static final boolean DEBUG=true;
}

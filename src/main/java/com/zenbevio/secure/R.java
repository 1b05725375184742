package com.zenbevio.secure;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f0f0024;
		public static final int hello = 0x7f0f0063;
	}
	
	public static final class layout {
		public static final int main = 0x7f0b006e;
	}
	
	public static final class drawable {
		public static final int icon = 0x7f080079;
	}
}

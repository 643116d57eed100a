package br.com.dina.oauth.instagram;

public final class R {
	public static final class drawable {
		public static final int btn_four = 0x7f02000a;
		public static final int btn_one = 0x7f02000b;
		public static final int btn_three = 0x7f02000c;
		public static final int btn_two = 0x7f02000d;
		public static final int char_ = 0x7f020014;
		public static final int do_ = 0x7f020047;
		public static final int ek = 0x7f02004c;
		public static final int five_mid = 0x7f020058;
		public static final int icon = 0x7f020063;
		public static final int mid = 0x7f020073;
		public static final int teen = 0x7f0200a2;
	}

	public static final class layout {
		public static final int main = 0x7f03000b;
	}

	public static final class string {
		public static final int app_name = 0x7f07002c;
	}
}

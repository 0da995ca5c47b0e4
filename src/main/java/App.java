import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

// 功能：游戏应用程序入口与生命周期 | Game application entry and lifecycle management
public final class App extends MIDlet { // 功能：游戏MIDlet应用，管理初始化、暂停与销毁 | Game MIDlet; manages initialization, pause, and destroy

	public static App midlet; // 当前MIDlet实例 | Current MIDlet instance
	public static Display display; // 主屏幕输出 | Main display output
	public static Font font; // 默认游戏字体 | Default game font
	
	public static GameCanvas screen; // 游戏画布实例 | Game canvas instance
	public static int fontHeight; // 字体高度（像素） | Font height in pixels

	private static boolean initialized;
	
	public static byte[] contextData; // 上下文数据,用于记录游戏,并保存RMS | Context data for game saving/RMS
	public static byte[] resourceFlags; // 资源类型标志 | Resource type flags

	public App() { // 功能：构造函数，单次初始化并启动游戏 | Constructor; one-time init and game startup
		// The static flag makes a second construction return at once, so the shared statics keep
		// the values set by the first instance.
		if (initialized) {
			return;
		}
		
		initialized = true;
		App.collectGarbage();

		App.midlet = this;
		App.display = Display.getDisplay(this);
		App.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		App.fontHeight = font.getHeight();

		App.initResources();

		startGame();
	}

	public final void startApp() { // 功能：应用恢复时显示画布 | Show canvas when app resumes
		if (App.screen != null) {
			App.screen.showNotify();
		}
	}

	public final void startGame() { // 功能：启动游戏，加载配置并初始化画布 | Start game; load config and init canvas
		App.collectGarbage();

		// Loading and then saving at once creates the "context" record on first run, so every
		// later save can overwrite record 1.
		App.loadContext();
		saveContext();
		App.screen = new GameCanvas();
		App.display.setCurrent(App.screen.getCanvas());
	}
	
	private static void initResources() {
		// One flag per resource id, 86 in all. loadArchive walks the same 86 ids and sets 2 for
		// each one that has data. Ids left at 0 get a loader with null data.
		App.resourceFlags = new byte[86];
		ResourceLoader.loadArchive();
		ResourceLoader.loadShared();
	}
	
	public final void pauseApp() { // 功能：应用失焦时隐藏画布并通知暂停 | Hide canvas and notify when app loses focus
		if (App.screen != null) {
			App.screen.hideNotify();
		}
		
		notifyPaused();
	}
	
	public final void destroyApp(boolean unconditional) { // 功能：应用销毁时设置画布标志、停止声音并保存上下文 | Set canvas flag, stop sound, save context on destroy
		GameCanvas.stopped = true;
		SoundManager.stopAll();
		
		saveContext();
	}

	public static final void collectGarbage() { // 功能：垃圾回收 | Garbage collection
		System.gc();
	}
	
	public static final int stringWidth(String string) { // 功能：返回字符串宽度（像素） | Return String pixel width
		return font.stringWidth(string);
	}

	public static final int charsWidth(char[] data) { // 功能：返回字符数组宽度（像素） | Return char array pixel width
		return font.charsWidth(data, 0, data.length);
	}
	
	public static final int charWidth(char c) { // 功能：返回单字符宽度（像素） | Return single char pixel width
		return font.charWidth(c);
	}
	
	public final void saveContext() { // 功能：序列化上下文数据并写入RMS | Serialize context data and write to RMS
		try {
			if (contextData != null) {
				// The mute state is kept at byte 168 so it survives a restart. loadContext reads
				// the same index.
				contextData[168] = SoundManager.muteFlag;
				RecordStore recordStore = RecordStore.openRecordStore("context", true);

				// A new store gets its first record from addRecord, which RMS numbers 1. After
				// that, record 1 is overwritten. 300 bytes are always written, so contextData must
				// hold at least 300.
				try {
					if (recordStore.getNumRecords() == 0) {
						recordStore.addRecord(contextData, 0, 300);
					} else {
						recordStore.setRecord(1, contextData, 0, 300);
					}
				} finally {
					recordStore.closeRecordStore();
				}
			}
		} catch (Exception e) {
		}
	}

	private static void loadContext() { // 功能：从RMS加载上下文数据 | Load context data from RMS
		try {
			// A zeroed 300-byte buffer stays in place when the store does not exist yet. Opening
			// without create then throws, and byte 168 still reads 0.
			App.contextData = new byte[300];
			RecordStore recordStore = RecordStore.openRecordStore("context", false);
			try {
				App.contextData = recordStore.getRecord(1);
			} finally {
				recordStore.closeRecordStore();
			}
		} catch (Exception e) {
		}

		SoundManager.muteFlag = App.contextData[168];
	}
}

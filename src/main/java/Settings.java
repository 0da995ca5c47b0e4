public final class Settings { // 功能：缓存重置与固定尺寸 | Cache reset and a fixed size

	public static final void reset() { // 功能：重置资源缓存 | Reset resource cache
		ResourceCache.clear();
	}

	/**
	 * The index is ignored; every item is 8 pixels tall.
	 */
	public static final int getItemHeight(int index) { // 功能：始终返回8 | Always returns 8
		return 8;
	}
}

/**
 * Lazily loads images by id into an 86-slot array, returns the cached copy on later calls, and
 * drops entries through unload and clear.
 */
public final class ResourceCache {

	private static Sprite2[] cache;

	public static final void clear() {
		cache = null;
		App.collectGarbage();
	}

	public static final void unload(int id) {
		if (cache != null) {
			cache[id] = null;
			System.gc();
		}
	}

	public static final Sprite2 load(int id) {
		if (cache == null) {
			cache = new Sprite2[86];
		} else if (cache[id] != null) {
			return cache[id];
		}
		return cache[id] = ResourceLoader.loadImage(id);
	}
}

/*
 * Supplies Typefaces from a fixed enum of built-in and asset fonts, or from any file in the assets
 * "fonts" folder, using Typeface.DEFAULT when loading fails. Enum constants keep their loaded
 * typeface in a field, while the static loader caches by file name in a map.
 */
package com.solrefen.graphics.providers;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

public class TypefaceStore {

	private static final String logTag = TypefaceStore.class.getSimpleName();

	public static boolean isCustomFontsEnabled() {
		return false;
	}

	/**
	 * Nothing to prepare: fonts load on first use and the enum needs no warm-up.
	 */
	public static void ensureInitialized() {
	}

    /**
     * Fonts available to the keyboard: built-in typefaces and ones loaded from assets.
	 */
	public enum Fonts {

        /**
         * Ids do not follow declaration order (SCRAWL, declared last, has 15) and several
         * constants share the caption "Fontline".
         */
        DEFAULT(0, "Default", Typeface.DEFAULT),
        ROBOTO_LIGHT(18, "Roboto Light", "fonts/Roboto-Light.ttf"),
        ROBOTO_MEDIUM(19, "Roboto Medium", "fonts/Roboto-Medium.ttf"),
        ROBOTO_REGULAR(20, "Roboto Regular", "fonts/Roboto-Regular.ttf"),
        BOLD(1, "Bold", Typeface.DEFAULT_BOLD),
        MONOSPACE(2, "Monospace", Typeface.MONOSPACE),
        SANS(3, "Sans", Typeface.SANS_SERIF),
        SERIF(4, "Serif", Typeface.SERIF),
        HELVETICA(5,"Fontline", "fonts/Helvetica.ttf"),
        COMIC(6, "Fontline", "fonts/Comic.ttf"),
        MONOTYPE(7, "Fontline", "fonts/Monotype.ttf"),
        BECCARIA(8,"Fontline", "fonts/2Dumb.ttf"),
        COWBOY(9,"Fontline", "fonts/Cowboy.ttf"),
        JUNGLE(10,"Fontline","fonts/Kingthings.ttf"),
        DISNEY(11,"Fontline","fonts/madscrwl.ttf"),
        RULER(12,"Fontline","fonts/Ruler.ttf"),
        PLASD(13, "Fontline","fonts/plasdrip.ttf"),
        ANOTHER(14,"Fontline","fonts/Another.ttf"),
        AMY(16,"Fontline","fonts/amyshandwriting.ttf"),
        CIRCULA(17,"Fontline","fonts/circula_medium_1.otf"),
        SCRAWL(15,"Fontline","fonts/aescrawl.ttf");

		private Typeface typeface;
		private String path;
		private String caption;
		private int id;

		Fonts(int id, String caption, Typeface typeface) {
            this.caption = caption;
            this.id = id;
			this.typeface = typeface;
		}

		Fonts(int id, String caption, String path) {
            this.caption = caption;
            this.id = id;
			this.path = path;
        }

		/**
		 * Built-in constants already hold a typeface and return at once; asset constants load once
		 * and keep it. On failure DEFAULT is returned but not stored, so the next call tries
		 * again.
		 */
		public final Typeface loadTypeface(Context context) {
			if (typeface == null) {
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), path);
				} catch (Exception e) {
					Log.e("TypefaceProvider", "could not load typeface id="+id+" "+caption, e);
					return Typeface.DEFAULT;
				}
			}
			return typeface;
		}
	}

    private static final HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	/**
	 * The path is relative to the fonts folder, e.g. "Comic.ttf" opens "fonts/Comic.ttf";
	 * containsKey also returns entries that hold the fallback.
	 */
	public static Typeface loadTypeface(Context context, String assetFilePath) {

		if (typefaceCache.containsKey(assetFilePath)) {
			return typefaceCache.get(assetFilePath);
		}

		Typeface typeface;

		final AssetManager assets = context.getAssets();

		try {
			typeface = Typeface.createFromAsset(assets, "fonts/"+assetFilePath);
			typefaceCache.put(assetFilePath, typeface);
		} catch (Exception e) {
			Log.e(logTag, "couldn't create typeface for "+assetFilePath+", falling back to default", e);
			try {
				// Logs what the fonts folder really contains, to help spot a wrong file name.
				final String[] list = assets.list("fonts");
				Log.e(logTag, "fonts: "+Arrays.toString(list));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// The failure is cached as the default, so later calls for the same name skip the
			// asset lookup.
			typefaceCache.put(assetFilePath, Fonts.DEFAULT.typeface);
			typeface = Fonts.DEFAULT.typeface;
		}
		return typeface;
	}

    public static Typeface getDefaultTypeface() {
        return Fonts.DEFAULT.typeface;
    }

}

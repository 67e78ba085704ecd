package ao.memorize;

import android.content.Context;
import android.graphics.Typeface;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * The Arabic font, and the shaping of Arabic letters for texts drawn without it (the toasts).
 */
public class Arabic {

	public static Typeface GetArabicFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/arabic.ttf");
	}

	// Arabic letters take their joined presentation forms; other text is left as it is.
	public static String Convert(String text) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}

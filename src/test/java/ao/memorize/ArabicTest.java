/*
 * Checks that Arabic.Convert turns five Arabic letters into five presentation forms from the
 * U+FE70 to U+FEFF block, and returns Latin text unchanged.
 */
package ao.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArabicTest extends AppTest {

	@Test
	public void convert_shapes_arabic_letters_and_leaves_other_text() {
		String shaped = Arabic.Convert("\u0645\u0631\u062D\u0628\u0627");

		assertEquals(5, shaped.length());
		for (char letter : shaped.toCharArray()) {
			assertTrue(Integer.toHexString(letter), letter >= '\uFE70' && letter <= '\uFEFF');
		}
		assertEquals("Round 1", Arabic.Convert("Round 1"));
	}
}

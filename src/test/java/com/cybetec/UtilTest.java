/*
 * Checks two helpers under Robolectric. LogUtil must write each message into a file under
 * Logger.LOG_ROOT. BaseDataUtil.setPrise must turn a count string into display text and a number.
 */
package com.cybetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybetec.activity.BaseDataUtil;
import com.cybetec.service.LogUtil;
import com.cybetec.service.Logger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void logUtilWritesEachLineToItsFileToo() throws Exception {
		// An object tag is logged by its class's simple name, UtilTest. A null message must be
		// written as the text unkown error, exactly as spelled.
		LogUtil.e(this, "first");
		LogUtil.w("Tag", null);
		File root = new File(Logger.LOG_ROOT);
		// Polls until exactly one log file exists and it holds both lines, then reads that file.
		AppHost.waitFor(() -> root.list().length == 1
				&& Files.readAllLines(root.listFiles()[0].toPath(), StandardCharsets.UTF_8).size() == 2);
		String text = new String(Files.readAllBytes(root.listFiles()[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("E/UtilTest:  first"));
		assertTrue(text, text.contains("W/Tag:  unkown error"));
	}

	@Test
	public void setPriseCountsInTimesThousandsAndMillions() {
		BaseDataUtil data = new BaseDataUtil("name", "number");
		// Below 1000 the count shows as is. 1500 becomes 1.5 with 千次 and 2500000 becomes 2.5 with
		// 兆次, each with a trailing space. Non-numeric text counts as 0.
		data.setPrise("999");
		assertEquals("999次", data.getPrise());
		assertEquals(999, data.getPriseCount());
		data.setPrise("1500");
		assertEquals("1.5千次 ", data.getPrise());
		data.setPrise("2500000");
		assertEquals("2.5兆次 ", data.getPrise());
		data.setPrise("many");
		assertEquals("0次", data.getPrise());
		assertEquals(0, data.getPriseCount());
	}
}

/*
 * Asks the banner action for a random ad a hundred times and checks each JSON banner sent back in
 * the X-JSON header.
 */
package fr.garsavio.presentation.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Set;
import java.util.TreeSet;

import net.sf.json.JSONObject;

import org.junit.Test;

public class BannerActionTest extends ActionServletTestSupport {

	@Test
	public void getRandomAdSendsATypedBannerInTheXJsonHeader() throws Exception {
		Set<String> types = new TreeSet<String>();
		for (int i = 0; i < 100; i++) {
			JSONObject banner = JSONObject.fromObject(
					perform(request("/banner.do", "method", "getRandomAd")).getHeader("X-JSON"));
			String content = banner.getString("content");
			assertFalse(content.isEmpty());
			// The type must follow the same script-tag rule as AdBean.getType.
			assertEquals(content.contains("<script") ? "script" : "html", banner.getString("type"));
			types.add(banner.getString("type"));
		}
		// A TreeSet prints sorted, so this passes only if both types turned up among the hundred
		// draws.
		assertEquals("[html, script]", types.toString());
	}
}

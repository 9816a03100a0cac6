package com.telredex.app.pts.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.mirino.phoneusage.Httpurls;
import stubs.server.LocalServer;

/** The app's own clients reach their backends (the local server) by the URLs the code names. */
@RunWith(RobolectricTestRunner.class)
public class LocalBackendTest {

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Test
	public void serverInfoIsOneLineOfNineteenFields() {
		String info = ServerList.getServerText(Httpurls.base_url + "mirino/mirino_info");
		assertEquals(19, info.trim().split(",").length);
	}

	@Test
	public void planCatalogueAtTheFixedAddress() throws Exception {
		JSONObject countries = new JSONObject(ServerList.getServerText(Httpurls.GET_PLAN));
		assertTrue(countries.getJSONArray("data").length() > 0);
	}

	@Test
	public void themeServerAnswersRecentThemesNewestFirst() throws Exception {
		Request request = new Request("mirino");
		request.params.put("req", "item_list_recent");
		ThemeItem[] themes = (ThemeItem[]) PTSSession.sendPacket("http://app.theme-server.example:201/theme/server", new Packet<Object>(request)).getData();
		assertTrue(themes.length > 1);
		for (int i = 1; i < themes.length; i++) {
			assertTrue(themes[i - 1].modifyDate >= themes[i].modifyDate);
		}
	}
}

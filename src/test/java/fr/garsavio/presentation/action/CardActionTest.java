/*
 * Tests the card actions end to end through the shared ActionServlet. A class-level setup routes
 * every http URL to an in-memory transparent PNG, so saving a card from a URL never reaches the
 * network. The card service is fetched from the Spring context kept in the servlet context, to
 * seed cards or find them again by their random UUID names. The tests cover listing, saving an
 * image and reading it back as JPEG, refusing other schemes and internal hosts, and the empty
 * answer for an unknown card.
 */
package fr.garsavio.presentation.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import fr.garsavio.metier.bean.CardBean;
import fr.garsavio.metier.service.CardService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.struts.ContextLoaderPlugIn;

public class CardActionTest extends ActionServletTestSupport {

	/**
	 * Every http URL answers with a 3x2 PNG with an alpha channel, so that no request leaves the
	 * machine.
	 */
	@BeforeClass
	public static void serveATransparentPngForHttp() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 3x2 ARGB image gives a PNG with an alpha channel, which the save path must turn into
		// JPEG.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", out);
		final byte[] png = out.toByteArray();
		// The JVM accepts this factory only once; a second call throws an Error, so it is set in
		// this class's setup alone.
		URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
			public URLStreamHandler createURLStreamHandler(String protocol) {
				// Returning null for other protocols leaves their default handlers in place, so
				// file URLs still resolve normally.
				return !"http".equals(protocol) ? null : new URLStreamHandler() {
					protected URLConnection openConnection(URL url) {
						return new HttpURLConnection(url) {
							// Opening a connection does nothing; the only content is the PNG bytes
							// from getInputStream.
							public void connect() {
							}

							public void disconnect() {
							}

							public boolean usingProxy() {
								return false;
							}

							public InputStream getInputStream() {
								return new ByteArrayInputStream(png);
							}
						};
					}
				};
			}
		});
	}

	private static CardService cardService() {
		// Reads the Spring context that ContextLoaderPlugIn put in the servlet context under this
		// attribute.
		return ((WebApplicationContext) servletContext.getAttribute(ContextLoaderPlugIn.SERVLET_CONTEXT_PREFIX))
				.getBean("cardService", CardService.class);
	}

	/**
	 * Returns the first card with that name, or null when none matches.
	 */
	private static CardBean named(List<CardBean> cards, String name) {
		for (CardBean card : cards) {
			if (name.equals(card.getName())) {
				return card;
			}
		}
		return null;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void getAllListsTheCards() throws Exception {
		CardBean card = new CardBean();
		// A random name tells this card apart from cards left by other tests or runs.
		card.setName(UUID.randomUUID().toString());
		card.setImage(new byte[] {1, 2, 3});
		cardService().saveCard(card);

		MockHttpServletRequest request = request("/card.do", "method", "getAll");
		assertEquals("/WEB-INF/listing.jsp", perform(request).getForwardedUrl());
		assertNotNull(named((List<CardBean>) request.getAttribute("cardsList"), card.getName()));
	}

	@Test
	public void saveStoresATransparentImageAsJpeg() throws Exception {
		String name = UUID.randomUUID().toString();
		MockHttpServletResponse saved = perform(request("/saveCard.do", "method", "save",
				"name", name, "url", "http://198.51.100.7/transparent.png"));
		// A successful save redirects to the listing.
		assertEquals("/card.do?method=getAll", saved.getRedirectedUrl());

		CardBean card = named(cardService().getAllCards(), name);
		MockHttpServletResponse image = perform(request("/card.do", "method", "displayImage",
				"cardId", card.getId().toString()));
		assertEquals("image/jpeg", image.getContentType());
		// Decoding the stored bytes and checking 3x2 proves the transparent PNG was kept whole as
		// a JPEG.
		BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(image.getContentAsByteArray()));
		assertEquals(3, jpeg.getWidth());
		assertEquals(2, jpeg.getHeight());
	}

	@Test
	public void otherSchemesAndInternalHostsAreRefusedAndUnknownCardsAreEmpty() throws Exception {
		for (String url : new String[] {"file:///etc/hostname", "http://127.0.0.1/transparent.png",
				"http://[fd42:1::10]/transparent.png"}) {
			// Each URL must make the save throw IOException; fail raises an AssertionError, which
			// this catch does not swallow.
			try {
				perform(request("/saveCard.do", "method", "save", "name", "refused", "url", url));
				fail(url + " was fetched");
			} catch (IOException expected) {
			}
		}
		// An id with no card gives an empty body rather than an error.
		assertEquals(0, perform(request("/card.do", "method", "displayImage", "cardId", "-1"))
				.getContentAsByteArray().length);
	}
}
